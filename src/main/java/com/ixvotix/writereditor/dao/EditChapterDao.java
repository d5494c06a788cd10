package com.ixvotix.writereditor.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The chapter as the editor page hands it back: the same keys the page is given (chapter_title,
 * body), or title for the title.
 */
public class EditChapterDao {

    @SerializedName(value = "chapter_title", alternate = {"title"})
    private String title;
    private String body;

    public static EditChapterDao objectFromData(String str) {

        return new Gson().fromJson(str, EditChapterDao.class);
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
