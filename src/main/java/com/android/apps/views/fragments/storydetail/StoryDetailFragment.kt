/*
 * Shows the detail screen for one story. load asks StoryViewModel for the story's detail and runs
 * a progress ticker while it waits. When the detail arrives, it fills the header, sets the
 * favorite icon and builds a three-page pager for detail, chapters and review. The story lives in
 * the fragment arguments; tapping read swaps it for its Realm history record before
 * ReadingActivity opens. One Realm instance serves every history and favorite call, and onDestroy
 * closes it and stops the ticker.
 */
package com.android.apps.views.fragments.storydetail

import android.content.Intent
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.android.apps.views.activities.main.storyViewModelFactory
import com.android.apps.R
import com.android.apps.components.drawer.DrawerViewInterface
import com.android.apps.components.viewpager.adapter.FragmentContentPagerAdapter
import com.android.apps.extensions.checkCountryCodeUser
import com.android.apps.extensions.toast
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.views.StoryViewModel
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.dialogfragment.DialogInputChapter
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.Realm
import androidx.viewpager.widget.ViewPager
import java.util.concurrent.TimeUnit

class StoryDetailFragment : BaseFragment() {
    private lateinit var pagerAdapter: FragmentContentPagerAdapter
    /**
     * Ticker subscription started by loadingData; it is disposed before a restart and in
     * onDestroy.
     */
    private var disposable: Disposable? = null
    // Kept in the arguments, so a screen that the system rebuilds still has its story
    private var story: Story?
        get() = arguments?.getSerializable(STORY) as Story?
        set(value) = requireArguments().putSerializable(STORY, value)
    /**
     * Opened when the fragment object is created, not when its view is, and closed only in
     * onDestroy.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    // Views of fragment_story_detail; null once the view is gone
    private val toolbar_story_detail get() = findView<Toolbar>(R.id.toolbar_story_detail)
    private val read_story get() = findView<TextView>(R.id.read_story)
    private val view_pager get() = findView<ViewPager>(R.id.view_pager)
    private val tab_layout get() = findView<TabLayout>(R.id.tab_layout)
    private val loading_story_detail get() = findView<ProgressBar>(R.id.loading_story_detail)
    private val info_author get() = findView<View>(R.id.info_author)
    private val info_category get() = findView<View>(R.id.info_category)
    private val info_status get() = findView<View>(R.id.info_status)
    private val info_rate get() = findView<View>(R.id.info_rate)
    private val collapsing_info_story get() = findView<CollapsingToolbarLayout>(R.id.collapsing_info_story)
    private val story_title get() = findView<TextView>(R.id.story_title)
    private val story_thumbnail get() = findView<ImageView>(R.id.story_thumbnail)
    private val story_author get() = findView<TextView>(R.id.story_author)
    private val story_category get() = findView<TextView>(R.id.story_category)
    private val story_status get() = findView<TextView>(R.id.story_status)
    private val story_rate get() = findView<TextView>(R.id.story_rate)

    // ChapterFragment is Java: Kotlin reaches its companion members through its Companion field
    private val chapterFragments: ChapterFragment.Companion = ChapterFragment.Companion

    /**
     * Scoped to this fragment and built by the shared storyViewModelFactory.
     */
    private val storyViewModel: StoryViewModel by viewModels { storyViewModelFactory }

    /**
     * This screen's own pages, replaced whenever its view pager is built.
     */
    private var detailFragment: DetailFragment? = null
    private var chapterFragment: ChapterFragment? = null

    companion object {
        private const val STORY = "STORY"

        /**
         * Puts the story in the arguments bundle, which is where the story getter reads it back
         * from.
         */
        fun getInstance(data: Story): StoryDetailFragment {
            val detailVC = StoryDetailFragment()
            detailVC.arguments = bundleOf(STORY to data)
            return detailVC
        }
    }

