package com.ixvotix.writereditor.util

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.dao.AppAnnouncementItemDao
import com.ixvotix.writereditor.fragment.AppAnnouncementNormalDialogFragment
import com.ixvotix.writereditor.fragment.AppAnnouncementWebDialogFragment

/**
 * The announcement from Remote Config. It shows until the user closes it: the dialogs store the
 * version seen in PREF_APP_ANNOUNCEMENT under VERSION_ANNOUNCEMENT_SEEN.
 */
class AppAnnouncementUtils {
    // The app's build number, as in the banner and web-dialog checks
    private val appVersion = 116

    /**
     * True for an announcement newer than the one seen, meant for app versions minimumVersion to
     * maximumVersion inclusive.
     */
    fun isShowDialogAnnouncement(announcementVersion: Int, minimumVersion: Int, maximumVersion: Int): Boolean {
        val seenVersion = Contextor.getInstance().context
            .getSharedPreferences("PREF_APP_ANNOUNCEMENT", Context.MODE_PRIVATE)
            .getInt("VERSION_ANNOUNCEMENT_SEEN", 0)
        return announcementVersion > seenVersion && appVersion in minimumVersion..maximumVersion
    }

    /**
     * Type "web" shows the page at url; any other type shows title, description, thumb and the
     * actions of type "positive" and "negative" as buttons.
     */
    fun getDialogAnnouncement(announcementItemDao: AppAnnouncementItemDao?, announcementVersion: Int): DialogFragment? {
        val item = announcementItemDao ?: return null
        if (item.type == "web") {
            return AppAnnouncementWebDialogFragment.Builder()
                .setUrl(item.url)
                .setVersionAnnouncement(announcementVersion)
                .build()
        }
        val positive = item.actionItemDao?.firstOrNull { it.type == "positive" }
        val negative = item.actionItemDao?.firstOrNull { it.type == "negative" }
        return AppAnnouncementNormalDialogFragment.Builder()
            .setTitle(item.title)
            .setDescription(item.description)
            .setUrl(item.url)
            .setThumb(item.thumb)
            .setPositiveButton(positive?.text, positive?.link)
            .setNegativeButton(negative?.text, negative?.link)
            .setVersionAnnouncement(announcementVersion)
            .build()
    }

    companion object {
        private val instance = AppAnnouncementUtils()

        fun getInstance(): AppAnnouncementUtils = instance
    }
}
