/*
 * Parses the novel list with Gson, which fills the private fields by their names, except category,
 * which comes from category_main_title. Keys missing from the reply leave numbers at 0 and the
 * other fields null. total is parsed on its own and is not taken from the list's size.
 */
package com.ixvotix.writereditor.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The writer's novels (data.novel of /user/{id}/novel), for the novel picker of a new chapter.
 */
public class MeNovelDao {

    private List<NovelItemDao> novel;
    private int total;

    public static MeNovelDao objectFromData(String str) {

        // Gson returns null for a null or empty string, so in that case the caller gets no object.
        return new Gson().fromJson(str, MeNovelDao.class);
    }

    public List<NovelItemDao> getNovel() {
        return novel;
    }

    public int getTotal() {
        return total;
    }

    public static class NovelItemDao {

        private int id;
        private String title;
        /** "story_short" for a short story. */
        private String type;
        /** The number of published chapters. */
        private int chapter;
        private String thumb;
        @SerializedName("category_main_title")
        private String category;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getChapter() {
            return chapter;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCategory() {
            return category;
        }
    }
}
