package com.ixvotix.writereditor.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments whose tabs show no title; the host puts its own view on each tab.
 */
class NoTitleViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    /**
     * The title names the page for the caller's own reading; tabs don't show it.
     */
    fun addFragment(fragment: Fragment, @Suppress("UNUSED_PARAMETER") title: String) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = null
}
