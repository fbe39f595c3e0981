/*
 * Shows a full-screen bottom sheet listing the chapters of one story, loaded from Realm by the id
 * stored in the fragment arguments. onViewCreated loads the story, then builds the list, then
 * wires the click handlers, in that order. Picking a chapter opens a new ReadingActivity at that
 * position and finishes the current one, sometimes after an ad. One Realm instance is opened when
 * the fragment is constructed, shared with the adapter, and closed when the sheet is dismissed.
 */
package com.android.apps.views.fragments.bottomsheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.adapter.ChapterAdapter
import com.android.apps.model.Story
import com.android.apps.model.changeChapter
import com.android.apps.realm.RealmDB
import com.android.apps.utils.bottomsheet.FullscreenBottomSheetDialogFragment
import com.android.apps.utils.divider.CustomItemDecoration
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.views.activities.reading.ReadingActivity

import io.realm.Realm

class BottomSheetChapter: FullscreenBottomSheetDialogFragment() {
    // Kept in the arguments, so a sheet that the system rebuilds still has its story
    private val idStory: Long get() = arguments?.getLong(ReadingActivity.ID_STORY, -1) ?: -1
    /**
     * Stays null until onViewCreated loads it, or if no story matches idStory; then no list or
     * chapter clicks are set up.
     */
    private var storyInDB: Story? = null
    private lateinit var chapterAdapter: ChapterAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The adapter is given this same instance, so it must stay open while the list is visible;
     * onDismiss closes it.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    companion object {
        // Stores the id under the same key that idStory reads back.
        fun getInstance(_id: Long): BottomSheetChapter {
            return BottomSheetChapter().apply {
                arguments = bundleOf(ReadingActivity.ID_STORY to _id)
            }
        }
    }

    private fun eventClick() {
        // The adapter exists only when initListChapter found a story, but the toolbar listener
        // below is attached either way.
        if (this::chapterAdapter.isInitialized) {
            chapterAdapter.setClickItem(object :ChapterAdapter.OnClick {
                override fun onClick(data: Story, position: Int) {
                    // After 20 seconds of reading, every third chapter change shows an ad first
                    if (ReadingActivity.second > 20) {
                        // changeChapter is a shared counter: at values 1, 4, 7 the ad runs and the
                        // chapter opens from its callback. The increment below runs immediately,
                        // not after the ad.
                        if (changeChapter % 3 == 1) {
                            AdsUtils.showAd {
                                startReadingActivity(data,position)
                            }
                        }else{
                            startReadingActivity(data, position)
                        }
                        changeChapter++
                    }else {
                        startReadingActivity(data, position)
                    }
                }
            })
        }
        // Dismissing also runs onDismiss, which closes the Realm.
        requireView().findViewById<Toolbar>(R.id.toolbar_chapter_screen).setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    private fun initListChapter() {
        if (storyInDB != null) {
            chapterAdapter = ChapterAdapter(storyInDB!!, realm)
            linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).itemAnimator = null
            requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).adapter = chapterAdapter
            requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).addItemDecoration(CustomItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))

            // Matches each entry's index field against curChapter instead of treating the stored
            // chapter as a list position.
            var indexChapter = storyInDB!!.listChapter.indexOfFirst { story ->
                story.index == storyInDB!!.curChapter
            }
            requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).scrollToPosition(indexChapter)
        }

    }

    /**
     * Passes the adapter position, not the chapter's index field, as CURRENT_CHAPTER. The host is
     * cast to ReadingActivity, and nothing runs once the fragment is detached.
     */
    fun startReadingActivity(data: Story, position: Int) {
        if (context != null) {
            startActivity(Intent(context, ReadingActivity::class.java)
                    .putExtra("ID_STORY", data.id)
                    .putExtra("CURRENT_CHAPTER", position))
            (context as ReadingActivity).finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.full_bottom_sheet_chapter, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        realm.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_chapter_screen).title = getString(R.string.tab_chapter)

        // Must run before initListChapter, which needs the story, and eventClick must follow
        // because it needs the adapter.
        storyInDB = RealmDB.getStoryInHistory(realm, idStory)
        initListChapter()
        eventClick()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }
}
