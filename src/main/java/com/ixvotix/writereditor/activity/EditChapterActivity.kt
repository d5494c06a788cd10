/*
 * Hosts EditChapterFragment in the chapter-creation layout under a toolbar with an up arrow. The
 * fragment gets the novel name, story id and chapter id from the launching intent, and a missing
 * id extra arrives as 0.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.fragment.EditChapterFragment

/**
 * The editor of a published chapter or draft, with the chapter screen's extras.
 */
class EditChapterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_chapter)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.tool_bar_text_edit_draft)
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored the editor in contentContainer, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentContainer, EditChapterFragment.newInstance(
                    intent.getStringExtra("novelName"),
                    intent.getIntExtra("storyId", 0),
                    intent.getIntExtra("chapterId", 0)))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back handling rather than finish(), so the toolbar arrow takes the
        // same path as the device back button.
        onBackPressed()
        return true
    }
}
