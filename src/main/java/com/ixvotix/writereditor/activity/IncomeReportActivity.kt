/*
 * Shows a yearly income report with a year spinner, summary text fields, a two-tab pager and a
 * line chart of the selected year's entries. onCreate sets up the pager, pull-to-refresh, spinner
 * listener, LiveData observers and toolbar, in that order. Observers copy view-model results into
 * views, and the spinner's adapter is filled from the spinnerList emission. Choosing a year loads
 * the yearly report on both view models. Each new LineSet rebuilds the chart, tooltip and axis
 * range, and a tableData emission from either view model stops the refresh indicator.
 */
package com.ixvotix.writereditor.activity

import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.db.chart.animation.Animation
import com.db.chart.model.LineSet
import com.db.chart.renderer.AxisRenderer
import com.db.chart.tooltip.Tooltip
import com.db.chart.util.Tools
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.IncomeViewPagerAdapter
import com.ixvotix.writereditor.databinding.ActivityIncomeReportBinding
import com.ixvotix.writereditor.viewmodel.IncomeReportViewModel
import com.ixvotix.writereditor.viewmodel.TransferListViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class IncomeReportActivity : BaseAppCompatActivity() {
    private val incomeReportViewModel: IncomeReportViewModel by viewModels()
    private val transferListViewModel: TransferListViewModel by viewModels()
    /**
     * Lazy, so inflation happens on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityIncomeReportBinding by lazy { ActivityIncomeReportBinding.inflate(layoutInflater) }
    /**
     * Reassigned on every setupLineChart call; the chart's end-of-animation runnable and its
     * tooltip binding use the latest instance.
     */
    private lateinit var mTip: Tooltip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViewPager()
        // Without a selected item, selectedItem.toString() yields "null" and spinnerSelectedYear
        // would fail in toInt(), so the indicator is cleared and nothing loads.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (binding.spinner.selectedItem == null) {
                binding.swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            // A refresh also reloads withdrawable income, which a spinner selection does not.
            incomeReportViewModel.loadYearlyReport(spinnerSelectedYear)
            incomeReportViewModel.loadWithdrawableIncome()
            transferListViewModel.loadYearlyTransferReport(spinnerSelectedYear)
        }
        setupSpinner()
        setupViewModel()
        setupToolbar()
    }

    private fun setupViewPager() {
        val adapter = IncomeViewPagerAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // Only positions 0 and 1 get a title; any other position keeps an empty tab label.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position ->
            when (position) {
                0 -> tab.text = resources.getString(R.string.text_total_income)
                1 -> tab.text = resources.getString(R.string.text_transfer_list)
            }
        }.attach()
    }

    private fun setupSpinner() {
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // No yearly report is requested in setupViewModel; the first load comes from this
                // callback once the spinner has items.
                incomeReportViewModel.loadYearlyReport(spinnerSelectedYear)
                transferListViewModel.loadYearlyTransferReport(spinnerSelectedYear)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupViewModel() {
        // The emitted table is ignored here; the emission only ends a pull-to-refresh.
        incomeReportViewModel.tableData.observe(this) { binding.swipeRefreshLayout.isRefreshing = false }
        incomeReportViewModel.lineChartSet.observe(this) { lineChartSet ->
            setupLineChart(lineChartSet)
        }
        incomeReportViewModel.yearlyIncome.observe(this) { binding.tvYearIncome.text = it }

        incomeReportViewModel.withdrawableIncome.observe(this) {
            binding.tvWithdrawableIncome.text = it
        }

        incomeReportViewModel.monthlyTransaction.observe(this) {
            binding.tvMonthlyTransaction.text = it
        }

        // Each emission installs a new adapter, so the selection starts again from the new list.
        incomeReportViewModel.spinnerList.observe(this) { list ->
            binding.spinner.setAdapter(
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, list)
            )
        }

        incomeReportViewModel.thisYearText.observe(this) { binding.tvThisYear.text = it }

        incomeReportViewModel.thisMonthText.observe(this) { binding.tvThisMonth.text = it }

        // The initial requests run after the observers are attached, so their results reach the
        // views.
        incomeReportViewModel.calculateCurrentAccountingDate()
        incomeReportViewModel.getSpinnerList_2()
        incomeReportViewModel.loadWithdrawableIncome()
        transferListViewModel.tableData.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        transferListViewModel.calculateCurrentAccountingDate()
    }

    /**
     * Rebuilds the chart from scratch for each LineSet emission. An empty set hides the chart
     * before listeners and axes are configured.
     */
    private fun setupLineChart(dataSet: LineSet) {
        with(binding) {
            // Reset Line Chart
            lineChart.reset()
            // Removes any tooltip left from the previous data set before the new one is drawn.
            lineChart.dismissAllTooltips()

            // Create Tooltip
            mTip = Tooltip(this@IncomeReportActivity, R.layout.tooltip_line_chart_income_label, R.id.tv_value)
                .apply {
                    // The tooltip is placed above its entry, sized 150 by 60 dp, and fades and
                    // scales in over 150 ms.
                    setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP)
                    setDimensions(Tools.fromDpToPx(150f).toInt(), Tools.fromDpToPx(60f).toInt())
                    setEnterAnimation(
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
                    ).duration = 150
                    pivotX = Tools.fromDpToPx(65f) / 2
                    pivotY = Tools.fromDpToPx(25f)
                }

            // Check Amount
            if(dataSet.size() < 1) {
                // mTip is already assigned here, so later code never sees it uninitialized even
                // after this early return.
                lineChart.visibility = View.GONE
                return
            } else {
                lineChart.visibility = View.VISIBLE
            }

            // Config Line Set
            dataSet.setColor(ContextCompat.getColor(this@IncomeReportActivity, R.color.White))
                    .setDotsColor(ContextCompat.getColor(this@IncomeReportActivity, R.color.White))
                    .setThickness(5f)

            // SetLine Chart
            lineChart.apply {
                reset()
                // Y labels get thousands grouping, for example 12500 is shown as "12,500".
                setLabelsFormat(DecimalFormat("#,###"))
                Paint().apply {
                    color = Color.parseColor("#f8a21b")
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                    strokeWidth = Tools.fromDpToPx(.8f)
                }.also { setGrid(10, 0, it) }
                addData(dataSet)

                try{
                    notifyDataUpdate()
                } catch (ex: Exception){}

            }

            // Setup Tooltip OnClick Action
            lineChart.setOnEntryClickListener { setIndex, entryIndex, rect ->
                try{
                    // The text views live in the tooltip layout added to the chart, so they are
                    // found through lineChart. Values use US grouping, for example 1234.5 becomes
                    // "1,234.5".
                    lineChart.findViewById<TextView>(R.id.tv_value_x).text = dataSet.getLabel(entryIndex)
                    lineChart.findViewById<TextView>(R.id.tv_value_y).text = "฿ ${NumberFormat.getNumberInstance(Locale.US).format(dataSet.getValue(entryIndex).toString().toDouble())}"
                } catch (ex: Exception){

                }
            }
            // Tapping the chart outside an entry closes any open tooltip.
            lineChart.setOnClickListener {
                lineChart.dismissAllTooltips()
            }

            // Setup Runnable
            val runnable = Runnable {
                // Skip when the dataset is empty
                if(dataSet.size() < 1)
                    return@Runnable

                // Remove ToolTip
                lineChart.let {
                    // Removes the previous tooltip view so it is not added twice when showTooltip
                    // runs again.
                    it.removeView(mTip)
                    try{
                        // Show the tooltip on the last non-zero entry
                        var lastEntryIndex = dataSet.size() - 1
                        // Scans backward for the last non-zero value, for example [5, 8, 0, 0]
                        // gives index 1. If every value is zero, the last index is kept.
                        for(i in (dataSet.size() - 1) downTo 0) {
                            if(dataSet.getValue(i) != 0f) {
                                lastEntryIndex = i
                                break
                            }
                        }
                        // Entry rectangles of the first set; the one at lastEntryIndex anchors the
                        // tooltip.
                        val rect = it.getEntriesArea(0)
                        mTip.prepare(rect?.get(lastEntryIndex), dataSet.getValue(lastEntryIndex))
                        it.showTooltip(mTip, true)
                        // Change Label
                        lineChart.findViewById<TextView>(R.id.tv_value_x).text = dataSet.getLabel(lastEntryIndex)
                        lineChart.findViewById<TextView>(R.id.tv_value_y).text = "฿ ${NumberFormat.getNumberInstance(Locale.US).format(dataSet.getValue(lastEntryIndex).toString().toDouble())}"
                    } catch (ex: Exception){ }
                }
            }

            // Find Max Value
            var maxValue = 0f
            // Starts at 0, so negative values never raise the maximum.
            for (i in 0 until dataSet.size()) {
                if (maxValue < dataSet.getValue(i))
                    maxValue = dataSet.getValue(i)
            }
            // Counts digits of the integer part, for example 4567.8 gives 4.
            val lengthOfValue = maxValue.toInt().toString().length

            // Axis step is the power of ten below the max value
            val axisStep = Math.pow(10.0, (lengthOfValue - 1).toDouble()).toFloat()
            // Small maxima use a fixed 0 to 30 range in steps of 10, so a year of tiny values
            // still gets three grid rows.
            if (maxValue < 30f) {
                lineChart.setAxisBorderValues(0f, 30f, 10f)
            } else {
                lineChart.setAxisBorderValues(0f, maxValue, axisStep)
            }


            try {
               // The X labels are hidden, and the Y labels are drawn outside the axis. The bounce
               // and fade animation runs the runnable when it ends, which shows the tooltip on the
               // last non-zero entry.
               lineChart.setYAxis(false)
                   .setXLabels(AxisRenderer.LabelPosition.NONE)
                   .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                   .setTooltips(mTip)
                   .show(Animation()
                       .setInterpolator(BounceInterpolator())
                       .fromAlpha(0)
                       .withEndAction(runnable))
            } catch (ex: Exception) {
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setHomeButtonEnabled(true);
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.title = "สรุปรายได้จากการขายนิยาย"
    }

    // Selected item ends with a Buddhist-era year; convert it to the Gregorian year
    private val spinnerSelectedYear: Int
        get() {
            // Only the last space-separated token is parsed, for example an item ending in 2567
            // gives 2567 - 543 = 2024. A non-numeric last token throws.
            val spinnerList = binding.spinner.selectedItem.toString().split(" ")
            return spinnerList.last().toInt() - 543
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation leaves the report instead of walking a parent activity chain.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
