/*
 * Runs the app's home screen: a left drawer with an expandable category list and a vertical list
 * of story blocks, both filled from StoryViewModel observers. The adapters are created in
 * initializeVariable and must exist before the listeners and observers set up in
 * initializeViewComponent use them. When a non-empty block list arrives, the observer stops the
 * loading views and may add an internal ad and a mission item to that list. One Realm instance,
 * opened when the activity is constructed and closed in onDestroy, serves the max-time, history
 * and favorite lookups. An intent whose data carries a numeric id query parameter opens that
 * story's detail fragment and the reading screen.
 */
package com.android.apps.views.activities.main

import android.content.Intent
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.apps.R
import com.android.apps.components.drawer.DrawerViewInterface
import com.android.apps.components.expandablelistview.adapter.ExpandableListViewAdapter
import com.android.apps.components.likeapp.LikeApp
import com.android.apps.components.recyclerview.adapter.BlockStoryAdapter
import com.android.apps.extensions.toast
import com.android.apps.model.Category
import com.android.apps.model.MissionItem
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.utils.fragment.push
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.get
import com.android.apps.views.StoryViewModel
import com.android.apps.views.activities.BaseActivity
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.fragments.liststory.ListStoryFragment
import com.android.apps.views.fragments.setting.SettingFragment
import com.android.apps.views.fragments.storydetail.StoryDetailFragment
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.apps.library.missions.MissionManager
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import io.realm.Realm

class MainActivity : BaseActivity(), DrawerViewInterface {

    /**
     * Stays null until onCreateOptionsMenu builds it.
     */
    private var searchView: SearchView? = null
    private lateinit var expandableListAdapter: ExpandableListViewAdapter
    private lateinit var blockStoryAdapter: BlockStoryAdapter
    /**
     * Opened when the activity object is constructed, not in a lifecycle callback, and closed only
     * in onDestroy.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val storyViewModel: StoryViewModel by viewModels { storyViewModelFactory }
    private val configRepository: ConfigRepository by lazy {
        ConfigRepository.getInstance()
    }
    /**
     * Set once a mission item is inserted, so onResume knows the list has an item that needs
     * redrawing.
     */
    private var isAppendedMission = false

    /**
     * The item is added only if the mission is unfinished, total usage is below 9 (8 passes, 9
     * does not) and the config has missions for the current location. It goes at index 1 when an
     * internal ad was added, otherwise at index 0.
     */
    private fun checkAndAppendMissionBanner(isInternalBannerAdded: Boolean) {
        if (!MissionManager.isMissionCompleted() && MissionManager.getTotalUsageDate() < 9) {
            val location = LocationRepository.getInstance(this).location
            val missions = configRepository.getMissions(location)
            if (missions != null) {
                blockStoryAdapter.addItem(MissionItem(), if (isInternalBannerAdded) 1 else 0)
                isAppendedMission = true
            }
        }
    }

    private fun eventClick() {
        // The button is hidden, but it still gets a click listener.
        findViewById<FloatingActionButton>(R.id.button_notification).apply {
            visibility = View.GONE
            setOnClickListener(ButtonClickListener(this))
        }
        findViewById<Toolbar>(R.id.toolbar_home_screen).setNavigationOnClickListener {
            findViewById<DrawerLayout>(R.id.left_menu).openDrawer(GravityCompat.START)
        }
        // Returning false leaves the default child-click handling in place after the drawer
        // closes.
        findViewById<ExpandableListView>(R.id.expand_list_story_type).setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            gotoListStoryFragment(expandableListAdapter.getChild(groupPosition, childPosition))
            findViewById<DrawerLayout>(R.id.left_menu).closeDrawers()
            false
        }
        // Returning false here also lets the list expand or collapse the group as usual.
        findViewById<ExpandableListView>(R.id.expand_list_story_type).setOnGroupClickListener { _, _, groupPosition, _ ->
            when (groupPosition) {
                // These groups only expand or collapse
                3, 4 -> {}
                else -> {
                    gotoListStoryFragment(expandableListAdapter.getGroup(groupPosition))
                    findViewById<DrawerLayout>(R.id.left_menu).closeDrawers()
                }
            }
            false
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(SwipeRefreshListener(this))
    }

