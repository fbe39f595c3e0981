/*
 * Feeds a RecyclerView with one mixed list of rows: story blocks, "View All" buttons, mission
 * panels, internal ads and native ads. Callers replace the list through updateListBlockStory and
 * insert extra rows with addInternalAd or addItem. getItemViewType maps each row's runtime type,
 * and for BlockStory its title, to a view type id. onCreateViewHolder turns that id into a holder
 * class, and onBindViewHolder binds each holder from the same list. The list is the only shared
 * state, so every insert or remove is paired with a notify call to keep positions in step.
 */
package com.android.apps.components.recyclerview.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.model.BlockStory
import com.android.apps.model.Category
import com.android.apps.model.Item
import com.android.apps.model.MissionItem
import com.android.apps.model.NativeAd
import com.android.apps.repository.config.Config
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.liststory.ListStoryFragment
import com.apps.library.missions.view.panel.YourEarningPanelView
import com.bumptech.glide.Glide

class BlockStoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned on each story-block bind, so it only refers to the adapter of the block bound
     * most recently.
     */
    private lateinit var listStoryHomeScreenAdapter: ListStoryAdapter
    /**
     * Holds every row type; each element must be one of the types that getItemViewType checks, or
     * its BlockStory cast fails.
     */
    private var listBlockStory: ArrayList<Item> = ArrayList()

    /**
     * Any id other than the four named types, ITEM_BLOCK_STORY included, falls through to the
     * story block layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            INTERNAL_AD -> {
                val adsLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.internal_ad, parent, false)
                InternalAdHolder(adsLayout)
            }

            NATIVE_AD -> {
                val nativeLayout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.native_home_screen, parent, false)
                NativeAdHolder(nativeLayout)
            }

            ITEM_MISSIONS -> {
                // The mission panel is built in code rather than inflated, so its full-width,
                // wrap-height layout params are set here.
                val missionsView = YourEarningPanelView(parent.context)
                missionsView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                MissionHolder(missionsView)
            }

            VIEW_ALL -> {
                val viewAllLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_view_all, parent, false)
                ViewAllHolder(viewAllLayout)
            }

            else -> {
                val blockStoryLayout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_block_story, parent, false)
                ViewHolder(blockStoryLayout)
            }
        }
    }

    /**
     * Replaces the whole list and then always inserts one native ad, so each call yields data.size
     * + 1 rows.
     */
    fun updateListBlockStory(data: List<BlockStory>) {
        this@BlockStoryAdapter.listBlockStory.run {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
        // Runs after notifyDataSetChanged so that its own notifyItemInserted describes a change to
        // the list that was just reset.
        addNativeAd()
    }

    // Inserts a native ad right after the recommended stories block (or at the top if it is absent)
    private fun addNativeAd() {
        // If no block matches, find returns null and indexOf(null) gives -1, so position is 0; if
        // the match is at index 2, the ad goes to index 3.
        val position =
            listBlockStory.indexOf(listBlockStory.find { (it as? BlockStory)?.title == "Truyện đề cử" }) + 1
        listBlockStory.add(position, NativeAd())

        notifyItemInserted(position)
    }

    /**
     * Always goes to the top, which moves every existing row down by one.
     */
    fun addInternalAd(data: Config.InternalAd.DataAds){
        listBlockStory.add(0, data)
        notifyItemInserted(0)
    }

    /**
     * index must lie between 0 and the current size, or ArrayList.add throws.
     */
    fun addItem(data: Item, index: Int = 0){
        listBlockStory.add(index, data)
        notifyItemInserted(index)
    }

    override fun getItemCount(): Int {
        return if(listBlockStory.isNotEmpty()){
            listBlockStory.size
        }else{
            0
        }
    }

    /**
     * The else branch assumes the row is a BlockStory; among those, only the exact title "View
     * All" selects the button layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listBlockStory[position]) {
            is Config.InternalAd.DataAds -> {
                INTERNAL_AD
            }

            is MissionItem -> {
                ITEM_MISSIONS
            }

            is NativeAd -> {
                NATIVE_AD
            }

            else -> {
                if ((listBlockStory[position] as BlockStory).title == "View All") {
                    VIEW_ALL
                } else {
                    ITEM_BLOCK_STORY
                }
            }
        }
    }

    /**
     * Each branch casts listBlockStory[position] to the type that getItemViewType chose for that
     * holder, so the two methods must stay in agreement.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val itemView = holder.itemView
                val story = listBlockStory[position] as BlockStory
                itemView.findViewById<TextView>(R.id.title_block_story).text = story.title
                // story is captured when the row is bound, so a tap opens the list for the block
                // that was bound to this view most recently.
                itemView.findViewById<TextView>(R.id.more_story).setOnClickListener {
                    (itemView.context as AppCompatActivity)
                        .supportFragmentManager
                        .push(
                            ListStoryFragment.getInstance(
                                Category(story.title, story.seeMore)
                            ),
                            containerViewId = R.id.main,
                            backStack = true
                        )
                }
                // Uses the same title match as addNativeAd, so the block that anchors the native
                // ad gets no "more" link.
                itemView.findViewById<TextView>(R.id.more_story).visibility =
                    if (story.title == "Truyện đề cử") View.GONE else View.VISIBLE
                // A new three-column grid adapter is built on every bind; recycled views do not
                // reuse the inner adapter.
                listStoryHomeScreenAdapter = ListStoryAdapter(0)
                itemView.findViewById<RecyclerView>(R.id.list_block_story).apply {
                    layoutManager = GridLayoutManager(itemView.context, 3)
                    adapter = listStoryHomeScreenAdapter
                }
                listStoryHomeScreenAdapter.updateListStory(story.listStory)
            }

            is MissionHolder -> {
                (holder.itemView as YourEarningPanelView).updateEarningState()
            }

            is InternalAdHolder -> {
                val itemView = holder.itemView
                val dataAds = listBlockStory[position] as Config.InternalAd.DataAds
                itemView.findViewById<TextView>(R.id.title_qc).text = dataAds.title
                itemView.findViewById<TextView>(R.id.goto_store).setOnClickListener {
                    // Opens dataAds.link with ACTION_VIEW, so the system picks whichever app
                    // handles that URI.
                    itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dataAds.link)))
                }
            }

            is NativeAdHolder -> {
                val itemView = holder.itemView
                // The placeholder fills the loading image first, so the slot is not empty while
                // loadNative works.
                Glide.with(itemView)
                    .load(R.drawable.big_placeholder)
                    .into(itemView.findViewById<ImageView>(R.id.loading_native))
                // The trailing lambda is the callback that loadNative may invoke later, after rows
                // may have moved.
                AdsUtils.loadNative(
                    itemView.findViewById<FrameLayout>(R.id.native_layout_home_screen),
                    itemView.findViewById<ImageView>(R.id.loading_native),
                    itemView.context
                ) {
                    // Drop the native ad item from the list, at the row's position now
                    val current = holder.adapterPosition
                    // getOrNull returns null for -1 (no position) or an index out of range, and
                    // the type check stops another row from being removed.
                    if (listBlockStory.getOrNull(current) is NativeAd) {
                        listBlockStory.removeAt(current)
                        notifyItemRemoved(current)
                    }
                }
            }

            is ViewAllHolder -> {
                // Only seeMore is taken from the row; the pushed category uses the localized
                // view_all string as its title.
                val story = listBlockStory[position] as BlockStory
                holder.itemView.findViewById<Button>(R.id.view_all).setOnClickListener {
                    (holder.itemView.context as AppCompatActivity)
                        .supportFragmentManager
                        .push(
                            ListStoryFragment.getInstance(
                                Category(
                                    holder.itemView.context.getString(R.string.view_all),
                                    story.seeMore
                                )
                            ),
                            containerViewId = R.id.main,
                            backStack = true
                        )
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NativeAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ViewAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class MissionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class InternalAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View type ids; each must be distinct, because getItemViewType and onCreateViewHolder match
     * on these values.
     */
    companion object {
        private const val INTERNAL_AD = 0
        private const val ITEM_BLOCK_STORY = 1
        private const val ITEM_MISSIONS = 2
        private const val NATIVE_AD = 3
        private const val VIEW_ALL = 4
    }

}
