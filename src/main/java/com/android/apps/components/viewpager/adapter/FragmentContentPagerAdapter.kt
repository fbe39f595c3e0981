/*
 * Feeds a fixed array of fragments to a view pager in array order, titling each tab with its
 * fragment's fragmentTitle. Only the page on screen is resumed; the others stay started.
 */
package com.android.apps.components.viewpager.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.apps.views.fragments.BaseFragment

/** Pages of fragments, each tab titled with its fragment's title. */
class FragmentContentPagerAdapter(fragmentManager: FragmentManager, private val fragments: Array<BaseFragment>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): BaseFragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].fragmentTitle
}