    private fun gotoListStoryFragment(temp: Category) {
        supportFragmentManager.push(ListStoryFragment.getInstance(temp), mainContainer = R.id.main, slideLeftRight = true)
    }

    private fun gotoStoryDetail(story: Story) {
        supportFragmentManager.push(StoryDetailFragment.getInstance(story), mainContainer = R.id.main, slideLeftRight = true)
    }

    /**
     * Only a parsable id is acted on, so ?id=42 looks up story 42, while ?id=abc does nothing and
     * leaves the intent data as it was.
     */
    private fun handleIntent(intent: Intent) {
        intent.data?.let {
            val id = it.getQueryParameter("id")?.toLongOrNull()
            id?.let {
                // History is checked first. A non-numeric id counts as none.
                val storyInHistory = RealmDB.getStoryInHistory(realm, it.toLong())
                if (null != storyInHistory) {
                    handleNextPage(storyInHistory)
                }
                // The elvis means the favorite lookup runs only when the history lookup found
                // nothing. A story found this way is added to history before it is opened.
                storyInHistory ?: RealmDB.getStoryInFavorite(realm, it.toLong())?.let { story ->
                    RealmDB.addHistory(realm, story)
                    handleNextPage(story)
                }
                // Clearing the data means the same link on this intent object is not handled a
                // second time.
                intent.data = null
            }
        }
    }

    /**
     * The reading screen starts at once, and the detail fragment is pushed 500 ms later behind it,
     * so the detail is showing when the user comes back from reading.
     */
    private fun handleNextPage(story: Story) {
        Handler().postDelayed({
            gotoStoryDetail(story)
        }, 500)
        // A curChapter of -1 becomes chapter 1. Any other value, such as 5, is passed on
        // unchanged.
        startActivity(Intent(this@MainActivity, ReadingActivity::class.java)
                .putExtra("CURRENT_CHAPTER", if (story.curChapter == -1) 1 else story.curChapter)
                .putExtra("ID_STORY", story.id))
    }

    private fun rateAtStartup() {
        // The rating dialog appears only when the stored open count exactly equals the configured
        // value and the user has not pressed rating. With a config of 3, only the launch where the
        // count is 3 shows it.
        if (Preferences.default.get("OPEN_APP_TIMES", 1) == configRepository.rateAtStartup && !(Preferences.default.get("KEY_IS_PRESS_RATING", false))) {
            LikeApp.showLikeDialog(this)
        }
    }

