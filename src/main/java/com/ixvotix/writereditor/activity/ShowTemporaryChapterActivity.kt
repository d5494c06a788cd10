/*
 * Reads the chapter copy named by the "id" extra from TemporaryChapterDBHelper and fills in its
 * novel title, chapter title, save time and HTML body. The delete menu item removes the copy by
 * the same extra and closes the screen.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ActivityShowTemporaryChapterBinding
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.util.DateHelper

/**
 * One chapter copy kept on the device, by its id; its menu deletes the copy.
 */
class ShowTemporaryChapterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityShowTemporaryChapterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val chapter = TemporaryChapterDBHelper.getInstance(this).getChapter(intent.getIntExtra("id", 0))
        // A chapter whose id comes back as 0 is taken as no chapter, which is also what a missing
        // extra asks for. The content is hidden, the empty view is shown, and the fields below
        // stay unset.
        if (chapter.id == 0) {
            binding.content.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            return
        }
        binding.tvNovelTitle.text = chapter.novelTitle
        binding.tvChapterTitle.text = chapter.chapterTitle
        binding.tvSaveDate.text = DateHelper.getDateTimeString(chapter.saveDate)
        // The body loads as UTF-8 HTML with no base URL; a null body loads as an empty page.
        binding.wvChapterBody.loadDataWithBaseURL(null, chapter.chapterBody ?: "", "text/html", "UTF-8", null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.delete_item, Menu.NONE, R.string.text_menu_delete_chapter)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.delete_item) return super.onOptionsItemSelected(item)
        // Deletes by the intent's id, not chapter.id, so the menu still works while the empty view
        // is showing.
        TemporaryChapterDBHelper.getInstance(this).deleteTemporary(intent.getIntExtra("id", 0))
        finish()
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
