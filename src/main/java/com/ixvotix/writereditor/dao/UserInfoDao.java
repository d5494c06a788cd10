/*
 * Maps a JSON user profile onto nested Gson objects: a wrapper with one user_info object, which
 * holds identity fields, a thumb string and a writer object of counts, followed by a change object
 * repeating four of those counts. Each level offers its own static objectFromData and
 * array…FromData, so a caller can parse a whole response or only one nested fragment, and every
 * call creates a new Gson. Fields at every level are public, so callers may read or assign them
 * directly as well as through getters and setters. Keys missing from the JSON leave ints at 0 and
 * objects null.
 */
package com.ixvotix.writereditor.dao;

import com.ixvotix.writereditor.util.AppDebug;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserInfoDao {

    /**
     * Null when the response has no user_info key; callers chaining
     * getUserInfo().getWriter().getChange() need a check at each level, since writer and change
     * can be null too.
     */
    @SerializedName("user_info")
    public UserInfoItemDao userInfo;

    public UserInfoItemDao getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoItemDao userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The raw JSON is handed to AppDebug.log under the tag viewstr before Gson parses it;
     * malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static UserInfoDao objectFromData(String str) {

        AppDebug.log("viewstr",str);
        return new Gson().fromJson(str, UserInfoDao.class);
    }

    public static List<UserInfoDao> arrayUserInfoDaoFromData(String str) {

        // TypeToken keeps ArrayList<UserInfoDao> past erasure so elements become UserInfoDao
        // rather than maps; the input must be a top-level JSON array.
        Type listType = new TypeToken<ArrayList<UserInfoDao>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class UserInfoItemDao {

        /**
         * Among these annotations only user_id differs from its field name, so it alone changes
         * the mapping; the others still pin each JSON key, so a field can be renamed safely while
         * its annotation stays.
         */
        @SerializedName("user_id")
        public int userId;
        @SerializedName("username")
        public String username;
        @SerializedName("aliasname")
        public String aliasname;
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("writer")
        public WriterItemDao writer;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAliasname() {
            return aliasname;
        }

        public void setAliasname(String aliasname) {
            this.aliasname = aliasname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public WriterItemDao getWriter() {
            return writer;
        }

        public void setWriter(WriterItemDao writer) {
            this.writer = writer;
        }

        /**
         * Parses a user_info object on its own, without the outer wrapper, for callers that
         * already hold that fragment.
         */
        public static UserInfoItemDao objectFromData(String str) {

            return new Gson().fromJson(str, UserInfoItemDao.class);
        }

        public static List<UserInfoItemDao> arrayUserInfoItemDaoFromData(String str) {

            Type listType = new TypeToken<ArrayList<UserInfoItemDao>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Counts are ints, so Gson rejects a fractional value such as 1.5, or one beyond int
         * range, with a JsonSyntaxException instead of rounding or truncating it.
         */
        public static class WriterItemDao {
            /**
             * story : 12
             * view : 900
             * comment : 10
             * rating : 8
             * fanclub : 0
             * change : {"view":0,"comment":0,"rating":0,"fanclub":0}
             */

            @SerializedName("story")
            public int story;
            @SerializedName("view")
            public int view;
            @SerializedName("comment")
            public int comment;
            @SerializedName("rating")
            public int rating;
            @SerializedName("fanclub")
            public int fanclub;
            /**
             * A separate object whose view, comment, rating and fanclub reuse the parent's key
             * names, so getView on the writer and getChange().getView read different JSON values.
             */
            @SerializedName("change")
            public ChangeItemDao change;

            public int getStory() {
                return story;
            }

            public void setStory(int story) {
                this.story = story;
            }

            public int getView() {
                return view;
            }

            public void setView(int view) {
                this.view = view;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public int getRating() {
                return rating;
            }

            public void setRating(int rating) {
                this.rating = rating;
            }

            public int getFanclub() {
                return fanclub;
            }

            public void setFanclub(int fanclub) {
                this.fanclub = fanclub;
            }

            public ChangeItemDao getChange() {
                return change;
            }

            public void setChange(ChangeItemDao change) {
                this.change = change;
            }

            /**
             * Parses a bare writer object, without the user_info and outer wrappers around it.
             */
            public static WriterItemDao objectFromData(String str) {

                return new Gson().fromJson(str, WriterItemDao.class);
            }

            public static List<WriterItemDao> arrayWriterItemDaoFromData(String str) {

                Type listType = new TypeToken<ArrayList<WriterItemDao>>(){}.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Four counts under the same keys as its parent; an absent key reads as 0, which
             * cannot be told apart from a reported zero.
             */
            public static class ChangeItemDao {
                /**
                 * view : 0
                 * comment : 0
                 * rating : 0
                 * fanclub : 0
                 */

                @SerializedName("view")
                public int view;
                @SerializedName("comment")
                public int comment;
                @SerializedName("rating")
                public int rating;
                @SerializedName("fanclub")
                public int fanclub;

                public int getView() {
                    return view;
                }

                public void setView(int view) {
                    this.view = view;
                }

                public int getComment() {
                    return comment;
                }

                public void setComment(int comment) {
                    this.comment = comment;
                }

                public int getRating() {
                    return rating;
                }

                public void setRating(int rating) {
                    this.rating = rating;
                }

                public int getFanclub() {
                    return fanclub;
                }

                public void setFanclub(int fanclub) {
                    this.fanclub = fanclub;
                }

                /**
                 * Lets a caller parse only the change fragment; like every other factory here it
                 * builds a fresh Gson on each call.
                 */
                public static ChangeItemDao objectFromData(String str) {

                    return new Gson().fromJson(str, ChangeItemDao.class);
                }

                public static List<ChangeItemDao> arrayChangeItemDaoFromData(String str) {

                    Type listType = new TypeToken<ArrayList<ChangeItemDao>>(){}.getType();

                    return new Gson().fromJson(str, listType);
                }
            }
        }
    }
}
