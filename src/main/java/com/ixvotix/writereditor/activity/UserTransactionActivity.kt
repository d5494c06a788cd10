/*
 * Runs two independent requests. listCall pages through a novel's transactions into rows, and
 * statCall fetches the chart and totals for the current days range. storyId and packId filter
 * both; the filter screen can change them through request code 5, which reloads everything. The
 * NestedScrollView reaching its end calls loadPage, and pull-to-refresh calls reload. page and
 * total decide when paging stops.
 */
package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.db.chart.animation.Animation
import com.db.chart.model.LineSet
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.UserTransactionDao
import com.ixvotix.writereditor.dao.UserTransactionStat
import com.ixvotix.writereditor.databinding.ActivityUserTransactionBinding
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.PackTransactionItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.util.DateHelper
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Who bought a novel's packs, newest first and a page at a time as the list scrolls, under a line
 * chart of the sales of the last 7 or 30 days. The filter row narrows both to one of the packs.
 */
class UserTransactionActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityUserTransactionBinding
    private val apiService = ApiService(RetrofitBuilder.noCache_2_0())
    private val adapter = BaseRecyclerViewAdapter()
    /**
     * Every loaded page's items collect here. The adapter is handed a fresh copy each time, so
     * later additions don't change the list it already holds.
     */
    private val rows = ArrayList<BaseRecyclerViewItem>()
    private var storyId = 0
    /**
     * 0 means no pack is picked, which is the default until the filter screen returns one.
     */
    private var packId = 0
    private var days = 7
    /**
     * The number of pages already loaded. While it is 0 the next answer clears rows, and loadPage
     * always asks for page + 1.
     */
    private var page = 0
    /**
     * The server's count of transactions for the current filter, compared with rows.size to stop
     * paging.
     */
    private var total = 0
    /**
     * Non-null while a page request is in flight. This keeps repeated scroll events from sending
     * duplicate requests.
     */
    private var listCall: Call<DDResponse<UserTransactionDao>>? = null
    /**
     * Kept so that a newer range or filter can cancel the older chart request.
     */
    private var statCall: Call<DDResponse<UserTransactionStat>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("storyTitle")
        storyId = intent.getIntExtra("storyId", 0)

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // The list lies in the page's scroll view, whose end brings the next page
        (binding.recycler.parent.parent as NestedScrollView).setOnScrollChangeListener { view: NestedScrollView, _, _, _, _ ->
            if (!view.canScrollVertically(1)) loadPage()
        }
        // Changing the range reloads only the chart, because the list does not depend on days.
        binding.tv7Days.setOnClickListener { days = 7; loadStat() }
        binding.tv30Days.setOnClickListener { days = 30; loadStat() }
        binding.filterLayout.setOnClickListener {
            // Code 5 is matched in onActivityResult. NovelPackFilterActivity also passes a nested
            // pick back under code 5.
            startActivityForResult(Intent(this, NovelPackFilterActivity::class.java)
                    .putExtra("storyId", storyId)
                    .putExtra("title", intent.getStringExtra("storyTitle")), 5)
        }
        binding.swipeRefreshLayout.setOnRefreshListener { reload() }
        reload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            // storyId keeps its current value if the pick carries none, while packId falls back to
            // 0 for the whole novel.
            storyId = data.getIntExtra("storyId", storyId)
            packId = data.getIntExtra("packId", 0)
            binding.tvCurrentFilter.text = data.getStringExtra("label")
            reload()
        }
    }

    /** The chart and the list again, from the first page; answers still on their way are dropped. */
    private fun reload() {
        // Cancelling and nulling clears the in-flight guard, so loadPage below can start page 1.
        // The cancelled call's onFailure returns early, so it cannot null the new listCall.
        listCall?.cancel()
        listCall = null
        // rows is not cleared here. The old list stays on screen until the first new page arrives
        // and replaces it.
        page = 0
        loadStat()
        loadPage()
    }

    /** The next page, unless one is on its way or the total is reached. */
    private fun loadPage() {
        // The total check is skipped while page is 0, because total may still hold the previous
        // filter's count. For example, after 20 of 20 rows a reload must still fetch page 1.
        if (listCall != null || (page > 0 && rows.size >= total)) return
        listCall = apiService.getUserTransaction(storyId, packId, page + 1, object : Callback<DDResponse<UserTransactionDao>> {
            override fun onFailure(call: Call<DDResponse<UserTransactionDao>>, t: Throwable) {
                // A cancelled call is ignored, because listCall may already point at its
                // replacement.
                if (call.isCanceled) return
                listCall = null
                binding.swipeRefreshLayout.isRefreshing = false
            }

            override fun onResponse(call: Call<DDResponse<UserTransactionDao>>, response: Response<DDResponse<UserTransactionDao>>) {
                // A missing body or data returns below with the guard cleared and page unchanged,
                // so the next scroll event asks for the same page again.
                listCall = null
                binding.swipeRefreshLayout.isRefreshing = false
                val data = response.body()?.data ?: return
                // The first page replaces the old rows only when it arrives, so the list never
                // shows empty in between.
                if (page == 0) rows.clear()
                // Null transactions are skipped, and the date string is built only when a datetime
                // is present.
                data.transaction?.filterNotNull()?.forEach {
                    rows.add(PackTransactionItem(it.buyer?.thumbnail, it.novel?.thumbnail, it.buyer?.username,
                            it.datetime?.let { date -> DateHelper.getDateString(date, true) }, it.novel?.title, it.packName))
                }
                // For example, if total is 45 and each page brought 20 rows, then after pages 1 to
                // 3 rows.size is 45 and loadPage stops asking.
                total = data.total ?: 0
                page++
                adapter.setRecyclerItem(ArrayList(rows))
            }
        })
    }

    private fun loadStat() {
        // The older chart request is cancelled, and its empty onFailure means nothing is shown for
        // it.
        statCall?.cancel()
        statCall = apiService.getUserTransactionStat(days, storyId, packId, object : Callback<DDResponse<UserTransactionStat>> {
            override fun onFailure(call: Call<DDResponse<UserTransactionStat>>, t: Throwable) {}

            override fun onResponse(call: Call<DDResponse<UserTransactionStat>>, response: Response<DDResponse<UserTransactionStat>>) {
                // A missing body or data leaves the chart and totals as they were.
                response.body()?.data?.let { showStat(it) }
            }
        })
    }

    /** Each day of the range on the chart (none sold: 0), the range, its totals and the day's average. */
    private fun showStat(stat: UserTransactionStat) {
        // An unparseable start date leaves the chart untouched.
        val day = DateHelper().stringToCalendar(stat.startDate) ?: return
        // Server dates are converted through dateInThai, so they match getDateString of each
        // calendar day below. A missing baht counts as 0.0, and with duplicate dates associate
        // keeps the last.
        val baht = stat.stats.orEmpty().filterNotNull().associate { DateHelper.dateInThai(it.date) to (it.baht ?: 0.0) }
        val labels = ArrayList<String>()
        val values = ArrayList<Float>()
        // Draws one point per day for the current days value. For example, with days = 7 and a
        // start on the 1st, the labels run from the 1st to the 7th, and any day not in the map
        // plots 0.
        repeat(days) {
            labels.add(DateHelper.format(day, "%d %*_m"))
            values.add((baht[DateHelper.getDateString(day.time, false)] ?: 0.0).toFloat())
            // day is advanced in place by one day each round, and Calendar handles month and year
            // rollover.
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        val white = ContextCompat.getColor(this, R.color.White)
        binding.lineChart.reset()
        binding.lineChart.addData(LineSet(labels.toTypedArray(), values.toFloatArray()).setColor(white).setDotsColor(white).setThickness(5f))
        binding.lineChart.show(Animation())
        binding.tvDateRange.text = DateHelper.format(stat.startDate, "%d %*_m %*_y") + " - " + DateHelper.format(stat.endDate, "%d %*_m %*_y")
        // Locale.US fixes the separators, so 1234.5 shows as "฿ 1,234.50".
        binding.tvTotal.text = String.format(Locale.US, "฿ %,.2f", stat.baht ?: 0.0)
        // The average divides by every day of the range, days without sales included: 700 baht
        // over 7 days shows 100.00.
        binding.tvAvgAmount.text = String.format(Locale.US, "เฉลี่ย ฿ %,.2f / วัน", (stat.baht ?: 0.0) / days)
        binding.tvMonthlyIncome.text = String.format(Locale.US, "%,d Coin", stat.coin ?: 0)
        binding.tvMonthlySellCount.text = String.format(Locale.US, "ขายได้ %,d ครั้ง", stat.count ?: 0)
        // The chosen range is highlighted when the answer arrives, not when the user taps.
        binding.tv7Days.alpha = if (days == 7) 1f else 0.5f
        binding.tv30Days.alpha = if (days == 30) 1f else 0.5f
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
