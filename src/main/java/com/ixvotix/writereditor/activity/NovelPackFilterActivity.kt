package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.databinding.ActivityNovelPackFilterBinding
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.viewmodel.NovelPackFilterViewModel

/**
 * Picks a novel, then one of its packs. The picked row's storyId, packId and label go back to the
 * caller; a novel with packs opens this screen again for that novel, and its pick is passed on.
 */
class NovelPackFilterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNovelPackFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewModel = ViewModelProvider(this).get(NovelPackFilterViewModel::class.java)
        viewModel.selectedStoryId = intent.getIntExtra("storyId", 0)
        viewModel.selectedTitle = intent.getStringExtra("title") ?: ""
        supportActionBar?.title = viewModel.selectedTitle

        val adapter = BaseRecyclerViewAdapter()
        adapter.setRetryClickListener { viewModel.getList(false) }
        val layoutManager = LinearLayoutManager(this)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter
        // The novels come a page at a time; a novel's packs come all at once
        if (viewModel.selectedStoryId == 0) binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.getList(false)
            }
        })
        viewModel.getDataList().observe(this) { list ->
            adapter.setRecyclerItem(ArrayList<BaseRecyclerViewItem>(list))
        }
        viewModel.getList(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
