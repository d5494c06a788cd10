/*
 * Lists the categories from a string array resource in a vertical RecyclerView. When one is
 * picked, it hands the category name and its mc and sc values to the hosting
 * CreateNewNovelActivity and pops the back stack to leave this screen. The host activity is where
 * the choice is read back after this fragment goes away.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.CreateNewNovelActivity
import com.ixvotix.writereditor.adapter.ChooseCategoryAdapter
import com.ixvotix.writereditor.adapter.OnClickRadioListener
import com.ixvotix.writereditor.data.model.ChooseCategoryInfo
import com.ixvotix.writereditor.databinding.FragmentChooseCategoryBinding

class ChooseCategoryFragment : Fragment() {

    /**
     * Kotlin's lazy inflates once per fragment instance, so if onCreateView runs again it returns
     * the same root view.
     */
    private val binding: FragmentChooseCategoryBinding by lazy {
        FragmentChooseCategoryBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        initInstances()

        return binding.root
    }

    private fun initInstances() {
        val categoryArray = Contextor.getInstance().context.resources.getStringArray(R.array.category_array)
        // A missing activity makes the nullable cast yield null and skips all three writes. A host
        // of another activity type throws ClassCastException instead.
        val chooseCategoryAdapter = ChooseCategoryAdapter(categoryArray, object : OnClickRadioListener {
            override fun clickContent(content: ChooseCategoryInfo) {

                (activity as CreateNewNovelActivity?)?.categoryName = content.category
                (activity as CreateNewNovelActivity?)?.mc = content.mc
                (activity as CreateNewNovelActivity?)?.sc = content.sc

                // Popping returns to whatever transaction put this screen on the back stack.
                activity?.supportFragmentManager?.popBackStack()
            }
        })
        binding.listCategory.layoutManager = LinearLayoutManager(Contextor.getInstance().context, RecyclerView.VERTICAL, false)
        binding.listCategory.adapter = chooseCategoryAdapter
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle, since it reads no arguments.
         */
        fun newInstance(): ChooseCategoryFragment {
            return ChooseCategoryFragment().apply {
                this.arguments = Bundle()
            }
        }
    }

}
