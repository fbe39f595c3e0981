/*
 * Builds the drawer's expandable list from two lists kept side by side: fixed headers, added
 * through addListHeader, come first and have no children, and site groups, rebuilt by
 * updateListHeader from the site's menu, follow them. Every position lookup subtracts the fixed
 * count to reach a site group, so the fixed headers need to be in place before site positions mean
 * anything. Each row is a platform text item showing a title, and group rows also show the
 * header's icon on the left.
 */
package com.android.apps.components.expandablelistview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.android.apps.model.Category
import com.android.apps.model.ObjCategory

/**
 * The drawer's groups: the fixed headers (recently read, favourite), then the story site's hot,
 * category, rank, boy and girl headers. Category and rank list the site's pages as children.
 */
class ExpandableListViewAdapter : BaseExpandableListAdapter() {
    /**
     * Appended to and never cleared, so calling addListHeader twice shows the headers twice.
     */
    private val fixedGroups = ArrayList<Category>()
    /**
     * Each site group pairs its header, which carries the page url, with its child pages.
     */
    private val siteGroups = ArrayList<Pair<Category, List<Category>>>()

    fun addListHeader(list: List<Category>) {
        fixedGroups.addAll(list)
        notifyDataSetChanged()
    }

    /** [list] holds the hot, category, rank, boy and girl headers in that order; their pages come from [objCategory]. */
    fun updateListHeader(list: List<Category>, objCategory: ObjCategory) {
        // Indexed like the headers. Category and rank have no page of their own, so their header
        // gets an empty url.
        val pages = listOf(objCategory.hot, null, null, objCategory.boy, objCategory.girl)
        val children = listOf(emptyList(), objCategory.category, objCategory.rank, emptyList(), emptyList<Category>())
        siteGroups.clear()
        // More than five headers runs past these lists and throws. Fewer headers leave the later
        // groups out.
        list.forEachIndexed { i, header ->
            siteGroups.add(Pair(Category(header.title, pages[i]?.url ?: "", header.icon), children[i]))
        }
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = fixedGroups.size + siteGroups.size

    /**
     * With two fixed headers, position 3 is siteGroups[1], the category header, whose children are
     * objCategory.category.
     */
    override fun getChildrenCount(groupPosition: Int): Int =
        if (groupPosition < fixedGroups.size) 0 else siteGroups[groupPosition - fixedGroups.size].second.size

    override fun getGroup(groupPosition: Int): Category =
        if (groupPosition < fixedGroups.size) fixedGroups[groupPosition] else siteGroups[groupPosition - fixedGroups.size].first

    override fun getChild(groupPosition: Int, childPosition: Int): Category =
        siteGroups[groupPosition - fixedGroups.size].second[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(groupPosition)
        return textView(android.R.layout.simple_expandable_list_item_1, convertView, parent, group.title).apply {
            setCompoundDrawablesWithIntrinsicBounds(group.icon, 0, 0, 0)
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        textView(android.R.layout.simple_list_item_1, convertView, parent, getChild(groupPosition, childPosition).title)

    private fun textView(layout: Int, convertView: View?, parent: ViewGroup, text: String): TextView =
        ((convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)) as TextView).apply {
            this.text = text
        }
}
