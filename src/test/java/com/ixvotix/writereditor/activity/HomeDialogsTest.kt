/*
 * Exercises the dialogs the home screen shows from Remote Config: maintenance, announcements,
 * web-view promos, app updates, and the IP-address flag of the bug report. home writes the JSON to
 * a temporary file, points the writer.remoteconfig system property at it, and opens home, idling
 * the main looper so posted dialog fragments get added. dialog finds a fragment by its tag only
 * while it is added, and click waits until the fragment is removed. Several tests open home again
 * with the same config to check whether a dialog already seen or dismissed comes back.
 */
package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.fragment.AppUpdateDialogOkCancelFragment
import com.ixvotix.writereditor.fragment.AppUpdateDialogOkFragment
import com.ixvotix.writereditor.fragment.WebDialogDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** Home's dialogs come from the Remote Config values in the file that writer.remoteconfig names. */
class HomeDialogsTest : AppTestBase() {

    private fun home(config: String? = null): HomeActivity {
        if (config != null) {
            // The property stays set after this call, so home() without a config reuses whatever
            // file the last call named.
            System.setProperty("writer.remoteconfig", File.createTempFile("remoteconfig", ".json").apply { deleteOnExit(); writeText(config) }.path)
        }
        return openHome().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun HomeActivity.dialog(tag: String) =
        supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded } as DialogFragment?

    private fun DialogFragment.view(id: Int) = requireView().findViewById<View>(id)

    private fun DialogFragment.click(id: Int) {
        view(id).performClick()
        waitFor { !isAdded }
    }

    /**
     * Reads and removes the intent of the next started activity.
     */
    private fun HomeActivity.opened() = shadowOf(this).nextStartedActivity

    @Test
    fun maintenanceDialogShowsWhileEnabledAndClosesOnlyWhenItMayBeDismissed() {
        // The first %s fills enable, and the second can add a can_dismiss field.
        val maintenance = """{"app_on_maintenance": {"enable": %s, "title": "ปิดปรับปรุงระบบ", "btn_text": "รับทราบ"%s}}"""
        val dialog = home(maintenance.format("true", "")).dialog("app_on_maintenance")!!
        assertEquals("ปิดปรับปรุงระบบ", (dialog.view(R.id.tvTitle) as TextView).text)
        assertEquals("รับทราบ", (dialog.view(R.id.btnPositive) as TextView).text)
        dialog.click(R.id.btnPositive)

        // With can_dismiss false the button is hidden and the dialog cannot be cancelled.
        val blocking = home(maintenance.format("true", """, "can_dismiss": false""")).dialog("app_on_maintenance")!!
        assertEquals(View.GONE, blocking.view(R.id.btnPositive).visibility)
        assertFalse(blocking.isCancelable)

        assertNull(home(maintenance.format("false", "")).dialog("app_on_maintenance"))
    }

    @Test
    fun announcementShowsOnceAVersionToTheBuildsItIsMeantFor() {
        // The build under test is 116, as the bug-report text shows. A maximum_version of 120
        // includes it and 115 excludes it.
        val announcement = """{"app_announcement": {"announcement_version": %d, "minimum_version": 110, "maximum_version": %d, "announcement": %s}}"""
        val normal = """{"title": "ฟีเจอร์ใหม่", "actions": [{"type": "positive", "text": "อ่านต่อ", "link": "http://localhost/news/3"},
            {"type": "negative", "text": "ปิด"}]}"""
        var home = home(announcement.format(3, 120, normal))
        val dialog = home.dialog("app_announcement")!!
        assertEquals("ฟีเจอร์ใหม่", (dialog.view(R.id.tvTitle) as TextView).text)
        assertEquals("ปิด", (dialog.view(R.id.btnHalfNegative) as TextView).text)
        dialog.click(R.id.btnHalfPositive)
        assertEquals("http://localhost/news/3", home.opened().dataString)
        // Version 3 was already shown, so the same config shows nothing.
        assertNull(home(announcement.format(3, 120, normal)).dialog("app_announcement"))
        // Version 4 is new, but build 116 is past the maximum of 115, so it is skipped. The web
        // announcement below can still show as version 4.
        assertNull(home(announcement.format(4, 115, normal)).dialog("app_announcement"))

        val web = announcement.format(4, 120, """{"type": "web", "url": "http://localhost/news/4"}""")
        home = home(web)
        val page = home.dialog("app_announcement")!!
        // A web announcement loads its url in the dialog's WebView instead of showing a title and
        // buttons.
        assertEquals("http://localhost/news/4", shadowOf(page.view(R.id.announce_web_view) as WebView).lastLoadedUrl)
        page.click(R.id.iv_close)
        assertNull(home(web).dialog("app_announcement"))
    }

