/*
 * A pager adapter backed by an ordered list of tag-and-fragment pairs. Pages are added by tag, and
 * a tag can also be used to look a page up again. Page positions follow insertion order, and with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodFragment

class OrderMethodPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = arrayListOf<Pair<String, Fragment>>()

    /**
     * A repeated tag is ignored, so the first fragment added under that tag is kept and the pager
     * is not notified.
     */
    fun addFragment(fragment: Fragment, fragmentTag: String) {
        if (fragmentTag !in pages.map { it.first }) {
            pages.add(Pair(fragmentTag, fragment))
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null if the tag is unknown or its fragment is not an OrderMethodFragment.
     */
    fun findFragment(fragmentTag: String): OrderMethodFragment? =
            pages.find { it.first == fragmentTag }?.second as? OrderMethodFragment

    /**
     * The position is an index into insertion order and must be below getCount().
     */
    override fun getItem(position: Int): Fragment {
        return pages[position].second
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * Empties the list without calling notifyDataSetChanged.
     */
    fun clearFragments() {
        pages.clear()
    }
}
