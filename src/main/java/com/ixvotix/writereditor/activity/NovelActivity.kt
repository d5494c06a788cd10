package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.ixvotix.writereditor.databinding.ActivityNovelPageBinding
import com.ixvotix.writereditor.fragment.NovelChapterIndexFragment
import com.ixvotix.writereditor.fragment.NovelCoverFragment
import com.ixvotix.writereditor.fragment.NovelDraftFragment
import com.ixvotix.writereditor.fragment.SellingFragment
import com.ixvotix.writereditor.viewmodel.NovelPageViewModel
import com.ixvotix.writereditor.viewmodel.PackListViewModel

/**
 * One of the writer's novels: its cover page, chapter index, drafts and packs. Screens opened from
 * here report back through onActivityResult, which refreshes the page.
 */
class NovelActivity : BaseAppCompatActivity() {

    lateinit var novelPageViewModel: NovelPageViewModel
    var storyId: Int = 0
    private var storyName: String = ""
    private lateinit var binding: ActivityNovelPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNovelPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        storyId = intent.getIntExtra("storyId", 0)
        storyName = intent.getStringExtra("storyName") ?: ""

        novelPageViewModel = ViewModelProvider(this).get(NovelPageViewModel::class.java)
        novelPageViewModel.storyId = storyId
        novelPageViewModel.novelDao.observe(this) { novel ->
            binding.placeHolder.root.visibility = View.GONE
            // The name follows the server's, e.g. after the novel was edited.
            novel?.story?.title?.let { storyName = it; supportActionBar?.title = it }
        }

        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = storyName

        val pages = listOf<Pair<String, Fragment>>(
            "ข้อมูลนิยาย" to NovelCoverFragment.newInstance(),
            "สารบัญ" to NovelChapterIndexFragment.newInstance(),
            "แบบร่าง" to NovelDraftFragment.newInstance(),
            "แพ็ก" to SellingFragment.newInstance(storyId, storyName)
        )
        binding.novelViewPager.offscreenPageLimit = pages.size
        binding.novelViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second
            override fun getPageTitle(position: Int) = pages[position].first
        }
        binding.novelTabLayout.setupWithViewPager(binding.novelViewPager)

        binding.fabCreateChapter.setOnClickListener {
            val intent = Intent(this, CreateNewChapterActivity::class.java)
            intent.putExtra("storyId", storyId)
            intent.putExtra("storyName", storyName)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Loads the first pages of chapters and drafts, the view stats and the packs again, from the
     * server.
     */
    fun refresh() {
        novelPageViewModel.loadNovelHeaderAndChapterList(page = 1, forceNetwork = true)
        novelPageViewModel.loadViewStat(forceNetwork = true)
        novelPageViewModel.loadDraft(page = 1, forceNetwork = true)
        // The packs too: their rows open the pack detail from here
        supportFragmentManager.fragments.filterIsInstance<SellingFragment>().filter { it.view != null }
            .forEach { it.packListViewModel.perform(PackListViewModel.PackListAction.Query(storyId)) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A fragment's request (its code above the low 16 bits) is refreshed by the fragment itself.
        if (requestCode shr 16 == 0) refresh()
        setResult(RESULT_OK)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
