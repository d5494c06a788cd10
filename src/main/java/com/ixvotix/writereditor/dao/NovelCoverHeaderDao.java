/*
 * Models a novel's cover data as JSON-mapped, Parcelable objects, with an outer holder that pairs
 * a header record with member-specific details. JSON text comes in through the static
 * objectFromData and array factories, where Gson fills the public fields by their @SerializedName
 * keys. The objects then move between Android components through writeToParcel and each type's
 * CREATOR. Each Parcelable type writes its fields in a fixed sequence, and its Parcel constructor
 * reads them back in exactly that sequence, so the two lists must always change together. The
 * outer holder hands its two members to the nested types' own parcel code.
 */
package com.ixvotix.writereditor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the two parts of one cover response. Either part is null when the JSON lacks its key. A
 * null part survives a parcel round trip, because writeParcelable records a null marker that
 * readParcelable turns back into null.
 */
public class NovelCoverHeaderDao implements Parcelable {

    @SerializedName("header")
    public HeaderItemDao header;
    @SerializedName("member")
    public MemberItemDao member;

    public NovelCoverHeaderDao() {
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel, reading header first and then
     * member. The class loader lets the parcel find each nested type's CREATOR. The read order
     * must mirror the write order, or member would be decoded from bytes that belong to header.
     */
    protected NovelCoverHeaderDao(Parcel in) {
        header = in.readParcelable(HeaderItemDao.class.getClassLoader());
        member = in.readParcelable(MemberItemDao.class.getClassLoader());
    }

    /**
     * Parses one JSON object. This Gson has a date pattern that expects a numeric zone offset such
     * as +0700. Nested objects are parsed by the same Gson instance, so last_update and
     * submit_date inside the header use this pattern too. Keys missing from the JSON leave fields
     * at their defaults, and a null string returns null.
     */
    public static NovelCoverHeaderDao objectFromData(String str) {

        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        return gson.fromJson(str, NovelCoverHeaderDao.class);
    }

    /**
     * Parses a JSON array of cover objects into an ArrayList. It uses a default Gson without the
     * date pattern above, so header dates here follow Gson's default date parsing.
     */
    public static java.util.List<NovelCoverHeaderDao> arrayNovelCoverStatDaoFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop. Without it, Gson would build generic maps instead of NovelCoverHeaderDao
        // elements.
        Type listType = new TypeToken<ArrayList<NovelCoverHeaderDao>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public HeaderItemDao getHeader() {
        return header;
    }

    public void setHeader(HeaderItemDao header) {
        this.header = header;
    }

    public MemberItemDao getMember() {
        return member;
    }

    public void setMember(MemberItemDao member) {
        this.member = member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.member, flags);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances. newArray supplies typed
     * arrays when an array of this class is unparcelled.
     */
    public static final Creator<NovelCoverHeaderDao> CREATOR = new Creator<NovelCoverHeaderDao>() {
        @Override
        public NovelCoverHeaderDao createFromParcel(Parcel source) {
            return new NovelCoverHeaderDao(source);
        }

        @Override
        public NovelCoverHeaderDao[] newArray(int size) {
            return new NovelCoverHeaderDao[size];
        }
    };

    /**
     * Flat record of a novel's header as mapped from JSON: ids, texts, category codes with their
     * titles, counters, status flags, two dates and an untyped tag list. When a key is missing,
     * ints default to 0, booleans to false and references to null.
     */
    public static class HeaderItemDao implements Parcelable {

        @SerializedName("id")
        public int id;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("writer")
        public String writer;
        @SerializedName("username")
        public String userName;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("category_main")
        public int categoryMain;
        @SerializedName("category_main_title")
        public String categoryMainTitle;
        @SerializedName("category_sub")
        public int categorySub;
        @SerializedName("category_sub_title")
        public String categorySubTitle;
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("chapter")
        public int chapter;
        @SerializedName("view_day")
        public int viewDay;
        @SerializedName("view_month")
        public int viewMonth;
        @SerializedName("view_all")
        public int viewAll;
        @SerializedName("comment")
        public int comment;
        @SerializedName("comment_all")
        public int commentAll;
        @SerializedName("last_update")
        public Date lastUpdate;
        @SerializedName("consent")
        public String consent;
        @SerializedName("type")
        public String type;
        @SerializedName("is_end")
        public boolean isEnd;
        /**
         * This JSON key is the camel-case isBan, unlike the snake-case keys around it, so incoming
         * JSON must use that exact spelling.
         */
        @SerializedName("isBan")
        public boolean isBan;
        @SerializedName("isban_in_chapter")
        public boolean isBanInChapter;
        @SerializedName("isban_forever")
        public boolean isBanForever;
        @SerializedName("islock")
        public boolean isLock;
        @SerializedName("isbad")
        public boolean isBad;
        @SerializedName("published")
        public boolean published;
        @SerializedName("vote")
        public int vote;
        @SerializedName("vote_all")
        public int voteAll;
        @SerializedName("rating")
        public int rating;
        @SerializedName("rating_sum")
        public int ratingSum;
        @SerializedName("favorite")
        public int favorite;
        @SerializedName("allow_comment")
        public boolean allowComment;
        @SerializedName("submit_date")
        public Date submitDate;
        @SerializedName("review_score")
        public int reviewScore;
        /**
         * The elements are untyped, so Gson fills them with its default JSON types: strings,
         * numbers as Double, booleans, nested lists and objects as maps. The parcel code stores
         * them as generic values.
         */
        @SerializedName("tags")
        public List<?> tags;

        public HeaderItemDao() {
        }

        /**
         * Reads in the exact order writeToParcel writes, which matches the declaration order
         * except for the two dates. Those dates, followed by the tag list, are read last. Adding a
         * field means inserting its read here at the same position as its write.
         */
        protected HeaderItemDao(Parcel in) {
            this.id = in.readInt();
            this.userId = in.readInt();
            this.writer = in.readString();
            this.userName = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.categoryMain = in.readInt();
            this.categoryMainTitle = in.readString();
            this.categorySub = in.readInt();
            this.categorySubTitle = in.readString();
            this.thumb = in.readString();
            this.chapter = in.readInt();
            this.viewDay = in.readInt();
            this.viewMonth = in.readInt();
            this.viewAll = in.readInt();
            this.comment = in.readInt();
            this.commentAll = in.readInt();
            this.consent = in.readString();
            this.type = in.readString();
            // A flag written as byte 1 reads back as 1 != 0, which is true, and a 0 byte gives
            // false.
            this.isEnd = in.readByte() != 0;
            this.isBan = in.readByte() != 0;
            this.isBanInChapter = in.readByte() != 0;
            this.isBanForever = in.readByte() != 0;
            this.isLock = in.readByte() != 0;
            this.isBad = in.readByte() != 0;
            this.published = in.readByte() != 0;
            this.vote = in.readInt();
            this.voteAll = in.readInt();
            this.rating = in.readInt();
            this.ratingSum = in.readInt();
            this.favorite = in.readInt();
            this.allowComment = in.readByte() != 0;
            this.reviewScore = in.readInt();
            // The dates come back through Java serialization, and the cast narrows the
            // Serializable result to Date. A date that was written as null reads back as null.
            this.lastUpdate = (Date) in.readSerializable();
            this.submitDate = (Date) in.readSerializable();
            // The class loader is used to resolve the classes of any elements stored in the list.
            this.tags = in.readArrayList(HeaderItemDao.class.getClassLoader());
        }

        /**
         * Uses a default Gson, so dates in this object follow Gson's default parsing rather than
         * the pattern used by the outer objectFromData.
         */
        public static HeaderItemDao objectFromData(String str) {

            return new Gson().fromJson(str, HeaderItemDao.class);
        }

        public static List<HeaderItemDao> arrayHeaderItemDaoFromData(String str) {

            // The TypeToken subclass keeps the element type so Gson builds HeaderItemDao elements
            // rather than maps.
            Type listType = new TypeToken<ArrayList<HeaderItemDao>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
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

        public Date getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(Date lastUpdate) {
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

        public boolean isEnd() {
            return isEnd;
        }

        /**
         * The accessors drop the is prefix that the field keeps, so the setter is setEnd while the
         * getter is isEnd().
         */
        public void setEnd(boolean end) {
            isEnd = end;
        }

        public boolean isBan() {
            return isBan;
        }

        public void setBan(boolean ban) {
            isBan = ban;
        }

        public boolean isBanInChapter() {
            return isBanInChapter;
        }

        public void setBanInChapter(boolean banInChapter) {
            isBanInChapter = banInChapter;
        }

        public boolean isBanForever() {
            return isBanForever;
        }

        public void setBanForever(boolean banForever) {
            isBanForever = banForever;
        }

        public boolean isLock() {
            return isLock;
        }

        public void setLock(boolean lock) {
            isLock = lock;
        }

        public boolean isBad() {
            return isBad;
        }

        public void setBad(boolean bad) {
            isBad = bad;
        }

        public boolean isPublished() {
            return published;
        }

        public void setPublished(boolean published) {
            this.published = published;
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

        public boolean isAllowComment() {
            return allowComment;
        }

        public void setAllowComment(boolean allowComment) {
            this.allowComment = allowComment;
        }

        public int getReviewScore() {
            return reviewScore;
        }

        public void setReviewScore(int reviewScore) {
            this.reviewScore = reviewScore;
        }

        public Date getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(Date submitDate) {
            this.submitDate = submitDate;
        }

        public List<?> getTags() {
            return tags;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.userId);
            dest.writeString(this.writer);
            dest.writeString(this.userName);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeInt(this.categoryMain);
            dest.writeString(this.categoryMainTitle);
            dest.writeInt(this.categorySub);
            dest.writeString(this.categorySubTitle);
            dest.writeString(this.thumb);
            dest.writeInt(this.chapter);
            dest.writeInt(this.viewDay);
            dest.writeInt(this.viewMonth);
            dest.writeInt(this.viewAll);
            dest.writeInt(this.comment);
            dest.writeInt(this.commentAll);
            dest.writeString(this.consent);
            dest.writeString(this.type);
            // Each boolean takes one byte, 1 for true and 0 for false.
            dest.writeByte(this.isEnd ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isBan ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isBanInChapter ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isBanForever ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isLock ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isBad ? (byte) 1 : (byte) 0);
            dest.writeByte(this.published ? (byte) 1 : (byte) 0);
            dest.writeInt(this.vote);
            dest.writeInt(this.voteAll);
            dest.writeInt(this.rating);
            dest.writeInt(this.ratingSum);
            dest.writeInt(this.favorite);
            dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
            dest.writeInt(this.reviewScore);
            // Both dates are written at the end through Java serialization, away from their
            // declared positions. The constructor mirrors this placement.
            dest.writeSerializable(this.lastUpdate);
            dest.writeSerializable(this.submitDate);
            // writeList stores each element by its runtime type. An element of a type Parcel
            // cannot write makes this call throw.
            dest.writeList(this.tags);
        }

        /**
         * Android uses this CREATOR to rebuild headers, including when the outer holder reads its
         * header through readParcelable.
         */
        public static final Creator<HeaderItemDao> CREATOR = new Creator<HeaderItemDao>() {
            @Override
            public HeaderItemDao createFromParcel(Parcel source) {
                return new HeaderItemDao(source);
            }

            @Override
            public HeaderItemDao[] newArray(int size) {
                return new HeaderItemDao[size];
            }
        };
    }

    /**
     * Member-specific part of the response. It maps only the is_favorite key and parcels as a
     * single byte.
     */
    public static class MemberItemDao implements Parcelable {

        @SerializedName("is_favorite")
        public boolean isFavorite;

        /**
         * Uses a default Gson. A missing is_favorite key leaves the flag false, and a null string
         * returns null.
         */
        public static MemberItemDao objectFromData(String str) {

            return new Gson().fromJson(str, MemberItemDao.class);
        }

        public static List<MemberItemDao> arrayMemberItemDaoFromData(String str) {

            // The TypeToken subclass keeps the element type so each array entry becomes a
            // MemberItemDao.
            Type listType = new TypeToken<ArrayList<MemberItemDao>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        /**
         * This setFavorite takes a boolean, while HeaderItemDao.setFavorite takes an int, so the
         * two are not interchangeable.
         */
        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false, which the Parcel constructor below reads back.
            dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        }

        public MemberItemDao() {
        }

        /**
         * Reads the single byte written by writeToParcel, where any nonzero value means true.
         */
        protected MemberItemDao(Parcel in) {
            this.isFavorite = in.readByte() != 0;
        }

        /**
         * Android uses this CREATOR to rebuild member objects, including the one the outer holder
         * reads after its header.
         */
        public static final Parcelable.Creator<MemberItemDao> CREATOR = new Parcelable.Creator<MemberItemDao>() {
            @Override
            public MemberItemDao createFromParcel(Parcel source) {
                return new MemberItemDao(source);
            }

            @Override
            public MemberItemDao[] newArray(int size) {
                return new MemberItemDao[size];
            }
        };
    }
}
