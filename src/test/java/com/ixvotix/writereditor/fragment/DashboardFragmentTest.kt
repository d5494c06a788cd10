/*
 * Robolectric tests of the writer dashboard list in HomeActivity. The tests read and seed the data
 * store of a local test server. Each test goes through dashboard(), then checks rows by view type
 * and text against values computed from that store or from a direct ApiService call. Between them
 * the tests cover the stats and income rows, comment rows that open CommentActivity, banners from
 * a remote-config file, and paging and pull-to-refresh of comment rows. View types are compared as
 * plain numbers.
 */
package com.ixvotix.writereditor.fragment

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.CommentActivity
import com.ixvotix.writereditor.activity.HomeActivity
import com.ixvotix.writereditor.activity.IncomeReportActivity
import com.ixvotix.writereditor.listItem.CommentListItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.NumberFormat
import java.util.Locale

class DashboardFragmentTest : AppTestBase() {

    /**
     * Opens the home screen and waits until its dashboard list has rows and none of view type 4.
     * Callers get back the activity, for started-intent checks, and the list itself.
     */
    private fun dashboard(): Pair<HomeActivity, RecyclerView> {
        val home = openHome()
        val list = home.findViewById<RecyclerView>(R.id.dashboard_recycler)
        waitFor { list.types().run { isNotEmpty() && none { it == 4 } } }
        return home to list
    }

    /**
     * Expected numbers are built with US grouping, e.g. 12345 formats as "12,345", so the expected
     * text does not change with the device locale.
     */
    private val number = NumberFormat.getNumberInstance(Locale.US)

