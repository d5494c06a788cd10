/*
 * Builds a view pager with two child pages and hands the pager to the hosting HomeActivity, which
 * it casts to. novelListFragment looks up the novels page among this fragment's child fragments,
 * so it works only after the pager has created that page.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvotix.writereditor.activity.HomeActivity
import com.ixvotix.writereditor.adapter.NoTitleViewPagerAdapter
import com.ixvotix.writereditor.databinding.FragmentHomeBinding

/**
 * Home's two tabs, in the order of HomeActivity.tabIndex: the dashboard and the writer's novels.
 * The tabs themselves are the activity's.
 */
class HomeFragment : Fragment() {

    /**
     * first() throws NoSuchElementException when no MyNovelFragment is attached among the child
     * fragments yet.
     */
    val novelListFragment: MyNovelFragment
        get() = childFragmentManager.fragments.filterIsInstance<MyNovelFragment>().first()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        val adapter = NoTitleViewPagerAdapter(childFragmentManager)
        adapter.addFragment(DashboardFragment.newInstance(0), HomeActivity.tabIndex[0])
        adapter.addFragment(MyNovelFragment(), HomeActivity.tabIndex[1])
        binding.viewPager.adapter = adapter
        (requireActivity() as HomeActivity).setViewPager(binding.viewPager)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()

        @JvmStatic
        fun newInstance(userId: Int) = HomeFragment()
    }
}
