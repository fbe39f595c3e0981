/*
 * Covers StoryDetailFragment, ReadingActivity and the history and favourites lists, all reading
 * and writing the default Realm opened in setUp and closed in tearDown. setUp starts the stubs, so
 * detail and chapter pages come from the stubbed site; stories are made with Harness.story and
 * stored through RealmDB when a test needs them in the history or favourites. Detail screens are
 * pushed onto MainActivity's fragment manager and read through loadedDetail. The reader is
 * launched directly with the ID_STORY and CURRENT_CHAPTER extras, and each move it makes is
 * checked through the next started intent with startedReader.
 */
package com.android.apps

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.apps.Harness.app
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.utils.fragment.push
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.fragments.bottomsheet.BottomSheetChapter
import com.android.apps.views.fragments.liststory.ListStoryFragment
import com.android.apps.views.fragments.storydetail.ChapterFragment
import com.android.apps.views.fragments.storydetail.DetailFragment
import com.android.apps.views.fragments.storydetail.StoryDetailFragment
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A story's detail, reading it, the history and the favourites. */
@RunWith(RobolectricTestRunner::class)
class StoryTest {
    /**
     * Opened for each test and closed in tearDown, so no Realm instance outlives its test.
     */
    private lateinit var realm: Realm

    @Before
    fun setUp() {
        // Started before any screen is launched, because detail and chapter data are fetched from
        // them.
        Harness.startStubs()
        realm = Realm.getDefaultInstance()
    }

    @After
    fun tearDown() = realm.close()

    /**
     * Unlike HomeTest's home(), this does not wait for the home page to finish loading.
     */
    private fun home(): MainActivity = Harness.launch<MainActivity>(Intent(app, MainActivity::class.java)).get()

    /**
     * The story is looked up by the id extra; an id not stored, such as -1, makes the reader show
     * fail_load_data.
     */
    private fun reader(id: Long, chapter: Int): ReadingActivity = Harness.launch<ReadingActivity>(Intent(app, ReadingActivity::class.java)
        .putExtra(ReadingActivity.ID_STORY, id).putExtra(ReadingActivity.CURRENT_CHAPTER, chapter)).get()

    /**
     * The -1 defaults make an absent extra fail the comparison instead of matching.
     */
    private fun startedReader(): Pair<Long, Int> {
        val intent = Harness.nextStarted()!!
        assertEquals(ReadingActivity::class.java.name, intent.component!!.className)
        return Pair(intent.getLongExtra(ReadingActivity.ID_STORY, -1), intent.getIntExtra(ReadingActivity.CURRENT_CHAPTER, -1))
    }

    /** Types [chapter] into the go-to-chapter dialog shown last and confirms. */
    private fun gotoChapter(chapter: String) {
        // Running the clock first lets the menu action show its dialog before it is read.
        Harness.runClock(100)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The input field is found by walking the dialog's view tree.
        findEditText(dialog.window!!.decorView)!!.setText(chapter)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Harness.runClock(0)
    }

