/*
 * Supplies a ViewPager2 with two fragment pages: page 0 builds a TotalIncomeFragment and page 1 a
 * TransferListFragment, each through its newInstance factory.
 */
package com.ixvotix.writereditor.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvotix.writereditor.fragment.TotalIncomeFragment
import com.ixvotix.writereditor.fragment.TransferListFragment

class IncomeViewPagerAdapter(fragmentManager : FragmentManager, lifecycle : Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() : Int {
        return 2
    }
    override fun createFragment(position : Int) : Fragment {
        // Any position past 1 falls back to the total-income page.
        return when (position) {
            0 -> TotalIncomeFragment.newInstance()
            1 -> TransferListFragment.newInstance()
            else -> TotalIncomeFragment.newInstance()
        }
    }
}
