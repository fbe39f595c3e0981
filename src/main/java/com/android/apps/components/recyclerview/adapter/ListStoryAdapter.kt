/*
 * Shows stories in a recycler list, with an optional loading row at the end that the list stores
 * as a null entry, so view type and binding can tell it apart. updateListStory replaces everything
 * and addListStory appends a page. addViewLoading and removeViewLoading put the loading row on and
 * take it off around the load of the next page. The constructor's type decides where a click goes.
 */
package com.android.apps.components.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.model.Story
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.storydetail.StoryDetailFragment
import com.bumptech.glide.Glide

/**
 * Story cells (view type 0) and a full-width loading row (view type 1). In a home block (type 0) a
 * click opens the story's detail; in a list screen (type 1) it goes to the item click.
 */
class ListStoryAdapter(private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClick {
        fun clickItem(data: Story)
    }

    // null stands for the loading row
    private val listStory = ArrayList<Story?>()
    private var itemClick: OnClick? = null

    fun setItemClick(click: OnClick) {
        itemClick = click
    }

    fun updateListStory(data: List<Story>) {
        listStory.clear()
        listStory.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Call removeViewLoading first, or the new stories land after the loading row. With 20 stories
     * shown and 10 added, rows 20 to 29 are announced as inserted.
     */
    fun addListStory(data: ArrayList<Story>) {
        val start = listStory.size
        listStory.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun addViewLoading() {
        listStory.add(null)
        notifyItemInserted(listStory.size - 1)
    }

    /**
     * Removes only the first loading row, and does nothing when none is shown.
     */
    fun removeViewLoading() {
        val position = listStory.indexOf(null)
        if (position >= 0) {
            listStory.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = listStory.size

    override fun getItemViewType(position: Int): Int = if (listStory[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            // A bare ProgressBar built in code, with no layout to inflate.
            object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        } else {
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_story, parent, false)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind.
        val story = listStory[position] ?: return
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.story_name).text = story.name
        itemView.findViewById<TextView>(R.id.story_info_chapter).text = story.infoChapter
        Glide.with(itemView).load(story.thumbnail).placeholder(R.drawable.big_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.story_thumbnail))
        itemView.setOnClickListener {
            // Type 0 pushes the detail screen onto the activity's main container and the back
            // stack itself, which needs the item's context to be an AppCompatActivity.
            if (type == 0) {
                (itemView.context as AppCompatActivity).supportFragmentManager
                    .push(StoryDetailFragment.getInstance(story), containerViewId = R.id.main, backStack = true)
            } else {
                itemClick?.clickItem(story)
            }
        }
    }
}
