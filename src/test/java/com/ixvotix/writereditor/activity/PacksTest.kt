/*
 * Exercises the pack features: the pack page inside NovelActivity, PackDetailActivity's sale and
 * delete actions, NovelPackFilterActivity's two-step pick, SellingDashBoardActivity's yearly table
 * and chart, and UserTransactionActivity's sales list and chart. It also tests
 * SellingDashBoardViewModel's month and year rules directly. Screens are chained the way the app
 * chains them: a helper clicks a view, takes the Intent Robolectric recorded as started, builds
 * the next activity from it, and hands results back with receiveResult. Tests change rows in the
 * server's store between actions and check both the screen and the stored rows. The novel field is
 * set by packPage and must be set before detail() or sales() run.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.db.chart.view.BarChartView
import com.db.chart.view.LineChartView
import com.google.gson.JsonArray
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.viewmodel.SellingDashBoardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Store
import java.time.Duration

/** A novel's packs (the "แพ็ก" page of NovelActivity), their detail, the pack filter, the year's sales and the sales list. */
class PacksTest : AppTestBase() {

    /**
     * Set only by packPage(); detail() and sales() read the started intents from it, so calling
     * them first throws UninitializedPropertyAccessException.
     */
    private lateinit var novel: NovelActivity

    /** The pack page of a novel, as Home's novel row opens it; its list once loaded. */
    private fun packPage(storyId: Int, storyName: String): RecyclerView {
        signIn()
        val intent = Intent().putExtra("storyId", storyId).putExtra("storyName", storyName)
        novel = Robolectric.buildActivity(NovelActivity::class.java, intent).setup().get()
        // Moves the pager to index 3, the page whose list is pack_recycler.
        novel.findViewById<ViewPager>(R.id.novel_view_pager).currentItem = 3
        val list = novel.findViewById<RecyclerView>(R.id.pack_recycler)
        // The list counts as loaded once it holds more than two rows.
        waitFor { list.rowTexts().size > 2 }
        return list
    }

    /** Taps the row that shows [name]. */
    private fun RecyclerView.tap(name: String) = (0 until childCount).map { getChildAt(it) }.first { name in it.texts() }.performClick()

    /** Taps the pack row and opens the detail it starts, once loaded. */
    private fun detail(list: RecyclerView, name: String): Pair<PackDetailActivity, Intent> {
        list.tap(name)
        // The intent is returned as well, so a test can hand the detail's result back to novel
        // with receiveResult.
        val intent = shadowOf(novel).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(PackDetailActivity::class.java, intent).setup().get()
        // A non-empty status label marks the detail as loaded.
        waitFor { detail.text(R.id.tv_pack_detail_status).isNotEmpty() }
        return detail to intent
    }

    private fun Activity.confirm(button: Int) {
        findViewById<View>(button).performClick()
        // The button only opens a dialog; the action runs once confirmDialog() accepts it.
        confirmDialog()
    }

    private fun pack(id: Int) = server.store().first("packs") { it.get("pack_id").asInt == id }

    /** The novel's sales, as the pack page's income header opens them, once a year shows. */
    private fun sales(): SellingDashBoardActivity {
        novel.findViewById<View>(R.id.chart_header_layout).performClick()
        val sales = Robolectric.buildActivity(SellingDashBoardActivity::class.java, shadowOf(novel).nextStartedActivity).setup().get()
        // The year label stays empty until the sales screen has loaded a year.
        waitFor { sales.text(R.id.tv_label).isNotEmpty() }
        return sales
    }

    /** The novel's sales paged back to the year [be] (Buddhist era). */
    private fun salesOfYear(be: Int): SellingDashBoardActivity {
        val sales = sales()
        // Pages backwards only, one year per click, waiting for the label to change each time. For
        // example, with the current year at 2569 BE, salesOfYear(2564) clicks left five times, so
        // be must not be later than the year shown first.
        while (sales.text(R.id.tv_label) != "ปี $be") {
            val shown = sales.text(R.id.tv_label)
            sales.findViewById<View>(R.id.iv_left_action).performClick()
            waitFor { sales.text(R.id.tv_label) != shown }
        }
        return sales
    }

