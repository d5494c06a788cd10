/*
 * Maps a JSON response about one story, with its chapter list and draft list, onto plain Java
 * objects, and lets those objects be passed through Android Parcels. Gson fills the objects,
 * either from a wrapper holding a "data" key through the outer objectFromData, or from the inner
 * object directly through Data.objectFromData. Each nested type writes its fields to a Parcel in a
 * fixed order and reads them back in that same order in its protected Parcel constructor, so the
 * two lists must be changed together. Data owns the Story, the two entry lists and the short-story
 * flag, and a ChapterList entry may hold one Selling object.
 */
package com.ixvotix.writereditor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the response; its only state is the Data object found under the "data" key, which stays
 * null when the JSON has no such key.
 */
public class NovelDao implements Parcelable
{

    /**
     * Gson fills this field by reflection. A missing or JSON-null "data" value leaves it null, so
     * getData callers must check before going deeper.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable records the Data class name followed by Data's own writeToParcel output.
        // When data is null it writes a null marker, which the Parcel constructor reads back as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public NovelDao()
    {
    }

    protected NovelDao(Parcel in)
    {
        // Must mirror writeToParcel, reading exactly one Parcelable. Data's class loader lets
        // readParcelable resolve the class name written above.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Android rebuilds a NovelDao from a Parcel through this public static field, which must be
     * named CREATOR. createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<NovelDao> CREATOR = new Parcelable.Creator<NovelDao>()
    {
        @Override
        public NovelDao createFromParcel(Parcel source)
        {
            return new NovelDao(source);
        }

        @Override
        public NovelDao[] newArray(int size)
        {
            // Gives an array of the requested length with every slot null, for code that unparcels
            // typed arrays.
            return new NovelDao[size];
        }
    };

    public static NovelDao objectFromData(String str) {

        return new Gson().fromJson(str, NovelDao.class);
    }

    /**
     * One entry of the "chapter_list" array. It is built by Gson, by the three-argument
     * constructor, or from a Parcel.
     */
    public static class ChapterList implements Parcelable {

        @SerializedName("chapter")

        @Expose
        private int chapter;
        @SerializedName("title")

        @Expose
        private String title;
        /**
         * Boxed so the value can be true, false or null; null means the "isban" key was absent or
         * the entry came from the no-arg constructor.
         */
        @SerializedName("isban")

        @Expose
        private Boolean isBan;
        @SerializedName("last_update")

        @Expose
        private String lastUpdate;
        /**
         * Also a boxed Boolean. The three-argument constructor sets it to false, while Gson and
         * the no-arg constructor leave it null unless the JSON holds "isclose".
         */
        @SerializedName("isclose")

        @Expose
        private Boolean isclose;
        @SerializedName("comments")
        @Expose
        private int comments;
        @SerializedName("votes")
        @Expose
        private int votes;
        @SerializedName("visitors")
        @Expose
        private int visitors;
        /**
         * Nested object under "selling". It is null when the key is absent, and the three-argument
         * constructor never sets it.
         */
        @SerializedName("selling")

        @Expose
        private Selling selling;

        /**
         * Builds an entry locally with the counters zeroed, isclose false and isBan autoboxed.
         * lastUpdate and selling stay null, so code that reads them must allow null.
         */
        public  ChapterList(int chapter,String title,boolean isBan){
            this.chapter=chapter;
            this.title=title;
            this.isBan=isBan;
            this.isclose=false;
            this.comments = 0;
            this.votes = 0;
            this.visitors = 0;
        }
        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Can return null (see the field), so unbox to boolean only after a null check, or the
         * unboxing throws NullPointerException.
         */
        public Boolean getIsBan() {
            return isBan;
        }

