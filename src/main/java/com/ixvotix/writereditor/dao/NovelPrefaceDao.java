/*
 * Wraps a preface object holding a body and a last_update string, parsed from JSON by the static
 * factory methods, each of which builds a new Gson and fills the private fields by reflection.
 */
package com.ixvotix.writereditor.dao;

import com.ixvotix.writereditor.util.AppDebug;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NovelPrefaceDao {

    /**
     * Null when the JSON lacks a preface key, so getPreface().getBody() needs a guard.
     */
    private PrefaceItemDao preface;

    public static NovelPrefaceDao objectFromData(String str) {

        return new Gson().fromJson(str, NovelPrefaceDao.class);
    }

    public static List<NovelPrefaceDao> arrayNovelPrefaceDaoFromData(String str) {

        Type listType = new TypeToken<ArrayList<NovelPrefaceDao>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public PrefaceItemDao getPreface() {
        return preface;
    }

    public void setPreface(PrefaceItemDao preface) {
        this.preface = preface;
    }

    public static class PrefaceItemDao {

        private String body;
        /**
         * Kept as raw text from last_update; no date parsing happens here.
         */
        @SerializedName("last_update")
        private String lastUpdate;

        public static PrefaceItemDao objectFromData(String str) {

            return new Gson().fromJson(str, PrefaceItemDao.class);
        }

        public static List<PrefaceItemDao> arrayPrefaceItemDaoFromData(String str) {

            Type listType = new TypeToken<ArrayList<PrefaceItemDao>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        public String getBody() {
            // Each call passes the full body to AppDebug.logE before returning it, so every read
            // of the body repeats that call.
            AppDebug.logE("aaa","getBody : "+body);
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }
    }
}