    /** The sales list as the year's sales of the pack page open it ("ดูทั้งหมด"), once it shows [rows] rows. */
    private fun salesList(rows: Int): UserTransactionActivity {
        // Always uses novel 2001, whose sales are the ones listed.
        packPage(2001, "ดาบแห่งสายลม")
        val dashboard = sales()
        dashboard.findViewById<View>(R.id.viewMore).performClick()
        val screen = Robolectric.buildActivity(UserTransactionActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        // Waits for exactly rows children, so callers pass the number of sales they expect.
        waitFor { screen.findViewById<RecyclerView>(R.id.recycler).childCount == rows }
        return screen
    }

    @Test
    fun closingTheSaleOfAPackShowsOnThePackPage() {
        val list = packPage(2001, "ดาบแห่งสายลม")
        assertEquals(listOf("ทั้งหมด 1 แพ็กเกจ"), list.rowTexts()[0])
        assertEquals(listOf("เล่ม 1 ลมแรก", "กำลังขาย", "59 Coin"), list.rowTexts()[1])

        val (detail, intent) = detail(list, "เล่ม 1 ลมแรก")
        assertEquals("เล่ม 1 ลมแรก", detail.supportActionBar!!.title)
        assertEquals("เปิดขาย, ผ่านการตรวจสอบ", detail.text(R.id.tv_pack_detail_status))
        // The spaces around the original price are part of the label's text.
        assertEquals(" 79 Coin ", detail.text(R.id.tv_pack_price_original))
        waitFor { detail.findViewById<RecyclerView>(R.id.chapter_recycler).rowTexts().size == 3 }
        assertEquals(listOf("2", "บทที่ 2 ป่าต้องห้าม (แก้ไข)"), detail.findViewById<RecyclerView>(R.id.chapter_recycler).rowTexts()[2])
        assertEquals("ปิดการขาย", detail.text(R.id.btn_delete_pack))

        // On a pack that is on sale, the delete button closes the sale rather than deleting, as
        // its label showed.
        detail.confirm(R.id.btn_delete_pack)
        waitFor { detail.isFinishing }
        assertEquals("ปิดการขายแพ็กเกจแล้ว", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertFalse(pack(501).get("selling").asBoolean)

        // Handing the detail's result back makes the pack page reload, after which the pack's row
        // shows it is no longer selling.
        shadowOf(novel).receiveResult(intent, Activity.RESULT_OK, null)
        waitFor { list.rowTexts().getOrNull(1)?.contains("เลิกขาย") == true }
    }

    @Test
    fun thePackDetailMarksOnlyItsPaidChapters_alsoAfterRefreshes() {
        val detail = detail(packPage(2001, "ดาบแห่งสายลม"), "เล่ม 1 ลมแรก").first
        val chapters = detail.findViewById<RecyclerView>(R.id.chapter_recycler)
        // Lists the row indices whose paid mark is visible; index 0 is the header row, so index 2
        // is chapter 2.
        val marked = { chapters.rowTexts().indices.filter { chapters.getChildAt(it).findViewById<View>(R.id.iv_pack_state).visibility == View.VISIBLE } }
        val refreshed = { title: String ->
            detail.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).pull()
            waitFor { chapters.row("1")[1] == title }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        waitFor { chapters.childCount == 3 }
        // At first only chapter 2 is marked.
        assertEquals(listOf(2), marked())
        // Chapter 2 turns free, then chapter 1 is renamed: the second refresh binds chapter 1 on
        // the holder that showed the paid chapter 2
        pack(501).getAsJsonArray("chapter_free").add(2)
        refreshed("บทที่ 1 ลมแรกแห่งฤดู")
        server.store().first("chapters") { it.get("story_id").asInt == 2001 && it.get("chapter").asInt == 1 }!!.addProperty("title", "บทที่ 1 ลมใหม่")
        refreshed("บทที่ 1 ลมใหม่")
        assertEquals(emptyList<Int>(), marked())
    }

    @Test
    fun anApprovedPackGoesOnSale_aRefusalIsShownAndTheScreenReloads() {
        // Novel 2002 holds pack 503, which starts off sale and unrefused.
        val list = packPage(2002, "Letters to the Rain")
        val (detail, _) = detail(list, "Letters, complete")
        // The submit button puts the pack on sale; the status, the toast and the stored selling
        // flag must all follow.
        detail.confirm(R.id.btn_summit_for_sell)
        waitFor { detail.text(R.id.tv_pack_detail_status) == "เปิดขาย, ผ่านการตรวจสอบ" }
        assertEquals("เปิดขายแพ็กเกจแล้ว", ShadowToast.getTextOfLatestToast())
        assertTrue(pack(503).get("selling").asBoolean)
        assertEquals("ปิดการขาย", detail.text(R.id.btn_delete_pack))

        // A pack taken off sale by the staff is refused; the screen shows it again as it is, and can delete it
        pack(503).add("state", JsonArray().apply { add("rejected") })
        pack(503).addProperty("selling", false)
        detail.confirm(R.id.btn_summit_for_sell)
        waitFor { detail.text(R.id.tv_pack_detail_status) == "ไม่ผ่านการตรวจสอบ" }
        assertEquals("แพ็กเกจนี้ยังไม่ผ่านการตรวจสอบ", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_summit_for_sell).visibility)
        assertEquals("ลบแพ็กเกจ", detail.text(R.id.btn_delete_pack))

        // A pack already deleted elsewhere is refused, and the screen stays open
        pack(503).addProperty("pack_delete", true)
        // The toast count is taken first, so the wait below only ends on a new toast.
        val toasts = ShadowToast.shownToastCount()
        detail.confirm(R.id.btn_delete_pack)
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertFalse(detail.isFinishing)
        // Clearing the flag again lets the next delete succeed, which finishes the screen and sets
        // pack_delete in the store.
        pack(503).addProperty("pack_delete", false)

        detail.confirm(R.id.btn_delete_pack)
        waitFor { detail.isFinishing }
        assertTrue(pack(503).get("pack_delete").asBoolean)
    }

    @Test
    fun theFilterPicksANovelThenAPackForTheCaller() {
        signIn()
        // Without extras the filter lists novels, each with its pack count.
        val novels = Robolectric.buildActivity(NovelPackFilterActivity::class.java).setup().get()
        val rows = novels.findViewById<RecyclerView>(R.id.recycler)
        waitFor { rows.rowTexts().size > 3 }
        assertEquals(listOf("ดาบแห่งสายลม", "1 แพ็กเกจ"), rows.row("ดาบแห่งสายลม"))
        rows.tap("ดาบแห่งสายลม")
        val started = shadowOf(novels).nextStartedActivityForResult

        val packs = Robolectric.buildActivity(NovelPackFilterActivity::class.java, started.intent).setup().get()
        val packRows = packs.findViewById<RecyclerView>(R.id.recycler)
        waitFor { packRows.rowTexts().size > 2 }
        // Idling lets every row bind before the whole list is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("ดูเฉพาะแพ็กเกจ"), listOf("ดาบแห่งสายลม - ทุกเเพ็ก"), listOf("เล่ม 1 ลมแรก")), packRows.rowTexts())
        // Row 2 is the pack, after the header and the all-packs row.
        packRows.getChildAt(2).performClick()
        assertTrue(packs.isFinishing)

        // The pack screen's result passes through the novel screen, which finishes with storyId,
        // packId and label for its own caller.
        shadowOf(novels).receiveResult(started.intent, shadowOf(packs).resultCode, shadowOf(packs).resultIntent)
        assertTrue(novels.isFinishing)
        val picked = shadowOf(novels).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(novels).resultCode)
        assertEquals(listOf(2001, 501, "เล่ม 1 ลมแรก"), listOf(picked.getIntExtra("storyId", 0), picked.getIntExtra("packId", 0), picked.getStringExtra("label")))
    }

