/*
 * Checks the income report screen against seeded sales: the year spinner, the monthly chart and
 * table, the withdrawable total and the transfer tab. It also checks that pull to refresh picks up
 * a sale added to the store after the first load.
 */
package com.ixvotix.writereditor.activity

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.chart.view.LineChartView
import com.google.android.material.tabs.TabLayout
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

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
        // Years are listed newest first, so the oldest year is the last spinner entry.
        assertEquals("รายได้ปี 2559", years.last())
        spinner.setSelection(years.indexOf("รายได้ปี 2569"))

        // The seeded sales: one of 59 coins (21.24 baht) in October 2026 (paid) and one in November (pending)
        val chart = report.findViewById<LineChartView>(R.id.lineChart)
        // The chart has one line of 12 months. Index 9 is the tenth month, counting January as 0.
        waitFor { chart.data.singleOrNull()?.let { it.size() == 12 && it.getValue(9) == 21.24f } == true }
        assertEquals("ตุลาคม", chart.data[0].getLabel(9))
        // A month with no sales is plotted as 0.
        assertEquals(0f, chart.data[0].getValue(8))
        val table = report.findViewById<RecyclerView>(R.id.recycler)
        // Scrolls so the month's row is laid out before its texts are read.
        waitFor { table.scrollTo(8); table.rowTexts().any { it.firstOrNull() == "ตุลาคม" && "21.24 บาท" in it } }
        assertEquals(listOf("ตุลาคม", "1 ต.ค. 69 - 31 ต.ค. 69", "21.24 บาท", "โอนแล้ว"), table.row("ตุลาคม"))
        // A month with no sales shows -- and no status.
        assertEquals(listOf("กันยายน", "1 ก.ย. 69 - 30 ก.ย. 69", "--", ""), table.row("กันยายน"))
        assertEquals("฿ 20.6", report.findViewById<TextView>(R.id.tvWithdrawableIncome).text)

        report.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { report.findViewById<RecyclerView>(R.id.recyclerTransfer)?.adapter?.itemCount ?: 0 > 10 }
        val transfers = report.findViewById<RecyclerView>(R.id.recyclerTransfer)
        transfers.scrollTo(8)
        // The transfer row breaks down 21.24: the 3% withholding is 0.6372, shown as 0.64, and
        // 21.24 - 0.64 = 20.6 is transferred, the same 20.6 as the withdrawable total.
        assertEquals(listOf("ตุลาคม", "1 ต.ค. 69 - 31 ต.ค. 69", "โอนแล้ว", "โอนเข้าบัญชีแล้ว", "รายได้", "21.24 บาท",
            "ภาษีหัก ณ ที่จ่าย", "0.64 บาท", "ยอดโอน", "20.6 บาท"), transfers.row("ตุลาคม"))
        // The pending month shows -- in place of a transfer amount.
        assertEquals("--", transfers.row("พฤศจิกายน").last())
        assertEquals(listOf("กันยายน", "1 ก.ย. 69 - 30 ก.ย. 69", "--"), transfers.row("กันยายน"))
    }

    @Test
    fun pullToRefreshReadsTheServerAgain() {
        val report = report()
        val withdrawable = report.findViewById<TextView>(R.id.tvWithdrawableIncome)
        waitFor { withdrawable.text == "฿ 20.6" }
        // Adds a sale the screen has not read yet.
        sale(7301, 100, standin.Store.now())

        val swipe = report.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.pull()
        // 55.52 is 34.92 more than before, so the refreshed total includes the new sale.
        waitFor { withdrawable.text == "฿ 55.52" }
        // The refresh indicator must stop once the reload is done.
        waitFor { !swipe.isRefreshing }
    }
}
