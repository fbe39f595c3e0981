/*
 * Shows a story's summary and the chapter the reader last reached, and opens the reading screen at
 * that chapter. getInstance puts the title, id and summary into the arguments. initialVariable
 * opens a Realm, loads the story's history record and listens to it. initialViewComponent then
 * fills the views and wires the click. When the record's curChapter changes, the listener
 * refreshes the chapter label, and onDestroy detaches the listener and closes the Realm that
 * initialVariable opened.
 */
package com.android.apps.views.fragments.storydetail

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.android.apps.R
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.fragments.BaseFragment
import com.bumptech.glide.Glide
import io.realm.Realm
import io.realm.RealmObjectChangeListener

class DetailFragment : BaseFragment() {
    private lateinit var realm: Realm
    private var storyInDB: Story? = null
    // Kept in the arguments, so a page that the system rebuilds still has them
    private val title: String get() = arguments?.getString(TITLE) ?: ""
    /**
     * This is -1 when there are no arguments or no id was stored.
     */
    val idStory: Long get() = arguments?.getLong(ID_STORY, -1) ?: -1
    private val content: String get() = arguments?.getString(CONTENT) ?: ""
    /**
     * Starts at 1, but updateCurrentChapter replaces it with the stored chapter, or with null when
     * there is no record.
     */
    var currChapter: Int? = 1
    // Views of fragment_detail; null once the view is gone
    private val content_summary get() = findView<TextView>(R.id.content_summary)
    private val loading_native get() = findView<ImageView>(R.id.loading_native)
    private val native_layout_detail_screen get() = findView<FrameLayout>(R.id.native_layout_detail_screen)
    private val current_chapter get() = findView<TextView>(R.id.current_chapter)
    private val chapter_is_reading get() = findView<View>(R.id.chapter_is_reading)
    companion object{
        private const val TITLE = "TITLE"
        private const val ID_STORY = "ID_STORY"
        private const val CONTENT = "CONTENT"

        fun getInstance(title: String, id:Long, content: String): DetailFragment{
            return DetailFragment().apply {
                arguments = bundleOf(TITLE to title, ID_STORY to id, CONTENT to content)
            }
        }
    }
    override fun getFragmentTitle(): String {
        return title
    }
    override fun initialVariable() {
        super.initialVariable()
        realm = Realm.getDefaultInstance()
        // This is null when the story has no history record; then no listener is attached and the
        // chapter label keeps its layout state.
        storyInDB = RealmDB.getStoryInHistory(realm,idStory)
        addChangeListener()
    }
    override fun initialViewComponent() {
        super.initialViewComponent()
        // An empty summary is shown as "N/A".
        if(content.isNotEmpty()){
            content_summary.text = content
        }else{
            content_summary.text = "N/A"
        }
        updateCurrentChapter()
        eventClick()
        Glide.with(this).load(R.drawable.big_placeholder).into(loading_native)
        AdsUtils.loadNative(native_layout_detail_screen,loading_native,requireContext())
    }

    /**
     * The label and its marker become visible only when a chapter number and that chapter's name
     * are both found; nothing here hides them again.
     */
    private fun updateCurrentChapter() {
        currChapter = storyInDB?.curChapter
        var name : String? = null
        if (currChapter != null) {
            name = RealmDB.getNameCurrentChapter(realm,idStory,currChapter!!)
        }
        if(name != null){
            if(current_chapter != null && chapter_is_reading != null){
                current_chapter.text = name
                chapter_is_reading.visibility = View.VISIBLE
                current_chapter.visibility = View.VISIBLE
            }
        }
    }
    private fun eventClick() {
        current_chapter.setOnClickListener {
            currChapter?.let { chapter ->
                if(AdsUtils.count == 1 || AdsUtils.count == 5 || AdsUtils.count == 10 ){
                    AdsUtils.showAd {
                        gotoReadingScreen(idStory,chapter) }

                }else{
                    gotoReadingScreen(idStory,chapter)
                }
                AdsUtils.count++
            }
        }
    }

     /**
      * A null pos is still put as the CURRENT_CHAPTER extra.
      */
     fun gotoReadingScreen(id: Long, pos: Int?) {
        startActivity(Intent(context, ReadingActivity::class.java)
            .putExtra("ID_STORY", id)
            .putExtra("CURRENT_CHAPTER", pos))
    }


    override fun getLayoutId() = R.layout.fragment_detail

    /**
     * ***********************Realm*******************
     */
    private fun addChangeListener() {
        storyInDB?.addChangeListener(realmObjectChangeListener)
    }
    /**
     * Only a change to the curChapter field refreshes the label, and a null change set is ignored.
     */
    private val realmObjectChangeListener = RealmObjectChangeListener<Story> { _, changeSet ->
        if (changeSet != null) {
            if(changeSet.isFieldChanged("curChapter")){
                updateCurrentChapter()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        storyInDB?.removeChangeListener(realmObjectChangeListener)
        // The listener is removed first because it sits on an object of this Realm.
        realm.close()
    }

    /**
     * Swaps the watched record and attaches the same listener to it; onDestroy detaches only from
     * the record that is held at that time.
     */
    fun addChangeListener(obj: Story) {
        storyInDB = obj
        storyInDB?.addChangeListener(realmObjectChangeListener)
    }
}