    @Test
    fun thePackPageOpensTheYearsSalesWhichMoveBetweenYears() {
        val year = DateHelper().getThisYear()
        // Early on the 1st in Thailand, whatever the device's zone
        sale(7301, 100, "$year-01-01T03:00:00+0700")
        sale(7302, 50, "${year - 1}-12-28T12:00:00+0700")
        packPage(2001, "ดาบแห่งสายลม")
        val sales = salesOfYear(year + 543)
        val table = sales.findViewById<RecyclerView>(R.id.recycler)
        val chart = sales.findViewById<BarChartView>(R.id.barchart)
        assertEquals("ดาบแห่งสายลม", sales.supportActionBar!!.title)
        // The last column is the amount in baht at 0.36 per unit: 100 units give 36.00. The % 100
        // keeps two digits of the year, for example 2569 gives 69.
        assertEquals(listOf("มกราคม", "1 ม.ค. ${(year + 543) % 100} - 31 ม.ค. ${(year + 543) % 100}", "100", "36.00"), table.row("มกราคม"))
        assertEquals(100f, chart.data[0].getValue(0))
        // The current year is the latest, so the right arrow is hidden there.
        assertEquals(View.INVISIBLE, sales.findViewById<View>(R.id.iv_right_action).visibility)

        // A sale of late December counts in December of its year
        sales.findViewById<View>(R.id.iv_left_action).performClick()
        waitFor { sales.text(R.id.tv_label) == "ปี ${year + 542}" }
        assertEquals("50", table.row("ธันวาคม")[2])
        assertEquals("0", table.row("มกราคม")[2])
        // Chart values are indexed by month, 0 for January and 11 for December.
        assertEquals(listOf(0f, 50f), listOf(chart.data[0].getValue(0), chart.data[0].getValue(11)))
        assertEquals(View.VISIBLE, sales.findViewById<View>(R.id.iv_right_action).visibility)

        sales.findViewById<View>(R.id.iv_right_action).performClick()
        waitFor { sales.text(R.id.tv_label) == "ปี ${year + 543}" }

        // A year that can't be fetched, refused by the server or out of its reach, shows none of
        // the year before's figures, and says so
        val notFetched = { be: Int ->
            val toasts = ShadowToast.shownToastCount()
            sales.findViewById<View>(R.id.iv_left_action).performClick()
            waitFor { ShadowToast.shownToastCount() > toasts }
            assertEquals(sales.getString(R.string.text_api_response_fail), ShadowToast.getTextOfLatestToast())
            assertEquals("ปี $be", sales.text(R.id.tv_label))
            assertEquals(0, table.childCount)
            assertEquals(0f, chart.data[0].getValue(11))
        }
        sales.findViewById<View>(R.id.iv_left_action).performClick()
        waitFor { sales.text(R.id.tv_label) == "ปี ${year + 542}" }
        // Every wallet report request now fails with a 500, so the year before cannot load.
        val refused = answer("/api/v1.5/me/wallet/report") { it.sendResponseHeaders(500, -1); it.close() }
        notFetched(year + 541)
        // Removing this context lets the report path reach the server's usual handler again.
        refused.server.removeContext(refused)
        sales.findViewById<View>(R.id.iv_right_action).performClick()
        // Going forward again must load the year's rows, showing the screen recovers after a
        // failed year.
        waitFor { sales.text(R.id.tv_label) == "ปี ${year + 542}" && table.childCount > 0 }
        // With the server stopped, the request cannot connect at all, the second way a year fails.
        server.stop()
        notFetched(year + 541)
    }

