/*
 * Carries one comment's display data (author, date, two ids, text and reply count) between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Outside its package
 * the class exposes only getters, so values are set once through the field constructor.
 */
package com.ixvotix.writereditor.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TestPace implements Parcelable {

    String imgProfile;
    String userName;
    String userId;
    String userDatePost;
    int primaryId;
    int chapterId;
    String userComment;
    int replyNumber;

    public TestPace() {
    }

    public TestPace(String imgProfile, String userName, String userId, String userDatePost, int primaryId, int chapterId, String userComment, int replyNumber) {
        this.imgProfile = imgProfile;
        this.userName = userName;
        this.userId = userId;
        this.userDatePost = userDatePost;
        this.primaryId = primaryId;
        this.chapterId = chapterId;
        this.userComment = userComment;
        this.replyNumber = replyNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is a contract with the Parcel constructor: four strings, two ints, one string,
        // one int; a new field must go at the same position in both methods, or every later value
        // lands in the wrong field.
        dest.writeString(this.imgProfile);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userDatePost);
        dest.writeInt(this.primaryId);
        dest.writeInt(this.chapterId);
        dest.writeString(this.userComment);
        dest.writeInt(this.replyNumber);
    }

    /**
     * Mirrors writeToParcel step for step; a null string written there comes back as null here.
     */
    protected TestPace(Parcel in) {
        this.imgProfile = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.userDatePost = in.readString();
        this.primaryId = in.readInt();
        this.chapterId = in.readInt();
        this.userComment = in.readString();
        this.replyNumber = in.readInt();
    }

    public String getImgProfile() {
        return imgProfile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserDatePost() {
        return userDatePost;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getUserComment() {
        return userComment;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<TestPace> CREATOR = new Creator<TestPace>() {
        @Override
        public TestPace createFromParcel(Parcel source) {
            return new TestPace(source);
        }

        @Override
        public TestPace[] newArray(int size) {
            return new TestPace[size];
        }
    };
}
