/*
 * Maps a JSON page of novel comments onto plain Java objects through Gson. The outer object
 * carries two paging flags, two totals kept as strings and a list of comment entries. Each entry
 * carries its author details, text, several indices and an optional sticker. Callers pass raw JSON
 * text to a static objectFromData or array…FromData method, which builds a fresh Gson each time
 * and fills the private fields by reflection, so the setters play no part in parsing. Fields
 * without @SerializedName, such as comments or message, must match their JSON key exactly, and
 * absent keys leave false, 0 or null.
 */
package com.ixvotix.writereditor.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NovelMainCommentDao {

    /**
     * Mapped from has_prev; a response lacking the key leaves it false, so an absent key reads the
     * same as an explicit false, and has_next behaves alike.
     */
    @SerializedName("has_prev")
    private boolean hasPrev;
    @SerializedName("has_next")
    private boolean hasNext;
    /**
     * Totals are held as String, so callers need a parse before any arithmetic; Gson also accepts
     * a JSON number here and stores its digits as text.
     */
    @SerializedName("total_comment")
    private String totalComment;
    @SerializedName("total_primary_comment")
    private String totalPrimaryComment;
    /**
     * Filled by Gson with CommentsItemDao entries, but null rather than empty when the key is
     * missing, so check for null before iterating.
     */
    private List<CommentsItemDao> comments;

    /**
     * Parses one JSON object; malformed text makes Gson throw JsonSyntaxException, and null input
     * returns null.
     */
    public static NovelMainCommentDao objectFromData(String str) {

        return new Gson().fromJson(str, NovelMainCommentDao.class);
    }

    public static List<NovelMainCommentDao> arrayNovelCommentDaoFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds NovelMainCommentDao elements instead of maps; the input must be a top-level JSON
        // array.
        Type listType = new TypeToken<ArrayList<NovelMainCommentDao>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public boolean isHasPrev() {
        return hasPrev;
    }

    public void setHasPrev(boolean hasPrev) {
        this.hasPrev = hasPrev;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getTotalPrimaryComment() {
        return totalPrimaryComment;
    }

    public void setTotalPrimaryComment(String totalPrimaryComment) {
        this.totalPrimaryComment = totalPrimaryComment;
    }

    public List<CommentsItemDao> getComments() {
        return comments;
    }

    public void setComments(List<CommentsItemDao> comments) {
        this.comments = comments;
    }

    /**
     * One comment entry whose index fields are plain ints with no range checks, so a missing key
     * gives 0 and cannot be told apart from a real index 0.
     */
    public static class CommentsItemDao {

        @SerializedName("user_id")
        private int userId;
        private String aliasname;
        private String username;
        private String email;
        private String sex;
        private String ip;
        @SerializedName("commented_datetime")
        private String commentedDatetime;
        private String message;
        @SerializedName("message_text")
        private String messageText;
        private int chapter;
        @SerializedName("primary_index")
        private int primaryIndex;
        @SerializedName("secondary_index")
        private int secondaryIndex;
        @SerializedName("secondary_last_index")
        private int secondaryLastIndex;
        @SerializedName("chapter_index")
        private int chapterIndex;
        /**
         * Parsing keeps every entry whatever this flag says, so callers must check isDeleted
         * themselves before showing a comment.
         */
        private boolean deleted;
        private String avatar;
        /**
         * Parsed through StickerItemDao's own fields; stays null when the entry has no sticker
         * key, so guard getSticker before use.
         */
        private StickerItemDao sticker;

        public static CommentsItemDao objectFromData(String str) {

            return new Gson().fromJson(str, CommentsItemDao.class);
        }

        /**
         * Parses a bare array of comment entries, without the paging wrapper, using the same
         * TypeToken approach as the outer class.
         */
        public static List<CommentsItemDao> arrayCommentsItemDaoFromData(String str) {

            Type listType = new TypeToken<ArrayList<CommentsItemDao>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        public int getPrimaryIndex() {
            return primaryIndex;
        }

        public void setPrimaryIndex(int primaryIndex) {
            this.primaryIndex = primaryIndex;
        }

        public int getSecondaryIndex() {
            return secondaryIndex;
        }

        public void setSecondaryIndex(int secondaryIndex) {
            this.secondaryIndex = secondaryIndex;
        }

        public int getSecondaryLastIndex() {
            return secondaryLastIndex;
        }

        public void setSecondaryLastIndex(int secondaryLastIndex) {
            this.secondaryLastIndex = secondaryLastIndex;
        }

        public int getChapterIndex() {
            return chapterIndex;
        }

        public void setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessageText() {
            return messageText;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAliasname() {
            return aliasname;
        }

        public void setAliasname(String aliasname) {
            this.aliasname = aliasname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCommentedDatetime() {
            return commentedDatetime;
        }

        public void setCommentedDatetime(String commentedDatetime) {
            this.commentedDatetime = commentedDatetime;
        }
        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }



        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public StickerItemDao getSticker() {
            return sticker;
        }

        public void setSticker(StickerItemDao sticker) {
            this.sticker = sticker;
        }
    }
}