    @Test
    fun thePackPageShowsTheIncomeTheYearsSalesAddUpTo() {
        packPage(2001, "ดาบแห่งสายลม")
        // 118 units at 0.36 give 42.48, the total of the year's table read below.
        waitFor { novel.text(R.id.tv_total_income) == "฿ 42.48" }
        val table = salesOfYear(2569).findViewById<RecyclerView>(R.id.recycler)
        // Scrolls to position 13 so the yearly total row is laid out before it is read.
        table.scrollTo(13)
        assertEquals(listOf("รวมรายได้ตลอดปี", "118", "42.48"), table.row("รวมรายได้ตลอดปี"))
    }

    @Test
    fun aSaleOfLateDecember2020CountsInJanuary2021() {
        sale(7303, 50, "2020-12-28T12:00:00+0700")
        packPage(2001, "ดาบแห่งสายลม")
        val table = salesOfYear(2564).findViewById<RecyclerView>(R.id.recycler)
        // The January row starts on 26 December 2020, and 50 units give 18.00.
        assertEquals(listOf("มกราคม", "26 ธ.ค. 63 - 31 ม.ค. 64", "50", "18.00"), table.row("มกราคม"))
    }

    @Test
    fun theSalesListShowsWhoBoughtNewestFirst_thePackFilterNarrowsIt() {
        // Pack 504 is a copy of pack 501 with a new id and name, so its sale lists under the same
        // novel.
        server.store().insert("packs", pack(501).deepCopy().apply { addProperty("pack_id", 504); addProperty("name", "เล่ม 2 ลมกลาง") })
        sale(7401, 39, "2026-11-20T09:00:00+0700").addProperty("pack_id", 504)
        val screen = salesList(3)
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertEquals("ดาบแห่งสายลม", screen.supportActionBar!!.title)
        // The new pack's sale, then data.json's two sales of pack 501
        val all = listOf(
            listOf("rain_reader", "ดาบแห่งสายลม", "เล่ม 2 ลมกลาง", DateHelper.getDateTimeString("2026-11-20T09:00:00+0700")),
            listOf("new_writer", "ดาบแห่งสายลม", "เล่ม 1 ลมแรก", DateHelper.getDateTimeString("2026-11-12T08:10:00+0700")),
            listOf("rain_reader", "ดาบแห่งสายลม", "เล่ม 1 ลมแรก", DateHelper.getDateTimeString("2026-10-05T19:30:00+0700")))
        assertEquals(all, list.rowTexts())

        screen.findViewById<View>(R.id.filter_layout).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        // The filter is started with request code 5.
        assertEquals(5, started.requestCode)
        val filter = Robolectric.buildActivity(NovelPackFilterActivity::class.java, started.intent).setup().get()
        val packs = filter.findViewById<RecyclerView>(R.id.recycler)
        // The pack list of the filter shows four rows before a pack is tapped.
        waitFor { packs.rowTexts().size == 4 }
        packs.tap("เล่ม 1 ลมแรก")
        shadowOf(screen).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // Picking pack 501 leaves only its two sales, in the same newest-first order.
        waitFor { list.childCount == 2 }
        assertEquals("เล่ม 1 ลมแรก", screen.text(R.id.tv_current_filter))
        assertEquals(all.drop(1), list.rowTexts())
    }

