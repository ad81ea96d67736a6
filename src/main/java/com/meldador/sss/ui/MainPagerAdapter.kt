/*
 * Supplies three fixed pages to a ViewPager2. Position 0 gives pretask, 1 gives current, and any
 * other position gives uploaded; each request builds a new fragment.
 */
package com.meldador.sss.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 ->  FragmentPretask()
            1 -> FragmentCurrent()
            else -> FragmentUploaded()

        }
    }

}