    @Test
    fun webViewDialogsShowTheirPageWithTheTokenOnceWithinTheirScheduleAndVersion() {
        // %1$d repeats the id in the URL, so item n loads /promo/n.
        val item = """{"id": %d, "minimum_require": "%s", "url": "http://localhost/promo/%1${'$'}d", "auth_require": true, "enable": true,
            "scheduling": {"start_date_time": "2020-01-01T00:00:00+0700", "end_date_time": "%s-01-01T00:00:00+0700", "frequency": {"is_once": true}}}"""
        // Item 2 needs build 117 and item 3's schedule has already ended, so on build 116 only
        // item 1 qualifies, even though it is listed second.
        val config = """{"app_webview_dialog": {"total": 3, "list": [${item.format(2, "117", 2099)}, ${item.format(1, "116", 2099)},
            ${item.format(3, "100", 2021)}]}}"""
        val shown = { home: HomeActivity -> home.supportFragmentManager.fragments.filterIsInstance<WebDialogDialogFragment>().filter { it.isAdded } }
        val dialog = shown(home(config)).single()
        val page = shadowOf(dialog.view(R.id.announce_web_view) as WebView)
        assertEquals("http://localhost/promo/1", page.lastLoadedUrl)
        // auth_require sends the user's token in an Authorization header of the form Token plus
        // the stored token.
        assertEquals("Token " + DDUser.getInstance().storeToken, page.lastAdditionalHttpHeaders["Authorization"])
        (page.getJavascriptInterface("close") as WebDialogDialogFragment.JSInterface).performClose()
        // The page closes the dialog through its close interface, as its script would.
        waitFor { !dialog.isAdded }
        // is_once keeps item 1 from showing again.
        assertTrue(shown(home(config)).isEmpty())
    }

    @Test
    fun updateDialogsOpenTheStoreAndTheOfferCanBeSkipped() {
        var home = home("""{"app_update": {"minimum_version": 117, "normal_version": 118}}""")
        // minimum_version 117 is above build 116, so the update is forced: an OK-only dialog that
        // cannot be cancelled.
        val forced = home.dialog("app_update") as AppUpdateDialogOkFragment
        assertFalse(forced.isCancelable)
        forced.view(R.id.btnPositive).performClick()
        assertEquals("market://details?id=com.ixvotix.writereditor", home.opened().dataString)

        val offer = """{"app_update": {"minimum_version": 110, "normal_version": 117}}"""
        // Build 116 meets the minimum of 110 but is below the normal version of 117, so the update
        // is only offered, with a cancel button.
        home = home(offer)
        (home.dialog("app_update") as AppUpdateDialogOkCancelFragment).click(R.id.btnPositive)
        assertEquals("market://details?id=com.ixvotix.writereditor", home.opened().dataString)
        (home(offer).dialog("app_update") as AppUpdateDialogOkCancelFragment).click(R.id.btnNegative)
        // Accepting the offer leaves it to show again next time, while declining it stops it from
        // showing.
        assertNull(home(offer).dialog("app_update"))
    }

    @Test
    fun withNoUpdateFromPlayHomeShowsNoPrompt() {
        val home = home()
        // Collects every view level by level. Each step takes the children of the previous level's
        // ViewGroups, and ifEmpty returning null ends the sequence at the leaves.
        val views = generateSequence(listOf(home.window.decorView)) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null }
        }.flatten()
        // No snackbar, no dialog fragment and no activity for result: when Play reports no update,
        // no update prompt of any kind appears.
        assertTrue(views.none { it is SnackbarContentLayout })
        assertTrue(home.supportFragmentManager.fragments.none { it is DialogFragment })
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun bugReportMailsTheIpAndItsLocationWhenTheFlagIsOn() {
        // The report is started through a chooser, and the mail intent is carried as its
        // EXTRA_INTENT.
        val mail = { from: android.app.Activity -> shadowOf(from).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_report).performClick()
        // A report sent from the login screen carries no IP lines.
        assertFalse(mail(login).getStringExtra(Intent.EXTRA_TEXT)!!.contains("IP Address"))

        var home = home("""{"enable_ip_address": true}""")
        home.selectDrawerMenu(RoboMenuItem(R.id.navReportBug))
        // From the drawer the mail is started asynchronously, so the test waits for it.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val report = mail(home)
        assertEquals("mailto:" + "writer-support@novel-portal.example", report.dataString)
        val text = report.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("App: Writer 1.3.48 (116)"))
        assertTrue(text, text.contains("IP Address: 127.0.0.1\n IP Location: Bangkok, Thailand"))

        home = home("""{"enable_ip_address": false}""")
        home.selectDrawerMenu(RoboMenuItem(R.id.navReportBug))
        assertFalse(mail(home).getStringExtra(Intent.EXTRA_TEXT)!!.contains("IP Address"))
    }
}