    /**
     * Depth first: returns the first EditText in child order, or null when the tree has none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    private fun names(list: RecyclerView): List<String> {
        // Laying out at 1000 by 10000 binds every row of a short list, so each position has a view
        // holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.story_name).text.toString() }
    }

    @Test
    fun detailIsFetchedShownAndKeepsFavouriteHistoryAndChapters() {
        val home = home()
        val story = Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm")
        // The story carries only id, slug and name, so the detail screen fetches the rest from the
        // site.
        home.supportFragmentManager.push(StoryDetailFragment.getInstance(story), 0, 0, R.id.main, true)
        val view = loadedDetail(home)
        val detail = home.supportFragmentManager.fragments.filterIsInstance<StoryDetailFragment>().single()
        // The author text starts with a space, kept as the detail screen sets it.
        assertEquals(" Trần Minh", view.findViewById<TextView>(R.id.story_author).text.toString())
        assertEquals("Kiếm Sĩ Bóng Đêm", view.findViewById<TextView>(R.id.story_title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.read_story).visibility)
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Detail", "Chapters", "Review"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val summary = detail.childFragmentManager.fragments.filterIsInstance<DetailFragment>().single().requireView().findViewById<TextView>(R.id.content_summary)
        // The summary is filled from the page, not left as the N/A text.
        assertTrue(summary.text.isNotEmpty() && summary.text != "N/A")
        // the chapters tab fills from the site, every row of the page
        val chapters = detail.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_chapter)
        // The chapter tab loads by itself, so this waits until all 5 chapter rows are in.
        Harness.settle { chapters.adapter!!.itemCount == 5 }

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_story_detail)
        // The favourite item toggles: the first tap stores the story and shows ic_favorited, the
        // second removes it and shows ic_favorite again.
        toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertTrue(RealmDB.isExistsStoryInFavorite(realm, 10001))
        assertEquals(R.drawable.ic_favorited, shadowOf(toolbar.menu.getItem(0).icon).createdFromResId)
        assertEquals(app.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast())
        toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertTrue(!RealmDB.isExistsStoryInFavorite(realm, 10001))
        assertEquals(R.drawable.ic_favorite, shadowOf(toolbar.menu.getItem(0).icon).createdFromResId)

        // Reading starts at chapter 1 and stores the story in the history with all 5 fetched
        // chapters.
        view.findViewById<TextView>(R.id.read_story).performClick()
        assertEquals(Pair(10001L, 1), startedReader())
        assertEquals(5, RealmDB.getStoryInHistory(realm, 10001)!!.listChapter.size)

        toolbar.menu.performIdentifierAction(R.id.goto_chapter_sdetail, 0)
        // Chapter 9 is past the 5 chapters, so no reader starts; 3 is in range and opens it.
        gotoChapter("9")
        assertNull(Harness.nextStarted())
        toolbar.menu.performIdentifierAction(R.id.goto_chapter_sdetail, 0)
        gotoChapter("3")
        assertEquals(Pair(10001L, 3), startedReader())
    }

    @Test
    fun readerLoadsTheStoredChapterMovesAndKeepsTheChapterAndTime() {
        // Stored with 3 chapters, so the reader finds the chapter links in the history.
        RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
        val first = reader(10001, 1)
        val web = first.findViewById<WebView>(R.id.web_reading)
        // Chapter 1's stored link is loaded straight into the WebView.
        assertEquals("http://www.nettruyen.com/truyen-tranh/kiem-si-bong-dem/chap-1/10001001", shadowOf(web).lastLoadedUrl)
        val stored = RealmDB.getStoryInHistory(realm, 10001)!!
        assertEquals(1, stored.curChapter)
        // Opening a chapter sets curChapter and copies MainActivity.countTime into the story; the
        // history list is ordered by countTime.
        assertEquals(MainActivity.countTime, stored.countTime)
        // The chapter buttons show once the clock has run; chapter 1 has no previous one.
        Harness.runClock(2000)
        assertEquals(View.GONE, first.findViewById<TextView>(R.id.prev_chapter).visibility)
        assertEquals(View.VISIBLE, first.findViewById<TextView>(R.id.next_chapter).visibility)
        // Each move starts a reader for the target chapter and finishes the current one.
        first.findViewById<TextView>(R.id.next_chapter).performClick()
        assertEquals(Pair(10001L, 2), startedReader())
        assertTrue(first.isFinishing)

        val last = reader(10001, 3)
        Harness.runClock(2000)
        // On chapter 3, the last, next is hidden.
        assertEquals(View.GONE, last.findViewById<TextView>(R.id.next_chapter).visibility)
        last.findViewById<TextView>(R.id.prev_chapter).performClick()
        assertEquals(Pair(10001L, 2), startedReader())

        // the chapter sheet and the go-to-chapter dialog
        val sheetReader = reader(10001, 2)
        val toolbar = sheetReader.findViewById<Toolbar>(R.id.toolbar_reading)
        toolbar.menu.performIdentifierAction(R.id.menu_chapter, 0)
        Harness.runClock(100)
        // The sheet lists the stored chapters, so row 2 is chapter 3.
        val sheet = sheetReader.supportFragmentManager.fragments.filterIsInstance<BottomSheetChapter>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 5000)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Pair(10001L, 3), startedReader())
        assertTrue(sheetReader.isFinishing)

        val dialogReader = reader(10001, 1)
        // The go-to-chapter dialog in the reader also starts the new chapter and finishes this
        // reader.
        dialogReader.findViewById<Toolbar>(R.id.toolbar_reading).menu.performIdentifierAction(R.id.goto_chapter, 0)
        gotoChapter("2")
        assertEquals(Pair(10001L, 2), startedReader())
        assertTrue(dialogReader.isFinishing)
    }

    @Test
    fun readerShowsTheErrorPageWhenTheHostIsNotFoundAndBackLeaves() {
        RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
        val reader = reader(10001, 2)
        val web = reader.findViewById<WebView>(R.id.web_reading)
        // an image of the page that fails leaves the chapter shown
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://www.nettruyen.com/images/chap-10001002-1.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A failed request that isn't for the main frame keeps the chapter URL loaded.
        shadowOf(web).webViewClient.onReceivedError(web, image, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host not found"
        })
        assertEquals("http://www.nettruyen.com/truyen-tranh/kiem-si-bong-dem/chap-2/10001002", shadowOf(web).lastLoadedUrl)
        // The older onReceivedError form, with no request, treats the host-lookup failure as the
        // page's own and loads the bundled error page.
        shadowOf(web).webViewClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "http://www.nettruyen.com/")
        assertEquals("file:///android_asset/error404.html", shadowOf(web).lastLoadedUrl)
        // With the error page shown, next is hidden.
        assertEquals(View.GONE, reader.findViewById<TextView>(R.id.next_chapter).visibility)
        // Back finishes the reader.
        reader.onBackPressed()
        assertTrue(reader.isFinishing)

        // opened without a story, the go-to-chapter item does nothing
        val lost = reader(-1, 1)
        assertEquals(app.getString(R.string.fail_load_data), ShadowToast.getTextOfLatestToast())
        lost.findViewById<Toolbar>(R.id.toolbar_reading).menu.performIdentifierAction(R.id.goto_chapter, 0)
        Harness.runClock(100)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun rebuiltDetailScreenAndChapterSheetKeepTheirStory() {
        // The controller is kept so the activity can be recreated and read again through get().
        val controller = Harness.launch<MainActivity>(Intent(app, MainActivity::class.java))
        controller.get().supportFragmentManager.push(StoryDetailFragment.getInstance(Harness.story(10008, "nhat-ky-du-hanh", "Nhật Ký Du Hành")), 0, 0, R.id.main, true)
        Harness.runClock(100)
        // an author with a percent sign shows as it is
        assertEquals(" Bùi Hà (100%)", loadedDetail(controller.get()).findViewById<TextView>(R.id.story_author).text.toString())
        // recreate destroys and rebuilds the activity; the restored detail screen must still know
        // its story and fetch it again.
        controller.recreate()
        val view = loadedDetail(controller.get())
        assertEquals("Nhật Ký Du Hành", view.findViewById<TextView>(R.id.story_title).text.toString())
        val detail = controller.get().supportFragmentManager.fragments.filterIsInstance<StoryDetailFragment>().single()
        val chapters = detail.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_chapter)
        // Story 10008 has 4 chapters.
        Harness.settle { chapters.adapter!!.itemCount == 4 }
        // the pages it shows follow the reading started there
        view.findViewById<TextView>(R.id.read_story).performClick()
        // Changing the stored current chapter after reading starts shows on the detail tab once
        // the clock runs.
        RealmDB.updateCurrentChapter(realm, 10008, 2)
        Harness.runClock(100)
        assertEquals("Chapter 2", detail.childFragmentManager.fragments.filterIsInstance<DetailFragment>().single().requireView().findViewById<TextView>(R.id.current_chapter).text.toString())

        RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
        // No CURRENT_CHAPTER extra is given here.
        val reader = Harness.launch<ReadingActivity>(Intent(app, ReadingActivity::class.java).putExtra(ReadingActivity.ID_STORY, 10001L))
        reader.get().findViewById<Toolbar>(R.id.toolbar_reading).menu.performIdentifierAction(R.id.menu_chapter, 0)
        Harness.runClock(100)
        // Rebuilding with the sheet open restores the sheet, which still lists the 3 stored
        // chapters.
        reader.recreate()
        Harness.runClock(100)
        val sheet = reader.get().supportFragmentManager.fragments.filterIsInstance<BottomSheetChapter>().single()
        assertEquals(3, sheet.requireView().findViewById<RecyclerView>(R.id.list_chapter_in_reading).adapter!!.itemCount)
    }

    /** The view of the detail screen shown in [home], once its details are in. */
    private fun loadedDetail(home: MainActivity): View {
        // Runs the clock so the push is committed; single() fails if more than one detail screen
        // is in the manager, so call this with just one pushed.
        Harness.runClock(100)
        val view = home.supportFragmentManager.fragments.filterIsInstance<StoryDetailFragment>().single().requireView()
        Harness.settle { view.findViewById<ProgressBar>(R.id.loading_story_detail).visibility == View.GONE }
        return view
    }