    @Test
    fun showsTheWritersStatsIncomeAndNewCommentsAndTheIncomeRowOpensTheReport() {
        val (home, list) = dashboard()
        // Five rows in this order of view types. Rows 0 and 1 are read below as the stats and
        // income rows, and rows 3 and 4 as comment rows.
        assertEquals(listOf(7, 19, 8, 18, 18), list.types())
        // Rows 0 and 1 may still read "--" when the list first settles, so the test waits for real
        // values before comparing.
        waitFor { list.row(0).text(R.id.textViewReadStat) != "--" && list.row(1).text(R.id.tv_total_income) != "--" }

        // Expected figures come from the server's store: the novels of user 1001, and the comments
        // whose story_id matches one of those novels' ids.
        val novels = server.store().where("novels") { it["user_id"].asInt == 1001 }
        val comments = server.store().where("comments") { c -> novels.any { it["id"] == c["story_id"] } }
        val stats = list.row(0)
        // The read count is the sum of view_all over those novels with grouping, e.g. novels with
        // 1200 and 350 views show "1,550".
        assertEquals(number.format(novels.sumOf { it["view_all"].asInt }), stats.text(R.id.textViewReadStat))
        assertEquals(comments.size.toString(), stats.text(R.id.textViewCommentStat))
        assertEquals("128", stats.text(R.id.textViewSubscribeStat))
        // The withdrawable amount is fetched through ApiService from the same server, so the
        // expectation follows whatever value is served. The row shows it after "฿ " with US
        // grouping.
        val withdrawable = reply { ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)).getWithdrawableIncome(it) }.body()!!.data!!.baht
        assertEquals("฿ " + number.format(withdrawable), list.row(1).text(R.id.tv_total_income))

        // The newest comment of another member comes first.
        val row = list.row(3)
        assertEquals("ฉากในป่าเขียนดีมาก", row.text(R.id.tv_message))
        // Only the start of the title is compared; any text after the chapter part is not checked.
        assertTrue(row.text(R.id.tv_title_comment).startsWith("Rain Reader ได้แสดงความคิดเห็นในนิยายเรื่อง ดาบแห่งสายลม (ตอนที่ 2)"))

        val income = list.row(1)
        income.findViewById<View>(R.id.tv_total_income).performClick()
        assertEquals(IncomeReportActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // nextStartedActivity takes each started intent off Robolectric's queue, so this second
        // check needs a second start, this time from the other click target.
        income.findViewById<View>(R.id.upper_layout).performClick()
        assertEquals(IncomeReportActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCommentRowOpensItsCommentsAndAReplyRowTheThreadToAnswer() {
        // Seeds a reader reply that the thread checks below show as #1-2. Its row is expected at
        // position 3, ahead of the story-2001 chapter-2 comment row at position 4.
        readerComment(1, 1, 2, "ตอนต่อไปมาเมื่อไหร่คะ", "2026-11-30T10:00:00+0700")
        val (home, list) = dashboard()

        list.row(4).performClick()
        val comments = shadowOf(home).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, comments.component!!.className)
        // The plain comment row passes its story and chapter ids and no primaryComment, so
        // CommentActivity is opened on the chapter's comments rather than on a thread.
        assertEquals(listOf(2001, 2), listOf(comments.getIntExtra("storyId", 0), comments.getIntExtra("chapterId", 0)))
        assertNull(comments.getParcelableExtra<CommentListItem>("primaryComment"))

        // A reply's row opens its thread with the reply on top, and answers go to that thread.
        list.row(3).performClick()
        // The started intent is fed to a real CommentActivity so that the thread it opens can be
        // both checked and answered.
        val thread = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = thread.findViewById<RecyclerView>(R.id.comment_recycler)
        // The thread is checked once its adapter holds 3 items. The reply #1-2 must come first and
        // #1-1 second.
        waitFor { rows.adapter!!.itemCount == 3 }
        assertEquals("#1-2", rows.row(0).text(R.id.tv_comment_no))
        assertEquals("ตอนต่อไปมาเมื่อไหร่คะ", rows.row(0).text(R.id.tv_message))
        assertEquals("#1-1", rows.row(1).text(R.id.tv_comment_no))

        thread.findViewById<EditText>(R.id.edit_text).setText("อาทิตย์หน้าครับ")
        thread.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { server.store().first("comments") { it["message"].asString == "อาทิตย์หน้าครับ" } != null }
        val answer = server.store().first("comments") { it["message"].asString == "อาทิตย์หน้าครับ" }
        // The thread already holds reply 2, so the answer is stored in story 2001, chapter 1,
        // thread 1, with secondary index 3.
        assertEquals(listOf(2001, 1, 1, 3), listOf("story_id", "chapter", "primary_index", "secondary_index").map { answer[it].asInt })
    }

    @Test
    fun bannersFromRemoteConfigShowWhenEnabledForThisBuildAndInTheirTime() {
        val announcement = server.url() + "/writer/announcement"
        val file = File.createTempFile("remoteconfig", ".json").apply { deleteOnExit() }
        // Of the five banners, only the announcement and /now are expected. /newer asks for build
        // 117 while this build is 116, /off is disabled, and the schedule of /over has already
        // ended.
        file.writeText("""{"app_banner": {"enable": true, "banners": [
            {"url": "$announcement", "minimum_require": "116", "auth_require": true, "height": 90},
            {"url": "${server.url()}/newer", "minimum_require": "117"},
            {"url": "${server.url()}/off", "minimum_require": "1", "enable": false},
            {"url": "${server.url()}/over", "minimum_require": "1", "scheduling": {"start_date_time": "2020-01-01T00:00:00+0700", "end_date_time": "2020-02-01T00:00:00+0700"}},
            {"url": "${server.url()}/now", "minimum_require": "1", "scheduling": {"start_date_time": "2020-01-01T00:00:00+0700", "end_date_time": "2099-01-01T00:00:00+0700"}}]}}""")
        // The config path is set before dashboard() is called; the banner rows checked below come
        // from this file.
        System.setProperty("writer.remoteconfig", file.path)
        val (_, list) = dashboard()
        // The two shown banners, view type 17, sit between row 0 and the income row.
        assertEquals(listOf(7, 17, 17, 19, 8, 18, 18), list.types())

        val web = shadowOf(list.row(1).findViewById<WebView>(R.id.webview))
        // As the expected values show, the auth_require banner gets the platform, app id, version
        // and build appended as a query, and the store token as an Authorization header. /now has
        // no auth_require and loads at its bare URL.
        assertEquals("$announcement?os=android&os_version=35&app_id=com.ixvotix.writereditor&app_version=1.3.48&app_build_version=116", web.lastLoadedUrl)
        assertEquals("Token " + DDUser.getInstance().storeToken, web.lastAdditionalHttpHeaders["Authorization"])
        assertEquals(server.url() + "/now", shadowOf(list.row(2).findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun scrollingLoadsTheNextPagesAndPullingReloads() {
        (1..21).forEach { readerComment(1, 10 + it, 0, "ความเห็นที่ $it", "2025-01-%02dT10:00:00+0700".format(it)) }
        val (home, list) = dashboard()
        // With the 21 added comments, the comment rows exceed one page. 20 show first, and
        // scrolling to the end loads the rest for 23: the 21 added here plus the two present
        // without seeding.
        assertEquals(20, list.types().count { it == 18 })

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { list.types().count { it == 18 } == 23 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A last row of view type 0 is taken as the end of paging. The count must stay at 23 after
        // the extra scroll.
        waitFor { list.types().last() == 0 }
        assertEquals(23, list.types().count { it == 18 })

        readerComment(2, 40, 0, "ความเห็นล่าสุด", "2026-12-01T10:00:00+0700")
        // Pulling reloads from the first page, so the count drops back to 20. The comment seeded
        // after the first load is dated later than all the others added here, and it comes first
        // at row 3.
        home.findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_refresh_layout).pull()
        waitFor { list.types().count { it == 18 } == 20 }
        assertEquals("ความเห็นล่าสุด", list.row(3).text(R.id.tv_message))
    }
}
