/*
 * Hosts the novel-editing fragment for the novel id and title passed as intent extras, reusing the
 * create-novel layout binding, with a toolbar titled for editing. The fragment is added only on a
 * fresh start and only when extras are present. Without extras the content container stays empty.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import android.view.MenuItem
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ActivityCreateNewNovelBinding
import com.ixvotix.writereditor.fragment.EditNovelFragment

class EditNovelActivity : BaseAppCompatActivity() {

    private val binding: ActivityCreateNewNovelBinding by lazy {
        ActivityCreateNewNovelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initInstances()
        val bundle = intent.extras
        if(bundle!=null){
            // A missing novelId gives 0 and a missing title gives null.
            val novelId = bundle.getInt("novelId")
            val novelTitle = bundle.getString("novelTitle")
            // After re-creation the fragment manager restores the existing fragment, so none is
            // added here.
            if (savedInstanceState == null){
                supportFragmentManager.beginTransaction()
                    .add(R.id.contentContainer, EditNovelFragment.newInstance(novelId,novelTitle),
                        EditNovelFragment::class.java.simpleName)
                    .commit()
            }
        }

    }

    /**
     * init instances
     */
    private fun initInstances() {
        // Default Toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = Contextor.getInstance().context.getString(R.string.tool_bar_text_edit_novel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if(item.itemId == android.R.id.home){
            // After the back action, finish is called as well. The item is then still passed to
            // the superclass, and its result is returned.
            onBackPressed()
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
