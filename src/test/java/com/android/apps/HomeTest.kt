/*
 * Drives MainActivity under Robolectric with the Harness stubs running, checking the home block
 * list, the drawer of story types, search, the rate prompt and the settings language switch. Each
 * test starts the stubs first, some patching the stubbed config JSON, then calls home(), which
 * launches the activity and waits for its loading spinner to go. List screens opened from the
 * drawer or search are read back through shownList and, for the result text, showsNoResult.
 * Fragment work runs on the looper, so the tests run the Harness clock after each click before
 * reading the fragment manager.
 */
package com.android.apps

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.apps.Harness.app
import com.android.apps.components.expandablelistview.adapter.ExpandableListViewAdapter
import com.android.apps.components.recyclerview.adapter.BlockStoryAdapter
import com.android.apps.model.BlockStory
import com.android.apps.model.Category
import com.android.apps.model.MissionItem
import com.android.apps.model.ObjCategory
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.put
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.liststory.ListStoryFragment
import com.android.apps.views.fragments.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StorySite

/** The home screen, its drawer, the lists, search, the rate prompt and the settings. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Launches a new MainActivity and waits until the home spinner is gone; the extra 100 on the
     * clock lets posted layout and adapter work run before callers read the list.
     */
    private fun home(): MainActivity {
        val home = Harness.launch<MainActivity>(Intent(app, MainActivity::class.java)).get()
        Harness.settle { home.findViewById<ProgressBar>(R.id.loading_home_screen).visibility == View.GONE }
        Harness.runClock(100)
        return home
    }

    /**
     * Fragment transactions are committed later on the looper, so the clock is run before reading;
     * last() takes the list added most recently, because earlier lists stay in the manager when
     * several are opened in turn.
     */
    private fun shownList(home: MainActivity): ListStoryFragment {
        Harness.runClock(100)
        return home.supportFragmentManager.fragments.filterIsInstance<ListStoryFragment>().last()
    }

    /** Waits for the list screen to load, and tells whether it shows the no-result text. */
    private fun showsNoResult(list: ListStoryFragment): Boolean {
        // requireView throws if the fragment has no view yet, so callers must have run the clock
        // after opening it, as shownList does.
        Harness.settle { list.requireView().findViewById<ProgressBar>(R.id.loading_list_story).visibility == View.GONE }
        return list.requireView().findViewById<TextView>(R.id.no_result).visibility == View.VISIBLE
    }

    @Test
    fun homePageShowsItsBlocksWithTheAdAndMissionRowsAndRefreshes() {
        // the device's location here is US
        Harness.startStubs {
            // The VN missions and internal-ad entries are copied under US so that this device gets
            // both rows; the view types asserted below, 0 for the ad and 2 for missions, depend on
            // it.
            getAsJsonObject("missions").add("US", getAsJsonObject("missions").get("VN"))
            getAsJsonObject("internalAd").getAsJsonObject("data").add("US", getAsJsonObject("internalAd").getAsJsonObject("data").get("VN"))
        }
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.list_block_story)
        // internal ad, missions banner, then the parsed blocks; the native slot left when no ad loaded.
        // The parse of the home page stops at an empty selector of StoryParser, so one empty block is left.
        assertEquals(listOf(0, 2, 1), (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) })
        // Position 0 is the internal ad row, and its title comes from the ad data copied under US
        // above.
        assertEquals("Try our comic maker app", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title_qc).text)
        // This home load gives the drawer two groups; the other tests add the site's menu headers
        // by hand with updateListHeader.
        assertEquals(2, home.findViewById<ExpandableListView>(R.id.expand_list_story_type).expandableListAdapter.groupCount)

        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // SwipeRefreshLayout has no public way to fire its listener, so the flag is set and the
        // private mListener is read by reflection and called, as a swipe would do.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Passes once the activity's reload clears the refreshing flag set above.
        Harness.settle { !refresh.isRefreshing }
    }

    @Test
    fun reboundBlockRowShowsItsMoreLinkAndAFailedAdRowLeavesFromWhereItIsNow() {
        Harness.startStubs()
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.list_block_story)
        val adapter = list.adapter as BlockStoryAdapter
        // the native ad row goes right after the recommended block
        adapter.updateListBlockStory(listOf(BlockStory("Truyện đề cử"), BlockStory("Truyện mới cập nhật")))
        // A holder is created and bound by hand, so the same row can be bound again at another
        // position without any layout.
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        // Position 0 is the first block, which hides its more link; position 2 is the second
        // block, after the native ad row at 1, and shows it.
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.GONE, row.itemView.findViewById<TextView>(R.id.more_story).visibility)
        adapter.onBindViewHolder(row, 2)
        assertEquals(View.VISIBLE, row.itemView.findViewById<TextView>(R.id.more_story).visibility)

        // the ad row is bound, then a row comes in before its load fails
        list.measure(0, 0)
        // Measure and layout make the RecyclerView bind its rows, including the native ad row,
        // whose load then fails.
        list.layout(0, 0, 1000, 10000)
        // Adding a row shifts the ad row, so when its load fails the adapter has to remove it from
        // where it now is rather than from the position it was bound at.
        adapter.addItem(MissionItem())
        Harness.runClock(100)
        // Missions row (2) then the two blocks (1); the failed ad row is no longer in the list.
        assertEquals(listOf(2, 1, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }

    @Test
    fun failedHomeLoadShowsTheErrorAndStopsTheSpinners() {
        Harness.startStubs()
        // With the story site stopped the home request fails; the site is started again in
        // finally, so it runs again even when an assertion fails.
        StorySite.stop()
        try {
            val home = home()
            // The failure shows as a toast and leaves the swipe spinner off.
            assertEquals(app.getString(R.string.fail_load_data), ShadowToast.getTextOfLatestToast())
            assertFalse(home.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)
        } finally {
            StorySite.start()
        }
    }

    @Test
    fun drawerGroupsAndChildrenOpenTheirListsAndCategoryAndRankOnlyExpand() {
        Harness.startStubs()
        val home = home()
        val drawer = home.findViewById<ExpandableListView>(R.id.expand_list_story_type)
        // performItemClick needs a view, and a bare one is enough for these clicks.
        val row = View(home)
        // Group 0 opens the recently read list and group 1 the favourites, each as a new
        // ListStoryFragment whose title is checked.
        drawer.performItemClick(row, 0, 0)
        assertEquals(app.getString(R.string.recently_read), shownList(home).objCategory!!.title)
        drawer.performItemClick(row, 1, 1)
        assertEquals(app.getString(R.string.favorite), shownList(home).objCategory!!.title)

        // the site's headers, as the home page's menu gives them
        val menu = ObjCategory(hot = Category("Hot", "http://www.nettruyen.com/hot"),
            category = arrayListOf(Category("Action", "http://www.nettruyen.com/tim-truyen/action")),
            rank = arrayListOf(Category("Top all", "http://www.nettruyen.com/tim-truyen?sort=views")))
        (drawer.expandableListAdapter as ExpandableListViewAdapter).updateListHeader(
            listOf("hot", "category", "rank", "boy", "girl").map { Category(it) }, menu)
        // Group 2 is the hot header, so it opens the hot URL from the menu given above.
        drawer.performItemClick(row, 2, 2)
        assertEquals("http://www.nettruyen.com/hot", shownList(home).objCategory!!.url)
        // Counted so that the next click can be shown to push no list screen.
        val lists = home.supportFragmentManager.fragments.size
        // Group 3, the category header, only expands; its one child, Action, then takes flat
        // position 4.
        drawer.performItemClick(row, 3, 3)
        Harness.runClock(100)
        assertEquals(lists, home.supportFragmentManager.fragments.size)
        assertTrue(drawer.isGroupExpanded(3))
        // Flat position 4 is now the Action child under the expanded category group, not the rank
        // group, so it opens the Action list.
        drawer.performItemClick(row, 4, 4)
        assertEquals("Action", shownList(home).objCategory!!.title)
    }

    @Test
    fun categoryListIsFetchedAndParsed() {
        Harness.startStubs()
        val home = home()
        // Only the category list of the menu is filled here, with the one Action entry.
        val action = Category("Action", "http://www.nettruyen.com/tim-truyen/action")
        home.findViewById<ExpandableListView>(R.id.expand_list_story_type).apply {
            (expandableListAdapter as ExpandableListViewAdapter).updateListHeader(
                listOf("hot", "category", "rank", "boy", "girl").map { Category(it) }, ObjCategory(category = arrayListOf(action)))
            // Expanding group 3 first puts the Action child at flat position 4, so these two
            // clicks must come in this order.
            performItemClick(View(home), 3, 3)
            performItemClick(View(home), 4, 4)
        }
        // StoryParser's list parse stops at its empty split delimiters, so the page gives no story
        assertTrue(showsNoResult(shownList(home)))
    }

    @Test
    fun searchOpensTheSiteResults() {
        Harness.startStubs()
        val home = home()
        // The search field is the action view of the toolbar's search item; submitting with true
        // fires the query listener at once.
        val search = home.findViewById<Toolbar>(R.id.toolbar_home_screen).menu.findItem(R.id.search).actionView as SearchView
        search.setQuery("kiếm", true)
        val results = shownList(home)
        // The query is passed percent-encoded in the keyword parameter of a path relative to the
        // site.
        assertEquals("tim-truyen?keyword=ki%E1%BA%BFm", results.objCategory!!.url)
        assertTrue(showsNoResult(results))
    }

    @Test
    fun ratePromptShowsOnTheConfiguredLaunchUntilRatingIsPressed() {
        Harness.startStubs()
        // The count is written straight to preferences, so home() reads it without the splash that
        // raises it; at 2 no prompt appears.
        Preferences.default.put("OPEN_APP_TIMES", 2)
        home()
        assertNull(ShadowDialog.getLatestDialog())

        Preferences.default.put("OPEN_APP_TIMES", 3)
        home()
        // At 3 the rate dialog appears on the home screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button opens the store page for the app's own package and stores
        // KEY_IS_PRESS_RATING.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Harness.runClock(0)
        assertEquals("market://details?id=com.android.apps", Harness.nextStarted()!!.dataString)
        assertTrue(Preferences.default.getBoolean("KEY_IS_PRESS_RATING", false))

        // ShadowDialog keeps the last dialog across launches, so it is reset before checking that
        // a later launch, with the count still at 3 but rating pressed, shows none.
        ShadowDialog.reset()
        home()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun settingsChangeTheLanguageAndRebuildTheHomeScreen() {
        Harness.startStubs()
        val home = home()
        // performIdentifierAction runs the setting item's handler as a tap would.
        home.findViewById<Toolbar>(R.id.toolbar_home_screen).menu.performIdentifierAction(R.id.setting, 0)
        Harness.runClock(100)
        val settings = home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        settings.requireView().findViewById<TextView>(R.id.language).performClick()
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Index 1 of the language dialog's list is clicked with a real row view taken from its
        // adapter.
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1)
        Harness.runClock(0)
        // Choosing a language finishes this home screen and starts a new MainActivity, which is
        // launched here from the recorded intent.
        assertTrue(home.isFinishing)

        val rebuilt = Harness.launch<MainActivity>(Harness.nextStarted()!!).get()
        // Group 0 is the recently read list, so its title shows which language's strings the
        // rebuilt screen uses.
        val firstGroup = rebuilt.findViewById<ExpandableListView>(R.id.expand_list_story_type).expandableListAdapter.getGroup(0) as Category
        assertEquals("Truyện đã đọc", firstGroup.title)
    }
}
