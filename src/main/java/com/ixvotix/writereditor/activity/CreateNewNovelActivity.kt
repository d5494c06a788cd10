/*
 * Hosts the new-novel fragment behind a toolbar with an up button. The chosen category name and
 * its mc and sc values are kept in public fields and carried across re-creation through the saved
 * instance state. The fragment is added only on a fresh start, because otherwise the fragment
 * manager restores it. The up button simply runs the back action.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import android.view.MenuItem
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ActivityCreateNewNovelBinding
import com.ixvotix.writereditor.fragment.CreateNewNovelFragment

class CreateNewNovelActivity : BaseAppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityCreateNewNovelBinding by lazy {
        ActivityCreateNewNovelBinding.inflate(layoutInflater)
    }
    var categoryName:String? = null
    var mc:String? = null
    var sc:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initInstances()
        // The category picked before a re-creation comes back; otherwise the free-style
        // defaults apply, with mc "1" and sc "0".
        categoryName = savedInstanceState?.getString("categoryName")
        mc = savedInstanceState?.getString("mc")
        sc = savedInstanceState?.getString("sc")
        // Only categoryName is checked. If it was saved as non-null, mc and sc keep whatever was
        // saved, even null.
        if (categoryName==null){
            categoryName="ฟรีสไตล์ อื่นๆ"
            mc="1"
            sc="0"
        }
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.contentContainer, CreateNewNovelFragment.newInstance(),
                    CreateNewNovelFragment::class.java.simpleName)
                .commit()
    }

    /**
     * These keys must match the ones read in onCreate, or the restored values come back null and
     * the defaults take over.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("categoryName", categoryName)
        outState.putString("mc", mc)
        outState.putString("sc", sc)
    }

    /**
     * init instances
     */
    private fun initInstances() {
        // Default Toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = Contextor.getInstance().context.getString(R.string.tool_bar_text_create_new_novel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if(item.itemId == android.R.id.home){
            // Up behaves exactly like the back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