    @Test
    fun readOnADetailScreenLeftUnderAnotherUpdatesItsOwnPages() {
        val home = home()
        home.supportFragmentManager.push(StoryDetailFragment.getInstance(Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm")), 0, 0, R.id.main, true)
        loadedDetail(home)
        val first = home.supportFragmentManager.fragments.filterIsInstance<StoryDetailFragment>().single()
        val chapters = first.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_chapter)
        Harness.settle { chapters.adapter!!.itemCount == 5 }
        // A second detail screen is pushed over the first, loaded, then popped; the first must
        // still react to reading started from it.
        home.supportFragmentManager.push(StoryDetailFragment.getInstance(Harness.story(10003, "meo-den-va-ong-chu", "Mèo Đen Và Ông Chủ")), 0, 0, R.id.main, true)
        Harness.runClock(100)
        val second = home.supportFragmentManager.fragments.filterIsInstance<StoryDetailFragment>().last().requireView()
        Harness.settle { second.findViewById<ProgressBar>(R.id.loading_story_detail).visibility == View.GONE }
        Harness.runClock(500)
        home.supportFragmentManager.popBackStackImmediate()

        first.requireView().findViewById<TextView>(R.id.read_story).performClick()
        startedReader()
        RealmDB.updateCurrentChapter(realm, 10001, 3)
        Harness.runClock(100)
        val reading = first.childFragmentManager.fragments.filterIsInstance<DetailFragment>().single().requireView().findViewById<TextView>(R.id.current_chapter)
        // The first screen's detail tab follows the Realm change for its own story, 10001, not the
        // 10003 that was shown over it.
        assertEquals("Chapter 3", reading.text.toString())
        chapters.measure(0, 0)
        chapters.layout(0, 0, 1000, 5000)
        // The row at index 2 is chapter 3, the one being read, so it is shown bold.
        assertEquals(Typeface.BOLD, chapters.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(android.R.id.text1).typeface?.style)
    }

    @Test
    fun historyListsTheLatestReadFirstOpensTheReaderAndIsDeleted() {
        // Times 5 and 9 make 10003 the latest read; both are left at chapter 2.
        for ((story, time) in listOf(Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3) to 5, Harness.story(10003, "meo-den-va-ong-chu", "Mèo Đen Và Ông Chủ", 3) to 9)) {
            RealmDB.addHistory(realm, story)
            RealmDB.updateCurrentChapter(realm, story.id, 2)
            RealmDB.updateCountTime(realm, story.id, time)
        }
        val home = home()
        home.findViewById<ExpandableListView>(R.id.expand_list_story_type).performItemClick(View(home), 0, 0)
        Harness.runClock(100)
        val history = home.supportFragmentManager.fragments.filterIsInstance<ListStoryFragment>().single()
        val list = history.requireView().findViewById<RecyclerView>(R.id.list_story)
        assertEquals(listOf("Mèo Đen Và Ông Chủ", "Kiếm Sĩ Bóng Đêm"), names(list))
        // reading one again puts it first
        RealmDB.updateCountTime(realm, 10001, 10)
        assertEquals(listOf("Kiếm Sĩ Bóng Đêm", "Mèo Đen Và Ông Chủ"), names(list))

        // A history row opens the reader at its stored chapter and pushes the detail screen under
        // it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Pair(10001L, 2), startedReader())
        Harness.runClock(500)
        assertTrue(home.supportFragmentManager.fragments.any { it is StoryDetailFragment })

        history.requireView().findViewById<Toolbar>(R.id.toolbar_list_story).menu.performIdentifierAction(R.id.delete_history, 0)
        Harness.runClock(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Harness.runClock(0)
        assertEquals(0, RealmDB.getRealmListStory(realm).realmListHistory.size)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun favouritesListFollowsTheStoredFavourites() {
        val stories: List<Story> = listOf(Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm"), Harness.story(10003, "meo-den-va-ong-chu", "Mèo Đen Và Ông Chủ"))
        // Favourites are listed in the order they were added.
        stories.forEach { RealmDB.addFavorite(realm, it) }
        val home = home()
        home.findViewById<ExpandableListView>(R.id.expand_list_story_type).performItemClick(View(home), 1, 1)
        Harness.runClock(100)
        val list = home.supportFragmentManager.fragments.filterIsInstance<ListStoryFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_story)
        assertEquals(listOf("Kiếm Sĩ Bóng Đêm", "Mèo Đen Và Ông Chủ"), names(list))
        // Deleting in Realm updates the shown list without reopening it.
        RealmDB.deleteStoryInFavorite(realm, 10001)
        assertEquals(listOf("Mèo Đen Và Ông Chủ"), names(list))

        // a click opens the detail, also on the counts that show an ad first (none is available)
        AdsUtils.count = 0
        // Count starts at 0, so after each click AdsUtils.count and the number of detail screens
        // both equal the click number, 1 then 2.
        for (count in 1..2) {
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            Harness.runClock(100)
            assertEquals(count, home.supportFragmentManager.fragments.count { it is StoryDetailFragment })
            assertEquals(count, AdsUtils.count)
        }
    }
}