        public void setIsBan(Boolean isBan) {
            this.isBan = isBan;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        /**
         * Same null rule as getIsBan. An entry from the three-argument constructor returns false
         * rather than null.
         */
        public Boolean getIsclose() {
            return isclose;
        }

        public void setIsclose(Boolean isclose) {
            this.isclose = isclose;
        }

        public Selling getSelling() {
            return selling;
        }

        public void setSelling(Selling selling) {
            this.selling = selling;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public int getVisitors() {
            return visitors;
        }

        public void setVisitors(int visitors) {
            this.visitors = visitors;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // writeValue stores a type tag before each value. The ints are boxed here, so they are
            // always written as non-null Integers, and the Booleans may be written as null. The
            // order chapter, title, isBan, lastUpdate, isclose, comments, votes, visitors, selling
            // must match the Parcel constructor field for field.
            dest.writeValue(this.chapter);
            dest.writeString(this.title);
            dest.writeValue(this.isBan);
            dest.writeString(this.lastUpdate);
            dest.writeValue(this.isclose);
            dest.writeValue(this.comments);
            dest.writeValue(this.votes);
            dest.writeValue(this.visitors);
            // selling goes last and may be null; writeParcelable writes a null marker in that
            // case.
            dest.writeParcelable(this.selling, flags);
        }

        /**
         * Gson uses this no-arg constructor when it builds entries from JSON, so fields missing
         * from the JSON keep Java defaults: 0 for ints, null for objects.
         */
        public ChapterList()
        {
        }
        protected ChapterList(Parcel in)
        {
            // readValue returns an Integer, and the cast unboxes it. writeToParcel always wrote a
            // boxed primitive here, so the value is never null. Moving any read out of step with
            // writeToParcel shifts every later field onto the wrong data.
            this.chapter = (int) in.readValue(int.class.getClassLoader());
            this.title = in.readString();
            // The cast to Boolean keeps a null that was written, so the three-state meaning
            // survives the round trip.
            this.isBan = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.lastUpdate = in.readString();
            this.isclose = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.comments = (int) in.readValue(int.class.getClassLoader());
            this.votes = (int) in.readValue(int.class.getClassLoader());
            this.visitors = (int) in.readValue(int.class.getClassLoader());
            // Reads the Selling written last. It gives null if null was written, otherwise it
            // calls Selling's own CREATOR.
            this.selling = in.readParcelable(Selling.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChapterList> CREATOR = new Parcelable.Creator<ChapterList>()
        {
            @Override
            public ChapterList createFromParcel(Parcel source)
            {
                return new ChapterList(source);
            }

            @Override
            public ChapterList[] newArray(int size)
            {
                return new ChapterList[size];
            }
        };
    }

    /**
     * One entry of the "draft_list" array. Unlike ChapterList, its ints go through
     * writeInt/readInt and carry no type tag.
     */
    public static class DraftList implements Parcelable {

        @SerializedName("chapter")

        @Expose
        private int chapter;
        @SerializedName("title")

        @Expose
        private String title;
        /**
         * Holds the JSON string under "last_character"; null when the key is absent.
         */
        @SerializedName("last_character")

        @Expose
        private String lastCharacter;
        @SerializedName("last_update")

        @Expose
        private String lastUpdate;
        /**
         * Primitive int, so a missing "latest_update_content_length" key reads as 0 rather than
         * null.
         */
        @SerializedName("latest_update_content_length")

        @Expose
        private int latestUpdateContentLength;

        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLastCharacter() {
            return lastCharacter;
        }

        public void setLastCharacter(String lastCharacter) {
            this.lastCharacter = lastCharacter;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public int getLatestUpdateContentLength() {
            return latestUpdateContentLength;
        }

        public void setLatestUpdateContentLength(int latestUpdateContentLength) {
            this.latestUpdateContentLength = latestUpdateContentLength;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Each writeInt must pair with a readInt at the same place in the Parcel constructor.
            // Mixing in writeValue on one side only would misread the tag as data.
            dest.writeInt(this.chapter);
            dest.writeString(this.title);
            dest.writeString(this.lastCharacter);
            dest.writeString(this.lastUpdate);
            dest.writeInt(this.latestUpdateContentLength);
        }

        public DraftList()
        {
        }
        /**
         * Reads in the write order: chapter, title, lastCharacter, lastUpdate,
         * latestUpdateContentLength.
         */
        protected  DraftList(Parcel in)
        {
            this.chapter = in.readInt();
            this.title = in.readString();
            this.lastCharacter = in.readString();
            this.lastUpdate = in.readString();
            this.latestUpdateContentLength = in.readInt();
        }

        public static final Parcelable.Creator<DraftList> CREATOR = new Parcelable.Creator<DraftList>()
        {
            @Override
            public DraftList createFromParcel(Parcel source)
            {
                return new DraftList(source);
            }

            @Override
            public DraftList[] newArray(int size)
            {
                return new DraftList[size];
            }
        };
    }

    /**
     * Object under a chapter entry's "selling" key, parcelled as a child of ChapterList.
     */
    public static class Selling implements Parcelable {

        @SerializedName("pack_id")

        @Expose
        private int packId;
        @SerializedName("title")

        @Expose
        private String title;
        @SerializedName("description")

        @Expose
        private String description;
        /**
         * The explicit null start means an absent "state" key leaves no list at all; Gson puts a
         * list here only when the JSON holds one.
         */
        @SerializedName("state")

        @Expose
        private List<String> state = null;
        /**
         * Boxed Boolean, so it is null when "accessibility" is absent.
         */
        @SerializedName("accessibility")

        @Expose
        private Boolean accessibility;
        @SerializedName("accessibility_mode")

        @Expose
        private String accessibilityMode;

        public int getPackId() {
            return packId;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getState() {
            return state;
        }

        public void setState(List<String> state) {
            this.state = state;
        }

        public Boolean getAccessibility() {
            return accessibility;
        }

        public void setAccessibility(Boolean accessibility) {
            this.accessibility = accessibility;
        }

        public String getAccessibilityMode() {
            return accessibilityMode;
        }

        public void setAccessibilityMode(String accessibilityMode) {
            this.accessibilityMode = accessibilityMode;
        }


        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // packId is boxed by writeValue and read back with readValue plus an unboxing cast.
            // Keep the order packId, title, description, state, accessibility, accessibilityMode
            // in step with the constructor.
            dest.writeValue(this.packId);
            dest.writeString(this.title);
            dest.writeString(this.description);
            // A null state is written as a length of -1, and createStringArrayList turns that back
            // into null. An empty list comes back as an empty ArrayList.
            dest.writeStringList(this.state);
            dest.writeValue(this.accessibility);
            dest.writeString(this.accessibilityMode);
        }

        public Selling()
        {
        }

        protected Selling(Parcel in)
        {
            // Unboxes the Integer tagged by writeValue. It is never null, because the field it
            // came from is a primitive int.
            this.packId = (int) in.readValue(int.class.getClassLoader());
            this.title = in.readString();
            this.description = in.readString();
            // Always yields an ArrayList, or null for a null list, whatever List type was stored
            // before parcelling.
            this.state = in.createStringArrayList();
            this.accessibility = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.accessibilityMode = in.readString();
        }

        public static final Parcelable.Creator<Selling> CREATOR = new Parcelable.Creator<Selling>()
        {
            @Override
            public Selling createFromParcel(Parcel source)
            {
                return new Selling(source);
            }

            @Override
            public Selling[] newArray(int size)
            {
                return new Selling[size];
            }
        };
    }

    /**
     * Story metadata under the "story" key. All of its ints default to 0 and all of its Booleans
     * to null when the keys are absent.
     */
    public static class Story implements Parcelable {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("user_id")
        @Expose
        private int userId;
        @SerializedName("writer")
        @Expose
        private String writer;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("category_main")
        @Expose
        private int categoryMain;
        @SerializedName("category_main_title")
        @Expose
        private String categoryMainTitle;
        @SerializedName("category_sub")
        @Expose
        private int categorySub;
        @SerializedName("category_sub_title")
        @Expose
        private String categorySubTitle;
        /**
         * Raw value from JSON, possibly null; getThumb hides that null from callers.
         */
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("thumb_full")
        @Expose
        private String thumbFull;
        @SerializedName("chapter")
        @Expose
        private int chapter;
        @SerializedName("view_day")
        @Expose
        private int viewDay;
        @SerializedName("view_month")
        @Expose
        private int viewMonth;
        @SerializedName("view_all")
        @Expose
        private int viewAll;
        @SerializedName("comment")
        @Expose
        private int comment;
        @SerializedName("comment_all")
        @Expose
        private int commentAll;
        @SerializedName("last_update")
        @Expose
        private String lastUpdate;
        @SerializedName("consent")
        @Expose
        private String consent;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("is_end")
        @Expose
        private Boolean isEnd;
        @SerializedName("isban")
        @Expose
        private Boolean isban;
        @SerializedName("isban_in_chapter")
        @Expose
        private Boolean isbanInChapter;
        @SerializedName("isban_forever")
        @Expose
        private Boolean isbanForever;
        @SerializedName("islock")
        @Expose
        private Boolean islock;
        @SerializedName("isbad")
        @Expose
        private Boolean isbad;
        @SerializedName("published")
        @Expose
        private Boolean published;
        /**
         * Stays null when "tags" is absent; Gson fills it only when the key holds an array.
         */
        @SerializedName("tags")
        @Expose
        private List<String> tags = null;
        @SerializedName("vote")
        @Expose
        private int vote;
        @SerializedName("vote_all")
        @Expose
        private int voteAll;
        @SerializedName("rating")
        @Expose
        private int rating;
        @SerializedName("rating_sum")
        @Expose
        private int ratingSum;
        @SerializedName("favorite")
        @Expose
        private int favorite;
        @SerializedName("allow_comment")
        @Expose
        private Boolean allowComment;
        @SerializedName("review_score")
        @Expose
        private int reviewScore;
        @SerializedName("submit_date")
        @Expose
        private String submitDate;
        @SerializedName("deleted")
        @Expose
        private Boolean deleted;
        @SerializedName("hidden")
        @Expose
        private Boolean hidden;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getWriter() {
            return writer;
        }

        public void setWriter(String writer) {
            this.writer = writer;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCategoryMain() {
            return categoryMain;
        }

        public void setCategoryMain(int categoryMain) {
            this.categoryMain = categoryMain;
        }

        public String getCategoryMainTitle() {
            return categoryMainTitle;
        }

        public void setCategoryMainTitle(String categoryMainTitle) {
            this.categoryMainTitle = categoryMainTitle;
        }

        public int getCategorySub() {
            return categorySub;
        }

        public void setCategorySub(int categorySub) {
            this.categorySub = categorySub;
        }

        public String getCategorySubTitle() {
            return categorySubTitle;
        }

        public void setCategorySubTitle(String categorySubTitle) {
            this.categorySubTitle = categorySubTitle;
        }

        /**
         * Turns a null thumb into "", so callers can use the result as a string without a null
         * check. A stored null gives "", and "a.jpg" gives "a.jpg". The setter still stores null
         * as given.
         */
        public String getThumb() {
            return thumb == null ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Same null-to-"" rule as getThumb, applied to thumbFull.
         */
        public String getThumbFull() {
            return thumbFull == null ? "" : thumbFull;
        }

        public void setThumbFull(String thumbFull) {
            this.thumbFull = thumbFull;
        }

        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public int getViewDay() {
            return viewDay;
        }

        public void setViewDay(int viewDay) {
            this.viewDay = viewDay;
        }

        public int getViewMonth() {
            return viewMonth;
        }

        public void setViewMonth(int viewMonth) {
            this.viewMonth = viewMonth;
        }

        public int getViewAll() {
            return viewAll;
        }

        public void setViewAll(int viewAll) {
            this.viewAll = viewAll;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getCommentAll() {
            return commentAll;
        }

        public void setCommentAll(int commentAll) {
            this.commentAll = commentAll;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public String getConsent() {
            return consent;
        }

        public void setConsent(String consent) {
            this.consent = consent;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Boolean getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(Boolean isEnd) {
            this.isEnd = isEnd;
        }

        public Boolean getIsban() {
            return isban;
        }

        public void setIsban(Boolean isban) {
            this.isban = isban;
        }

        public Boolean getIsbanInChapter() {
            return isbanInChapter;
        }

        public void setIsbanInChapter(Boolean isbanInChapter) {
            this.isbanInChapter = isbanInChapter;
        }

        public Boolean getIsbanForever() {
            return isbanForever;
        }

        public void setIsbanForever(Boolean isbanForever) {
            this.isbanForever = isbanForever;
        }

        public Boolean getIslock() {
            return islock;
        }

        public void setIslock(Boolean islock) {
            this.islock = islock;
        }

        public Boolean getIsbad() {
            return isbad;
        }

        public void setIsbad(Boolean isbad) {
            this.isbad = isbad;
        }

        public Boolean getPublished() {
            return published;
        }

        public void setPublished(Boolean published) {
            this.published = published;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getVote() {
            return vote;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public int getVoteAll() {
            return voteAll;
        }

        public void setVoteAll(int voteAll) {
            this.voteAll = voteAll;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public int getRatingSum() {
            return ratingSum;
        }

        public void setRatingSum(int ratingSum) {
            this.ratingSum = ratingSum;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public Boolean getAllowComment() {
            return allowComment;
        }

        public void setAllowComment(Boolean allowComment) {
            this.allowComment = allowComment;
        }

        public int getReviewScore() {
            return reviewScore;
        }

        public void setReviewScore(int reviewScore) {
            this.reviewScore = reviewScore;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public Boolean getHidden() {
            return hidden;
        }

        public void setHidden(Boolean hidden) {
            this.hidden = hidden;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Writes all 39 fields in declaration order. Boxed ints and Booleans go through
            // writeValue with a type tag, and Strings through writeString. Each line here has a
            // matching read at the same position in the Parcel constructor.
            dest.writeValue(this.id);
            dest.writeValue(this.userId);
            dest.writeString(this.writer);
            dest.writeString(this.username);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeValue(this.categoryMain);
            dest.writeString(this.categoryMainTitle);
            dest.writeValue(this.categorySub);
            dest.writeString(this.categorySubTitle);
            // Writes the raw fields, not the getters, so a null thumb or thumbFull stays null
            // after unparcelling, while getThumb still returns "".
            dest.writeString(this.thumb);
            dest.writeString(this.thumbFull);
            dest.writeValue(this.chapter);
            dest.writeValue(this.viewDay);
            dest.writeValue(this.viewMonth);
            dest.writeValue(this.viewAll);
            dest.writeValue(this.comment);
            dest.writeValue(this.commentAll);
            dest.writeString(this.lastUpdate);
            dest.writeString(this.consent);
            dest.writeString(this.type);
            dest.writeValue(this.isEnd);
            dest.writeValue(this.isban);
            dest.writeValue(this.isbanInChapter);
            dest.writeValue(this.isbanForever);
            dest.writeValue(this.islock);
            dest.writeValue(this.isbad);
            dest.writeValue(this.published);
            // A null tags list is written as length -1 and read back as null by
            // createStringArrayList.
            dest.writeStringList(this.tags);
            dest.writeValue(this.vote);
            dest.writeValue(this.voteAll);
            dest.writeValue(this.rating);
            dest.writeValue(this.ratingSum);
            dest.writeValue(this.favorite);
            dest.writeValue(this.allowComment);
            dest.writeValue(this.reviewScore);
            dest.writeString(this.submitDate);
            dest.writeValue(this.deleted);
            dest.writeValue(this.hidden);
        }

        /**
         * Gson builds Story objects from JSON through this constructor, leaving absent keys at
         * their defaults.
         */
        public Story()
        {
        }

        /**
         * Reads the 39 values in the order writeToParcel wrote them. Inserting or moving a field
         * on only one side misaligns every value after it.
         */
        protected Story(Parcel in)
        {
            // Each int read unboxes an Integer that writeToParcel always wrote as non-null.
            this.id = (int) in.readValue(int.class.getClassLoader());
            this.userId = (int) in.readValue(int.class.getClassLoader());
            this.writer = in.readString();
            this.username = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.categoryMain = (int) in.readValue(int.class.getClassLoader());
            this.categoryMainTitle = in.readString();
            this.categorySub = (int) in.readValue(int.class.getClassLoader());
            this.categorySubTitle = in.readString();
            this.thumb = in.readString();
            this.thumbFull = in.readString();
            this.chapter = (int) in.readValue(int.class.getClassLoader());
            this.viewDay = (int) in.readValue(int.class.getClassLoader());
            this.viewMonth = (int) in.readValue(int.class.getClassLoader());
            this.viewAll = (int) in.readValue(int.class.getClassLoader());
            this.comment = (int) in.readValue(int.class.getClassLoader());
            this.commentAll = (int) in.readValue(int.class.getClassLoader());
            this.lastUpdate = in.readString();
            this.consent = in.readString();
            this.type = in.readString();
            // Boolean reads keep null, so an unknown flag stays unknown instead of becoming false.
            this.isEnd = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isban = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isbanInChapter = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isbanForever = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.islock = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isbad = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.published = (Boolean) in.readValue(Boolean.class.getClassLoader());
            // Comes back as an ArrayList, or null if null was written.
            this.tags = in.createStringArrayList();
            this.vote = (int) in.readValue(int.class.getClassLoader());
            this.voteAll = (int) in.readValue(int.class.getClassLoader());
            this.rating = (int) in.readValue(int.class.getClassLoader());
            this.ratingSum = (int) in.readValue(int.class.getClassLoader());
            this.favorite = (int) in.readValue(int.class.getClassLoader());
            this.allowComment = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.reviewScore = (int) in.readValue(int.class.getClassLoader());
            this.submitDate = in.readString();
            this.deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.hidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Parcelable.Creator<Story> CREATOR = new Parcelable.Creator<Story>()
        {
            @Override
            public Story createFromParcel(Parcel source)
            {
                return new Story(source);
            }

            @Override
            public Story[] newArray(int size)
            {
                return new Story[size];
            }
        };
    }

    /**
     * Content of the "data" key: one Story, the chapter and draft lists, and the short-story flag.
     * NovelDao holds it as its only field.
     */
    public static class Data implements Parcelable {

        @SerializedName("story")

        @Expose
        private Story story;

        /**
         * Null when "chapter_list" is absent; an empty JSON array gives an empty list. The order
         * follows the JSON array.
         */
        @SerializedName("chapter_list")

        @Expose
        private List<ChapterList> chapterList ;

        /**
         * Same null and empty rules as chapterList, for the "draft_list" array.
         */
        @SerializedName("draft_list")

        @Expose
        private List<DraftList> draftList ;

        /**
         * Boxed so that an absent "is_story_short" key reads as null rather than false.
         */
        @SerializedName("is_story_short")
        @Expose
        private Boolean isStoryShort;


        /**
         * Parses JSON whose root is this object itself, with keys such as "story" and
         * "chapter_list" and no "data" wrapper; passing the full wrapper here would leave every
         * field null. Null or empty input gives null.
         */
        public static Data objectFromData(String str) {

            return new Gson().fromJson(str, Data.class);
        }

        public Story getStory() {
            return story;
        }

        public void setStory(Story story) {
            this.story = story;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this Data and
         * what a later writeToParcel sends.
         */
        public List<ChapterList> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterList> chapterList) {
            this.chapterList = chapterList;
        }

        public Boolean getIsStoryShort() {
            return isStoryShort;
        }

        public void setIsStoryShort(Boolean isStoryShort) {
            this.isStoryShort = isStoryShort;
        }

        public List<DraftList> getDraftList() {
            return draftList;
        }

        public void setDraftList(List<DraftList> draftList)
        {
            this.draftList = draftList;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Write order is story, chapterList, isStoryShort, draftList, and the Parcel
            // constructor reads in that same order. Each list element writes its own fields inline
            // through its writeToParcel.
            dest.writeParcelable(this.story, flags);
            // writeTypedList writes the size followed by each element without a class name, so the
            // reader must name ChapterList.CREATOR explicitly. A null list is written as -1.
            dest.writeTypedList(this.chapterList);
            dest.writeValue(this.isStoryShort);
            // Same scheme as chapterList; DraftList.CREATOR must be the creator used on the read
            // side.
            dest.writeTypedList(this.draftList);
        }

        public Data()
        {
        }

        /**
         * Unparcels in write order. For a Data with a null story, two chapters, a null flag and a
         * null draft list, this gives story null, a two-element ArrayList, isStoryShort null and
         * draftList null.
         */
        protected Data(Parcel in)
        {
            this.story = in.readParcelable(Story.class.getClassLoader());
            // createTypedArrayList returns null for the -1 size marker, otherwise a new ArrayList
            // filled through ChapterList.CREATOR.
            this.chapterList = in.createTypedArrayList(ChapterList.CREATOR);
            this.isStoryShort = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.draftList = in.createTypedArrayList(DraftList.CREATOR);
        }

        /**
         * Android rebuilds Data from a Parcel through this field, as in the readParcelable call in
         * NovelDao's Parcel constructor.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>()
        {
            @Override
            public Data createFromParcel(Parcel source)
            {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size)
            {
                return new Data[size];
            }
        };
    }
}
