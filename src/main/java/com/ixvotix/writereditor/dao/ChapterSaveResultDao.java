package com.ixvotix.writereditor.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The data of a chapter save or publish: acknowledged, the chapter number, and error_info with the
 * title and message to show when the server refuses.
 */
public class ChapterSaveResultDao {

    private boolean acknowledged;
    private int chapter;
    @SerializedName("error_info")
    private ErrorInfoDao errorInfo;

    public static ChapterSaveResultDao objectFromData(String str) {

        return new Gson().fromJson(str, ChapterSaveResultDao.class);
    }

    public boolean getAcknowledged() {
        return acknowledged;
    }

    public int getChapter() {
        return chapter;
    }

    public ErrorInfoDao getErrorInfo() {
        return errorInfo;
    }

    public static class ErrorInfoDao {

        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
