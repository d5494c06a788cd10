package com.ixvotix.writereditor.dao;

import com.google.gson.annotations.SerializedName;

/**
 * The "app_announcement" Remote Config value: the announcement, its version, and the range of app
 * build numbers it is meant for.
 */
public class AppAnnouncementCollectionDao {

    @SerializedName("announcement_version")
    private int announcementVersion;
    @SerializedName("minimum_version")
    private int minimumVersion;
    @SerializedName("maximum_version")
    private int maximumVersion;
    @SerializedName("announcement")
    private AppAnnouncementItemDao announcementItemDao;

    public int getAnnouncementVersion() {
        return announcementVersion;
    }

    public int getMinimumVersion() {
        return minimumVersion;
    }

    public int getMaximumVersion() {
        return maximumVersion;
    }

    public AppAnnouncementItemDao getAnnouncementItemDao() {
        return announcementItemDao;
    }
}