    private fun eventClick() {
        toolbar_story_detail.setNavigationOnClickListener {
            // popBackStack only queues the pop, so the count read just after still includes the
            // entry being removed. A count of 1 therefore means the stack is about to be empty,
            // and the drawer is unlocked.
            val fragmentManager = context as AppCompatActivity
            val fm = fragmentManager.supportFragmentManager
            fm.popBackStack()
            if (fm.backStackEntryCount == 1) {
                (activity as DrawerViewInterface).unlockDrawer()
            }
        }
        read_story.setOnClickListener {
            // On the first read the story is added to history and the returned record is kept.
            // Later reads take the stored record, so values such as curChapter come from earlier
            // reading. The !! relies on the existence check just made.
            story = story?.let { item ->
                if (!RealmDB.isExistsStoryInHistory(realm, item.id)) {
                    RealmDB.addHistory(realm, item)
                } else {
                    RealmDB.getStoryInHistory(realm, item.id)!!
                }
            }

            story?.let {
                // The chapter adapter gets the record only once ChapterFragment has created it;
                // the detail page gets it whenever that page exists.
                if (chapterFragment?.chapterAdapter != null) {
                    // Đồng bộ với adapter trong recyclerView nếu có thay đổi từ ReadingActivity
                    chapterFragment?.chapterAdapter?.addChangeListener(it)
                }
                detailFragment?.addChangeListener(it)
                // startReadingActivity reads the story again, so it sees the history record stored
                // above.
                startReadingActivity()
            }
        }
        toolbar_story_detail.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Toggles the favorite. Adding pushes the story's id, name, thumbnail and a deep
                // link built from its id to AutoNotificationManager; removing only deletes the
                // record and swaps the icon.
                R.id.favorite -> if (story != null) {
                    if (!RealmDB.isExistsStoryInFavorite(realm, story!!.id)) {
                        RealmDB.addFavorite(realm, story!!)
                        item.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorited)
                        toast(requireContext(), getString(R.string.added_to_favorite))
                        AutoNotificationManager.updateData(
                            story!!.id.toString(),
                            getString(R.string.title_favorite_notification),
                            story!!.name,
                            story!!.thumbnail,
                            "manga://story?id=" + story!!.id,
                            2
                        )
                    } else {
                        RealmDB.deleteStoryInFavorite(realm, story!!.id)
                        item.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite)
                        toast(requireContext(), getString(R.string.remove_from_favorite))
                    }
                }
                // The dialog is shown on the activity's fragment manager, not on
                // childFragmentManager, and is tagged with its class name.
                R.id.goto_chapter_sdetail -> story?.let {
                    val dialogInputChapter = DialogInputChapter.getInstance(it)
                    dialogInputChapter.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        DialogInputChapter::class.java.name
                    )
                }
            }
            // Every menu click is reported as handled, including ids not matched above.
            true
        }
    }

    /**
     * Runs each time detail data arrives, so the adapter and the review page are rebuilt every
     * time. Detail and chapter pages are reused whenever they already exist as children.
     */
    private fun initViewPager(story: Story) {
        // A screen that the system rebuilt shows the pages it kept, so those are the ones followed
        detailFragment = childFragmentManager.fragments.filterIsInstance<DetailFragment>().firstOrNull()
            ?: DetailFragment.getInstance(getString(R.string.tab_detail), story.id, story.summary)
        chapterFragment = childFragmentManager.fragments.filterIsInstance<ChapterFragment>().firstOrNull()
            ?: chapterFragments.getInstance(getString(R.string.tab_chapter), story)
        pagerAdapter = FragmentContentPagerAdapter(
            childFragmentManager,
            arrayOf<BaseFragment>(
                    detailFragment!!,
                    chapterFragment!!,
                    ReviewFragment.getInstance(getString(R.string.tab_review), story.url))
        )

        // With the current page at 0, a limit of 2 keeps all three pages alive, so the chapter and
        // review pages are not destroyed when the user swipes away.
        view_pager.offscreenPageLimit = 2
        view_pager.adapter = pagerAdapter
        view_pager.currentItem = 0
        tab_layout.setupWithViewPager(view_pager)
    }

    /**
     * Fakes progress while the request runs: the first tick fires at once, then one every 25 ms.
     * Each tick adds 25 while the bar is below 9600, so reaching 9600 takes 384 ticks, about 9.6
     * seconds. Observable.interval emits on RxJava's computation scheduler, and the null check
     * stops the updates once the view is gone.
     */
    private fun loadingData() {
        loading_story_detail.progress = 0
        // Keeps repeated loads from stacking two tickers on the same bar.
        disposable?.dispose()
        disposable = Observable.interval(
            0,
            25,
            TimeUnit.MILLISECONDS
        )
            .subscribe {
                if (loading_story_detail != null && loading_story_detail.progress < 9600) {
                    loading_story_detail.progress += 25
                }
            }
    }

    /**
     * Reveals the info rows and the first two menu items, which initialViewComponent hid. The read
     * button appears only when checkCountryCodeUser returns true.
     */
    private fun showInfoStory() {
        info_author.visibility = View.VISIBLE
        info_category.visibility = View.VISIBLE
        info_status.visibility = View.VISIBLE
        info_rate.visibility = View.VISIBLE
        toolbar_story_detail.menu.getItem(0).isVisible = true
        toolbar_story_detail.menu.getItem(1).isVisible = true
        if (checkCountryCodeUser(requireContext())) {
            read_story.visibility = View.VISIBLE
        } else {
            read_story.visibility = View.GONE
        }
        loading_story_detail.visibility = View.GONE
    }

    /**
     * A curChapter of -1 is sent as chapter 1; any other value is passed unchanged.
     */
    private fun startReadingActivity() {
        startActivity(Intent(requireContext(), ReadingActivity::class.java)
            .putExtra("CURRENT_CHAPTER", (if (story?.curChapter == -1) 1 else story?.curChapter))
            .putExtra("ID_STORY", story?.id)
        )
    }

    private fun subscribeUI() {
        // && binds tighter than ||, so the block runs when data is non-null with a non-empty
        // author, or when any of status, category or rate is non-empty. For example, an empty
        // author with status "Full" still passes.
        storyViewModel.storyDetail.observe(this) { data ->
            if (data != null && data.author.isNotEmpty() || data?.status?.isNotEmpty() == true || data?.category?.isNotEmpty() == true || data?.rate?.isNotEmpty() == true) {
                // The view may be gone after the 200 ms delay, so the toolbar title and the
                // context are checked before the views are touched.
                Handler().postDelayed({
                    if (collapsing_info_story != null) {
                        collapsing_info_story.title = story?.name
                    }
                    if (context != null) {
                        story_title.text = story?.name
                        Glide.with(this).load(story?.thumbnail)
                            .placeholder(R.color.colorWhite)
                            .into(story_thumbnail)
                        // Each value is prefixed with a space.
                        story_author.text = " ${data.author}"
                        story_category.text = " ${data.category}"
                        story_status.text = " ${data.status}"
                        story_rate.text = " ${data.rate}"
                        read_story.text = requireContext().getString(R.string.read)
                        showInfoStory()
                        // The favorite icon, the copied fields and the pager all depend on the
                        // story being present in the arguments.
                        story?.let {
                            if (RealmDB.isExistsStoryInFavorite(realm, it.id)) {
                                toolbar_story_detail.menu.getItem(0).icon = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_favorited
                                )
                            } else {
                                toolbar_story_detail.menu.getItem(0).icon = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_favorite
                                )
                            }
                            // Copies the fetched fields onto the argument story before the pager
                            // is built from it.
                            updateInfoStory(data)
                            initViewPager(it)
                        }
                    }
                }, 200)
            }
        }
        // Only a true value shows the toast and hides the spinner; the ticker keeps running until
        // onDestroy.
        storyViewModel.error.observe(this) {
            if (it != null && it) {
                toast(
                    requireContext(),
                    getString(R.string.fail_load_data)
                )
                loading_story_detail.visibility = View.GONE
            }
        }
    }

    /**
     * Copies author, category, status, rate and summary from the fetched detail; id, name and url
     * stay as they were. Does nothing when the arguments hold no story.
     */
    private fun updateInfoStory(story: Story) {
        this.story?.let {
            it.author = story.author
            it.category = story.category
            it.status = story.status
            it.rate = story.rate
            it.summary = story.summary
        }
    }

    /**
     * Locks the drawer while this screen is shown and inflates the menu with its first two items
     * hidden until data is displayed. The expanded title is made transparent, so the story name
     * shows only when the header collapses.
     */
    override fun initialViewComponent() {
        super.initialViewComponent()
        (activity as DrawerViewInterface).lockDrawer()
        toolbar_story_detail.inflateMenu(R.menu.menu_detail_screen)
        toolbar_story_detail.menu.getItem(0).isVisible = false
        toolbar_story_detail.menu.getItem(1).isVisible = false
        collapsing_info_story.setExpandedTitleColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        eventClick()
        subscribeUI()
    }

    /**
     * Without a story in the arguments, no request is made and the ticker does not start.
     */
    override fun load() {
        super.load()
        story?.let {
            storyViewModel.getStoryDetail(it.url)
            loadingData()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_story_detail

    /**
     * Closes the Realm shared by every click handler and stops the progress ticker.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        disposable?.dispose()
    }
}
