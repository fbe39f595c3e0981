package com.android.apps.components.recyclerview.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.model.Chapter
import com.android.apps.model.Story
import io.realm.Realm
import io.realm.RealmObjectChangeListener

/**
 * The chapters of a story, the one being read in bold. A click hands on the chapter's index.
 */
class ChapterAdapter(private var story: Story, private val realm: Realm) : RecyclerView.Adapter<ChapterAdapter.ViewHolder>() {

    interface OnClick {
        fun onClick(data: Story, position: Int)
    }

    private var clickItem: OnClick? = null
    private val storyChangeListener = RealmObjectChangeListener<Story> { _, _ -> notifyDataSetChanged() }

    fun setClickItem(click: OnClick) {
        clickItem = click
    }

    /** Shows the fetched chapters and keeps them in the story, in a write transaction when it is stored. */
    fun addListChapter(list: List<Chapter>) {
        if (story.isManaged) {
            realm.executeTransaction { replaceChapters(list) }
        } else {
            replaceChapters(list)
        }
        notifyDataSetChanged()
    }

    private fun replaceChapters(list: List<Chapter>) {
        story.listChapter.clear()
        story.listChapter.addAll(list)
    }

    /** Follows the stored [story] from now on: its changes, such as the chapter being read, show in the rows. */
    fun addChangeListener(story: Story) {
        this.story.removeChangeListener(storyChangeListener)
        this.story = story
        story.addChangeListener(storyChangeListener)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = story.listChapter.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chapter = story.listChapter[position]
        holder.name.text = chapter.chapterName
        holder.name.setTypeface(null, if (chapter.index == story.curChapter) Typeface.BOLD else Typeface.NORMAL)
        holder.date.text = chapter.dateUpdate
        holder.itemView.setOnClickListener { clickItem?.onClick(story, chapter.index) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val date: TextView = itemView.findViewById(android.R.id.text2)
    }
}
