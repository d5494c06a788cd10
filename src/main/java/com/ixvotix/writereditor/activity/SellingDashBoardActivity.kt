/*
 * Binds SellingDashBoardViewModel's live data to the bar chart, the table, the label and the two
 * arrows; the activity keeps no paging state of its own. The arrows and the swipe gesture only
 * call the view model, and its emissions redraw the views. The story id and title come from the
 * intent and are passed unchanged to UserTransactionActivity.
 */
package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.db.chart.animation.Animation
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.databinding.ActivitySellingDashBoardBinding
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.viewmodel.SellingDashBoardViewModel

/**
 * A novel's sales of a year, month by month: a bar chart of the coins and the table of coins and
 * baht, with the previous and next year a tap away.
 */
class SellingDashBoardActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySellingDashBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("storyTitle")

        val viewModel = ViewModelProvider(this).get(SellingDashBoardViewModel::class.java)
        val adapter = BaseRecyclerViewAdapter()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // The table starts from the current year and the intent's story id. Each emitted list
        // replaces all rows and stops the refresh spinner, so the spinner stops only when a list
        // arrives.
        viewModel.getTableData(DateHelper().getThisYear(), intent.getIntExtra("storyId", 0)).observe(this) { list ->
            adapter.setRecyclerItem(ArrayList<BaseRecyclerViewItem>(list))
            binding.swipeRefreshLayout.isRefreshing = false
        }
        viewModel.chartSetData.observe(this) { barSet ->
            binding.barchart.reset()
            binding.barchart.addData(barSet)
            binding.barchart.show(Animation())
        }
        viewModel.headerText.observe(this) { binding.tvLabel.text = it }
        // INVISIBLE rather than GONE keeps each arrow's space in the layout while it is disabled.
        viewModel.leftButtonEnable.observe(this) { binding.ivLeftAction.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        viewModel.rightButtonEnable.observe(this) { binding.ivRightAction.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        binding.ivLeftAction.setOnClickListener { viewModel.prevPage() }
        binding.ivRightAction.setOnClickListener { viewModel.nextPage() }
        // A pull only asks the view model to refresh; the spinner is turned off by the table
        // observer above.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        // "ดูทั้งหมด": who bought the novel's packs
        binding.viewMore.setOnClickListener {
            startActivity(Intent(this, UserTransactionActivity::class.java)
                    .putExtra("storyId", intent.getIntExtra("storyId", 0))
                    .putExtra("storyTitle", intent.getStringExtra("storyTitle")))
        }
        // The first load goes through the same refresh call that the swipe gesture uses.
        viewModel.refresh()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
