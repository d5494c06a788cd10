package com.ixvotix.writereditor.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.chart.view.LineChartView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The visible texts of a view and its children. */
internal fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOf(text.toString())
    else -> emptyList()
}

/** The texts of each row a list shows. */
internal fun RecyclerView.rows(): List<List<String>> = (0 until childCount).map { getChildAt(it).texts() }

/** Scrolls a list so that its row at [position] comes first on screen. */
internal fun RecyclerView.scrollTo(position: Int) {
    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The row that starts with [first]. */
internal fun RecyclerView.row(first: String): List<String> = rows().first { it.firstOrNull() == first }

class IncomeReportActivityTest : AppTestBase() {

    private fun report(): IncomeReportActivity {
        signIn()
        return Robolectric.buildActivity(IncomeReportActivity::class.java).setup().get()
    }

    @Test
    fun aYearPickedShowsItsMonthsInTheChartTheTableAndTheTransferList() {
        val report = report()
        val spinner = report.findViewById<Spinner>(R.id.spinner)
        waitFor { spinner.adapter != null }
        val years = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertEquals("รายได้ปี 2559", years.last())
        spinner.setSelection(years.indexOf("รายได้ปี 2569"))

        // The seeded sales: one of 59 baht in October 2026 (paid) and one in November (pending)
        val chart = report.findViewById<LineChartView>(R.id.lineChart)
        waitFor { chart.data.singleOrNull()?.let { it.size() == 12 && it.getValue(9) == 59f } == true }
        assertEquals("ตุลาคม", chart.data[0].getLabel(9))
        assertEquals(0f, chart.data[0].getValue(8))
        val table = report.findViewById<RecyclerView>(R.id.recycler)
        waitFor { table.scrollTo(8); table.rows().any { it.firstOrNull() == "ตุลาคม" && "59 บาท" in it } }
        assertEquals(listOf("ตุลาคม", "1 ต.ค. 69 - 31 ต.ค. 69", "59 บาท", "โอนแล้ว"), table.row("ตุลาคม"))
        assertEquals(listOf("กันยายน", "1 ก.ย. 69 - 30 ก.ย. 69", "--", ""), table.row("กันยายน"))
        assertEquals("฿ 57.23", report.findViewById<TextView>(R.id.tvWithdrawableIncome).text)

        report.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { report.findViewById<RecyclerView>(R.id.recyclerTransfer)?.adapter?.itemCount ?: 0 > 10 }
        val transfers = report.findViewById<RecyclerView>(R.id.recyclerTransfer)
        transfers.scrollTo(8)
        assertEquals(listOf("ตุลาคม", "1 ต.ค. 69 - 31 ต.ค. 69", "โอนแล้ว", "โอนเข้าบัญชีแล้ว", "รายได้", "59 บาท",
            "ภาษีหัก ณ ที่จ่าย", "1.77 บาท", "ยอดโอน", "57.23 บาท"), transfers.row("ตุลาคม"))
        assertEquals("--", transfers.row("พฤศจิกายน").last())
        assertEquals(listOf("กันยายน", "1 ก.ย. 69 - 30 ก.ย. 69", "--"), transfers.row("กันยายน"))
    }

    @Test
    fun pullToRefreshReadsTheServerAgain() {
        val report = report()
        val withdrawable = report.findViewById<TextView>(R.id.tvWithdrawableIncome)
        waitFor { withdrawable.text == "฿ 57.23" }
        server.store().insert("sales", JsonObject().apply {
            addProperty("id", 7301); addProperty("pack_id", 501); addProperty("story_id", 2001)
            addProperty("buyer_user_id", 1002); addProperty("total_price", 100.0); addProperty("total_coin", 100)
            addProperty("buy_at", standin.Store.now())
        })

        val swipe = report.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { withdrawable.text == "฿ 154.23" }
        waitFor { !swipe.isRefreshing }
    }
}