    private fun subscribeUI() {
        // Null or empty category data is ignored. Otherwise five fixed headers go to the adapter
        // together with the data.
        storyViewModel.objCategory.observe(this, Observer { objCategory ->
            if (null != objCategory && objCategory.category.size > 0) {
                expandableListAdapter.updateListHeader(
                        listOf(Category(getString(R.string.hot), icon = R.drawable.ic_hot),
                                Category(getString(R.string.category), icon = R.drawable.ic_category),
                                Category(getString(R.string.rank), icon = R.drawable.ic_rank),
                                Category(getString(R.string.boy), icon = R.drawable.ic_male),
                                Category(getString(R.string.girl), icon = R.drawable.ic_female)), objCategory)
            }
        })
        // An empty or null list leaves the progress bar and the refresh spinner as they are. The
        // error observer is the other path that stops them.
        storyViewModel.objBlockStory.observe(this, Observer { listBlockStory ->
            if (!listBlockStory.isNullOrEmpty()) {
                findViewById<ProgressBar>(R.id.loading_home_screen).visibility = View.GONE
                blockStoryAdapter.updateListBlockStory(listBlockStory)
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                var isInternalBannerAdded = false
                val location = LocationRepository.getInstance(this).location
                // The internal ad depends on the current location. Whether one was added decides
                // where the mission item goes.
                configRepository.getInternalAd(location)?.let {
                    blockStoryAdapter.addInternalAd(it)
                    isInternalBannerAdded = true
                }
                checkAndAppendMissionBanner(isInternalBannerAdded)
            }
        })
        // Only a true value reacts. Null and false are ignored.
        storyViewModel.error.observe(this, Observer { error ->
            if (null != error && error) {
                toast(getString(R.string.fail_load_data))
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
                    if (isRefreshing) {
                        isRefreshing = false
                    }
                }
                findViewById<ProgressBar>(R.id.loading_home_screen).visibility = View.GONE
            }
        })
    }

    override fun initializeVariable() {
        super.initializeVariable()
        // The companion countTime is seeded from the largest time stored in Realm, or 0 if there
        // is none.
        countTime = RealmDB.getMaxTime(realm) ?: 0
        expandableListAdapter = ExpandableListViewAdapter()
        findViewById<ExpandableListView>(R.id.expand_list_story_type).setAdapter(expandableListAdapter)
        blockStoryAdapter = BlockStoryAdapter()
        findViewById<RecyclerView>(R.id.list_block_story).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.list_block_story).adapter = blockStoryAdapter
        // These two headers are in place before any category data arrives.
        expandableListAdapter.addListHeader(listOf(Category(getString(R.string.recently_read), icon = R.drawable.ic_recently),
                Category(getString(R.string.favorite), icon = R.drawable.ic_favorited_black)))
    }

    override fun initializeViewComponent() {
        super.initializeViewComponent()
        setSupportActionBar(findViewById(R.id.toolbar_home_screen))
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        Glide.with(this).load(configRepository.IMGHeaderLeftMenu).into(findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.header_left_menu))
        eventClick()
        subscribeUI()
        // The observers were registered just above, so the results of this request reach the
        // adapters.
        storyViewModel.getDataHomeScreen("http://www.nettruyen.com/")
        Glide.with(this).load(R.drawable.content_placeholder).into(findViewById<ImageView>(R.id.loading_banner))
        // The callback hides the divider line. The safe call tolerates a layout without that view.
        AdsUtils.loadBanner(findViewById(R.id.banner_layout), findViewById(R.id.loading_banner), this) {
            findViewById<View>(R.id.line_banner_main)?.visibility = View.GONE
        }
        AdsUtils.loadInterstitialAd(this)
        rateAtStartup()
        AutoNotificationManager.updateData("long_time_no_see", getString(R.string.long_time_no_see), getString(R.string.discover_and_read_new_manga), "", "", -1)
        AutoNotificationManager.start(this)
        // Handles the intent that launched the activity. Later intents arrive through onNewIntent.
        handleIntent(intent)
    }

    override fun lockDrawer() {
        findViewById<DrawerLayout>(R.id.left_menu).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun unlockDrawer() {
        findViewById<DrawerLayout>(R.id.left_menu).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            handleIntent(this)
        }
    }

    /**
     * Redraws the whole block list, so a mission item can show state changed while another screen
     * was in front.
     */
    override fun onResume() {
        super.onResume()
        if (isAppendedMission) {
            blockStoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Back first closes an open drawer, then pops a fragment, and only with an empty stack falls
     * through to the default behavior.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.left_menu).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.left_menu).closeDrawers()
        } else {
            if (supportFragmentManager.backStackEntryCount != 0) {
                // popBackStack is asynchronous, so the count read next still includes the entry
                // being popped. A count of 1 means the last fragment is leaving, and the drawer is
                // unlocked.
                supportFragmentManager.popBackStack()
                if (supportFragmentManager.backStackEntryCount == 1) {
                    unlockDrawer()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed after super so the Realm outlives the base class's teardown.
        realm.close()
    }

    override fun getLayoutId() = R.layout.left_menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        // The SearchView is built in code with a themed context and set as the search item's
        // action view.
        searchView = SearchView(ContextThemeWrapper(this, R.style.SearchViewStyle))
        menu.findItem(R.id.search).apply {
            actionView = searchView
        }
        searchView?.apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(QueryTextListener(this@MainActivity))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.setting) {
            findViewById<DrawerLayout>(R.id.left_menu).clearFocus()
            // Settings open as a fragment in the main container. The item is still passed to
            // super.
            supportFragmentManager.push(SettingFragment(), mainContainer = R.id.main, slideLeftRight = true)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts a fresh MainActivity with CLEAR_TOP and NEW_TASK, then finishes this one, so the home
     * screen is rebuilt from scratch.
     */
    fun refreshUI() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override val enablePressAgainToExit: Boolean
        get() = true

    companion object {
        /**
         * Companion fields are shared by every instance and keep their values when the activity is
         * recreated in the same process.
         */
        var countTime: Int = 0
        internal var counterSearch = 1
        private var counterClickLeftMenu: Int = 1
    }
}