    @Test
    fun theSalesChartShowsEachOfTheLast7Or30Days() {
        val now = System.currentTimeMillis()
        // Sales are placed 2 and 20 days before now, 86_400_000 ms being one day.
        sale(7501, 100, Store.date(now - 2 * 86_400_000L))
        sale(7502, 50, Store.date(now - 20 * 86_400_000L))
        // Four rows: the two sales added here and the two already stored.
        val screen = salesList(4)
        val chart = screen.findViewById<LineChartView>(R.id.line_chart)
        waitFor { chart.data.isNotEmpty() }
        // In the 7-day chart today is index 6, so 2 days ago is index 4, holding 100 units as 36.
        // The average is 36.00 / 7 = 5.14.
        assertEquals(listOf(7, 36f), listOf(chart.data[0].size(), chart.data[0].getValue(4)))
        assertEquals(listOf("฿ 36.00", "เฉลี่ย ฿ 5.14 / วัน"), listOf(screen.text(R.id.tv_total), screen.text(R.id.tv_avg_amount)))

        screen.findViewById<View>(R.id.tv_30_days).performClick()
        waitFor { chart.data[0].size() == 30 }
        // In the 30-day chart today is index 29, so 20 days ago is index 9 (50 units as 18) and 2
        // days ago is index 27. The total is 36 + 18 = 54.00 from 2 sales.
        assertEquals(listOf(18f, 36f), listOf(chart.data[0].getValue(9), chart.data[0].getValue(27)))
        assertEquals(listOf("฿ 54.00", "ขายได้ 2 ครั้ง"), listOf(screen.text(R.id.tv_total), screen.text(R.id.tv_monthly_sell_count)))
    }

    @Test
    fun salesCountInTheMonthsAndYearsTheTableShows() {
        val model = SellingDashBoardViewModel()
        // Up to 2020 a month ran from the 26th to the 25th, and January 2021 from 26 December 2020
        assertEquals(listOf(0, 11, 2), listOf("2020-12-28T12:00:00+0700", "2019-12-20T12:00:00+0700", "2026-03-28T12:00:00+0700").map { model.getSellingMonth(it) })
        // A late-December sale in 2020 counts in the year after, while from 2021 on a sale counts
        // in its own calendar year.
        assertEquals(listOf(false, true), listOf(2020, 2021).map { model.isBuyInYear("2020-12-28T12:00:00+0700", it) })
        assertEquals(listOf(true, false), listOf(2021, 2022).map { model.isBuyInYear("2021-12-31T23:59:59+0700", it) })
    }
}
