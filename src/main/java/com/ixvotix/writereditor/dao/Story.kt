/*
 * Defines a story record that Gson fills from JSON fields named by `@SerializedName` and that
 * Android can pass through a `Parcel`. Every property is nullable with a null default, so missing
 * JSON keys simply stay null. `writeToParcel` flattens the properties in constructor order.
 * `CREATOR.createFromParcel` reads them back in that same order and passes them to the constructor
 * by position. Because neither side writes a field name, the two sequences must stay aligned. Any
 * property added, removed or reordered must be changed identically in the class, the writer and
 * the reader.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All properties are `val`, so Kotlin can smart-cast them after a null check; `writeToParcel`
 * relies on this to call methods on nested values without `!!`.
 */
data class Story(
    @SerializedName("comment_count")
    val commentCount: CommentCount? = null,
    @SerializedName("settings")
    val settings: Settings? = null,
    @SerializedName("thumb")
    val thumb: String? = null,
    @SerializedName("total_chapter")
    val totalChapter: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("commerce")
    val commerce: Commerce? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("category_main_title")
    val categoryMainTitle: String? = null,
    @SerializedName("category_sub")
    val categorySub: Int? = null,
    @SerializedName("category_sub_title")
    val categorySubTitle: String? = null,
    @SerializedName("category_main")
    val categoryMain: Int? = null,
    @SerializedName("updated_at")
    val updateAt: String? = null,
    @SerializedName("deleted_at")
    val deleteAt: String? = null,
    @SerializedName("favorite_count")
    val favoriteCount: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("cover_image")
    val coverImage: String? = null,
    @SerializedName("state")
    val state: State? = null,
    @SerializedName("created_at")
    val createAt: String? = null,
    @SerializedName("writer_id")
    val writerId: Int? = null,
    @SerializedName("writer_name")
    val writerName: String? = null,
    @SerializedName("writer_username")
    val writerUsername: String? = null,
    @SerializedName("view_count")
    val viewCount: ViewCount? = null
) : Parcelable {

    // Strings, and the `tags` list, carry no presence flag, because `writeString` and
    // `writeStringList` encode null themselves. Ints and nested objects get a leading flag
    // instead. For example, `totalChapter = 12` writes 1 then 12, while null writes only 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.commentCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested value is written inline, with no class name, so the reader must call
            // `CommentCount.CREATOR` directly rather than a generic `readParcelable`.
            this.commentCount.writeToParcel(parcel, flags)
        }

        if (this.settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.settings.writeToParcel(parcel, flags)
        }
        parcel.writeString(thumb)
        if (this.totalChapter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // `writeInt` takes a non-null `Int`; the smart cast from the null check above is what
            // makes this compile.
            parcel.writeInt(this.totalChapter)
        }
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(title)

        if (this.commerce == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.commerce.writeToParcel(parcel, flags)
        }

        // A null list is written as a marker that `createStringArrayList` turns back into null, so
        // no extra flag is needed here.
        parcel.writeStringList(tags)
        parcel.writeString(categoryMainTitle)
        if (this.categorySub == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categorySub)
        }

        parcel.writeString(categorySubTitle)
        if (this.categoryMain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryMain)
        }

        parcel.writeString(updateAt)
        parcel.writeString(deleteAt)
        if (this.favoriteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.favoriteCount)
        }

        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.id)
        }
        parcel.writeString(coverImage)
        if (this.state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The same inline pattern as the other nested objects: the flag first, then the
            // object's own fields, which `State.CREATOR` must consume exactly.
            this.state.writeToParcel(parcel, flags)
        }
        parcel.writeString(createAt)
        if (this.writerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.writerId)
        }
        parcel.writeString(writerName)
        parcel.writeString(writerUsername)
        if (this.viewCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.viewCount.writeToParcel(parcel, flags)
        }
    }

    // Reports no special contents, so the return value is a plain 0 with no bit flags set.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Story> {
        // Each nullable value is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): Story {
            // Arguments are positional and follow the constructor order. Each read must consume
            // exactly what the matching write produced. One missing or extra `readInt` shifts
            // every later field and corrupts the rest of the object.
            return Story(
                parcel.readInt().let { commentCount ->
                    if (commentCount == 0) null else CommentCount.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let { settings ->
                    if (settings == 0) null else Settings.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt().let { totalChapter ->
                    if (totalChapter == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { commerce ->
                    if (commerce == 0) null else Commerce.CREATOR.createFromParcel(parcel)
                },
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt().let { categorySub ->
                    if (categorySub == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readInt().let { categoryMain ->
                    if (categoryMain == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { favoriteCount ->
                    if (favoriteCount == 0) null else parcel.readInt()
                },
                parcel.readInt().let { id ->
                    if (id == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readInt().let { state ->
                    if (state == 0) null else State.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt().let { writerID ->
                    if (writerID == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { viewCount ->
                    if (viewCount == 0) null else ViewCount.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Android uses this to allocate typed arrays when unparceling arrays of stories; the slots
         * start as null and are filled afterwards.
         */
        override fun newArray(size: Int): Array<Story?> {
            return arrayOfNulls(size)
        }
    }

}
