/*
 * Hosts the chapter-creation fragment for a story whose id and name arrive as intent extras, and
 * sets up a toolbar with an up button. On a fresh start it adds a new fragment under its
 * class-name tag. After re-creation it points its field at the fragment the manager restored under
 * that tag. Both the up button and the back key go to the fragment's cancelCreate instead of the
 * default back handling.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import android.view.MenuItem
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.fragment.CreateNewChapterFragment

class CreateNewChapterActivity : BaseAppCompatActivity() {
    private var storyId: Int = 0
    private var storyName: String? = null
    lateinit var createNewChapterFragment :CreateNewChapterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
        }

        setContentView(R.layout.activity_create_new_chapter)
        val bundle = intent.extras
        if(bundle!=null){
            // A missing key gives storyId 0 and storyName "". With no extras at all, storyName
            // stays null.
            storyId = bundle.getInt("storyId",0)
            storyName = bundle.getString("storyName","")
        }
        // Always built first so the lateinit field is set even when no restored fragment is found
        // by tag below.
        createNewChapterFragment = CreateNewChapterFragment.newInstance(storyId, storyName)
        initInstances()

        // A restored instance already has the fragment attached, so adding it again would
        // duplicate it.
        if (savedInstanceState == null){
            val bs = supportFragmentManager.beginTransaction()
                .add(R.id.contentContainer,createNewChapterFragment,
                    CreateNewChapterFragment::class.java.simpleName)
            bs.commit()
        } else {
            (supportFragmentManager.findFragmentByTag(CreateNewChapterFragment::class.java.simpleName)
                    as? CreateNewChapterFragment)?.let { createNewChapterFragment = it }
        }

    }
    private fun initInstances(){
        // Default Toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setActionbarTitle(R.string.tool_bar_text_create_new_chapter)

    }

    /**
     * setActionbarTitle  ตั้งชื่อ actionbar
     * @param resource : xml resource id
     */
    fun setActionbarTitle(resource:Int){
        try {
            // If the lookup of the given resource throws, the title falls back to the
            // create-new-chapter string.
            supportActionBar?.title = Contextor.getInstance().context.getString(resource)
        }catch (e:Exception){
            supportActionBar?.title = Contextor.getInstance().context.getString(R.string.tool_bar_text_create_new_chapter)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button is consumed here and never reaches the superclass.
        if(item.itemId == android.R.id.home){
            createNewChapterFragment.cancelCreate()
            return true

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so whether the screen closes depends on cancelCreate.
     */
    override fun onBackPressed() {
        createNewChapterFragment.cancelCreate()
    }
}
