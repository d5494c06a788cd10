package com.ixvotix.writereditor.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to an image upload: data.acknowledged, data.image_info.url of the stored image, or the
 * error codes in data.error (image_over_size, thumbnail_over_size, not_owner ...). code is the
 * reply's code, or the HTTP status of a failed call.
 */
public class ImageUploadDao {

    private int code;
    private DataDao data;

    public static ImageUploadDao objectFromData(String str) {

        return new Gson().fromJson(str, ImageUploadDao.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDao getData() {
        return data;
    }

    public static class DataDao {

        private boolean acknowledged;
        @SerializedName("image_info")
        private ImageInfoDao imageInfo;
        private List<String> error;

        public boolean isAcknowledged() {
            return acknowledged;
        }

        public ImageInfoDao getImageInfo() {
            return imageInfo;
        }

        public List<String> getError() {
            return error;
        }
    }

    public static class ImageInfoDao {

        private int id;
        private String url;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
