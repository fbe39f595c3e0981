/*
 * Shows a three-column grid of stories for one Category and picks the data source from the
 * category's title and url: local Realm history or favorite lists, or remote pages requested
 * through StoryViewModel. The base fragment's hooks drive setup: initialVariable builds the
 * adapter and grid, initialViewComponent wires observers and listeners, and load chooses the
 * source and starts the first request. Remote pages arrive through the objStory LiveData, which
 * appends them and stores nextPage, and scrolling near the end calls loadMore with that page,
 * guarded by isLoading. Realm change listeners refresh the local lists and are removed in
 * onDestroy before the fragment's own Realm instance is closed.
 */
package com.android.apps.views.fragments.liststory

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.apps.views.activities.main.storyViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.components.drawer.DrawerViewInterface
import com.android.apps.components.recyclerview.adapter.ListStoryAdapter
import com.android.apps.extensions.toast
import com.android.apps.model.Category
import com.android.apps.model.ObjStory
import com.android.apps.model.RealmListStory
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.utils.fragment.push
import com.android.apps.views.StoryViewModel
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.storydetail.StoryDetailFragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener

class ListStoryFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_story
    }

    /**
     * True while a next-page request is pending, so the scroll listener does not call loadMore
     * again; the objStory observer and the empty-nextPage branch of loadMore set it back to false.
     */
    private var isLoading = false
    /**
     * Set by load for categories whose url lacks the site prefix. It makes the observer show the
     * banner and load it each time results arrive, because load hid the banner for that case.
     */
    private var isSearch = false
    /**
     * Stays false until the first non-null emission has been handled, so an empty first emission
     * does not show the no-result text but a later empty one does.
     */
    private var isBinding = false
    /**
     * Sends loadMore to getNewUpdateStory instead of getListStory.
     */
    private var newUpdateStory = false
    /**
     * Next page url from the last non-empty result. An empty value means there are no more pages,
     * and loadMore then only clears the loading row.
     */
    private var nextPage = ""
    internal var objCategory: Category? = null
    /**
     * loadMore fires when the last fully visible position is within this many items of the end.
     * For example, with 30 items and position 25 visible, 30 <= 25 + 5 triggers a load.
     */
    private var visibleThreshold = 5
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Opened when the fragment is constructed and closed in onDestroy. The Realm lists and
     * listeners used here belong to this instance.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private lateinit var listStoryAdapter: ListStoryAdapter
    private val storyViewModel: StoryViewModel by viewModels { storyViewModelFactory }
    /**
     * Assigned only in the history and favorite branches of load, and onDestroy reads it only
     * under the same title tests.
     */
    private lateinit var realmListStory: RealmListStory

    companion object {
        /**
         * The category is set on the instance after construction. load, initialViewComponent and
         * the click handler all read objCategory.
         */
        fun getInstance(data: Category): ListStoryFragment {
            val fragment = ListStoryFragment()
            fragment.objCategory = data
            return fragment
        }
    }

    override fun initialViewComponent() {
        super.initialViewComponent()
        (activity as DrawerViewInterface).lockDrawer()
        requireView().findViewById<Toolbar>(R.id.toolbar_list_story).title = objCategory?.title
        subscribeUI()
        event()
        Glide.with(this).load(R.drawable.content_placeholder).into(requireView().findViewById<ImageView>(R.id.loading_banner))
    }

    private fun event() {
        requireView().findViewById<MaterialToolbar>(R.id.toolbar_list_story).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // popBackStack only queues the pop, so the count read right after still includes
                // this fragment's entry. A count of 1 therefore means the screen is returning to
                // the root, where the drawer is unlocked.
                val fragmentManager = (context as AppCompatActivity).supportFragmentManager
                fragmentManager.popBackStack()
                if ((fragmentManager.backStackEntryCount == 1)) {
                    (activity as DrawerViewInterface).unlockDrawer()
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.list_story).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Both counts are read again on every scroll callback, so the threshold test
                // always uses the current item count, including the loading row.
                totalItemCount = gridLayoutManager.itemCount
                lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition()

                if (!isLoading) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loadMore()
                        isLoading = true
                    }
                }
            }
        })

        listStoryAdapter.setItemClick(object : ListStoryAdapter.OnClick {
            override fun clickItem(data: Story) {
                val category = objCategory
                if (category != null) {
                    // For the history list, ReadingActivity starts at once and the detail fragment
                    // is pushed 500 ms later through a Handler on the current thread's looper.
                    if (category.title.contains(getString(R.string.recently_read))) {
                        Handler().postDelayed({ gotoStoryDetail(data) }, 500)
                        startReadingActivity(data)
                    } else {
                        // AdsUtils.count is shared and rises on every click outside the history
                        // list. When it equals 1, 5 or 10 before the increment, the detail screen
                        // opens from the ad's callback instead of directly.
                        if (AdsUtils.count == 1 || AdsUtils.count == 5 || AdsUtils.count == 10) {
                            AdsUtils.showAd { gotoStoryDetail(data) }
                        } else {
                            gotoStoryDetail(data)
                        }
                        AdsUtils.count++
                    }
                }
            }
        })

        requireView().findViewById<MaterialToolbar>(R.id.toolbar_list_story).setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    // This item exists only in the history menu inflated by load. Any change that
                    // deleteHistory makes to the history list reaches listHistoryChangListener,
                    // which refreshes the grid.
                    R.id.delete_history -> AlertDialog.Builder(requireContext(), R.style.DialogChangeLanguage)
                            .setMessage(getString(R.string.title_delete))
                            .setNegativeButton(getString(R.string.no)) { _: DialogInterface, _: Int -> }
                            .setPositiveButton(getString(R.string.yes)) { _: DialogInterface, _: Int -> RealmDB.deleteHistory(realm) }
                            .create()
                            .show()
                }
                // Returns true for every item id, including ids this handler does not act on.
                return true
            }
        })
    }

    internal fun gotoStoryDetail(story: Story) {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        fragmentManager.push(StoryDetailFragment.getInstance(story), 0, 0, R.id.main, true)
    }

    /**
     * event() uses listStoryAdapter and gridLayoutManager, so this must run before it, through
     * initialVariable.
     */
    private fun initListStoryAdapter() {
        listStoryAdapter = ListStoryAdapter(1)
        gridLayoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.list_story).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.list_story).adapter = listStoryAdapter
        // View type 0 takes one cell, view type 1 spans the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // Any other view type gets -1.
                when (listStoryAdapter.getItemViewType(i)) {
                    0 -> return 1
                    1 -> return gridLayoutManager.spanCount
                    else -> return -1
                }
            }
        }
    }

    private fun loadBanner() {
        val banner = requireView().findViewById<FrameLayout>(R.id.banner_list_story_screen)
        val loadingView = requireView().findViewById<ImageView>(R.id.loading_banner)
        val context = requireContext()

        AdsUtils.loadBanner(banner, loadingView, context) {
            // The safe call tolerates a layout that has no divider view. The divider is hidden
            // only when AdsUtils invokes this callback.
            requireView().findViewById<View>(R.id.line_banner_list_story)?.visibility = View.GONE
        }
    }

    private fun loadMore() {
        // The loading row is added before nextPage is checked. When a next page exists, the
        // observer removes the row after results arrive; otherwise the else branch removes it
        // right away.
        listStoryAdapter.addViewLoading()
        if (nextPage.isNotEmpty()) {
            if (newUpdateStory) {
                storyViewModel.getNewUpdateStory(nextPage)
            } else {
                val name = objCategory?.title
                // The second argument is 0 for the hot, boy and girl titles and 1 otherwise, which
                // is the same rule load applies to the first page.
                storyViewModel.getListStory(nextPage, if ((name == getString(R.string.hot) || name == getString(R.string.boy) || name == getString(R.string.girl))) 0 else 1)
            }
        } else {
            listStoryAdapter.removeViewLoading()
            isLoading = false
        }
    }

    internal fun startReadingActivity(story: Story) {
        startActivity(Intent(context, ReadingActivity::class.java)
                .putExtra("ID_STORY", story.id)
                .putExtra("CURRENT_CHAPTER", story.curChapter))
    }

    private fun subscribeUI() {
        // The observer is bound to the fragment itself as lifecycle owner, and it finds views
        // through requireView on each emission.
        storyViewModel.objStory.observe(this, Observer<ObjStory> { data ->
            if (data != null) {
                // A non-empty page is appended, its nextPage becomes the url for the next
                // loadMore, and the spinner and no-result views are hidden.
                if (data.listStory.isNotEmpty()) {
                    listStoryAdapter.removeViewLoading()
                    listStoryAdapter.addListStory(data.listStory)
                    nextPage = data.nextPage
                    isLoading = false

                    requireView().findViewById<TextView>(R.id.no_result).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.loading_list_story).visibility = View.GONE

                    if (isSearch) {
                        requireView().findViewById<FrameLayout>(R.id.banner_list_story_screen).visibility = View.VISIBLE
                        loadBanner()
                    }
                } else if (data.listStory.size == 0 && isBinding) {
                    requireView().findViewById<TextView>(R.id.no_result).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.loading_list_story).visibility = View.GONE
                }
                isBinding = true
            }
        })

        // The error value is a nullable Boolean, and the toast appears only when it is true.
        storyViewModel.error.observe(this, Observer { error -> if (error != null && error) requireContext().toast(getString(R.string.fail_load_data)) })
    }

    override fun initialVariable() {
        super.initialVariable()
        initListStoryAdapter()
    }

    override fun load() {
        super.load()
        // Titles are tested in order: history, favorite, the hard-coded new-update title, then the
        // url form. Because each test uses contains, a title matching two strings takes the
        // earlier branch.
        if (objCategory != null) {
            if (objCategory!!.title.contains(getString(R.string.recently_read))) {
                requireView().findViewById<MaterialToolbar>(R.id.toolbar_list_story).inflateMenu(R.menu.menu_history)
                realmListStory = RealmDB.getRealmListStory(realm)
                realmListStory.realmListHistory.addChangeListener(listHistoryChangListener)
                // History is sorted by countTime in descending order, and the listener applies the
                // same sort again on every change.
                listStoryAdapter.updateListStory(realmListStory.realmListHistory.sort("countTime", Sort.DESCENDING))
                requireView().findViewById<ProgressBar>(R.id.loading_list_story).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.banner_list_story_screen).visibility = View.GONE
            } else if (objCategory!!.title.contains(getString(R.string.favorite))) {
                realmListStory = RealmDB.getRealmListStory(realm)
                realmListStory.realmListFavorite.addChangeListener(listFavoriteChangListener)
                listStoryAdapter.updateListStory(realmListStory.realmListFavorite.toList())
                requireView().findViewById<ProgressBar>(R.id.loading_list_story).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.banner_list_story_screen).visibility = View.GONE
            } else if (objCategory!!.title.contains("Truyện mới cập nhật")) {
                newUpdateStory = true
                // The first page comes from the category url. Later pages use nextPage through
                // loadMore, since newUpdateStory is now true.
                storyViewModel.getNewUpdateStory(objCategory!!.url)
                loadBanner()
            } else {
                // The match ignores case. An absolute url is treated as a normal listing with a
                // banner, and anything else is treated as a relative search path.
                if (objCategory!!.url.contains("http://www.nettruyen.com/", true)) {
                    val url = objCategory!!.url
                    val name = objCategory!!.title
                    storyViewModel.getListStory(url, if (name == getString(R.string.hot) || name == getString(R.string.boy) || name == getString(R.string.girl)) 0 else 1)
                    loadBanner()

                } else {
                    // Search results: the category url is only a relative path
                    storyViewModel.getListStory("http://www.nettruyen.com/" + objCategory!!.url, 1)
                    requireView().findViewById<FrameLayout>(R.id.banner_list_story_screen).visibility = View.GONE
                    isSearch = true
                }
            }
        }
    }

    private val listHistoryChangListener = object : OrderedRealmCollectionChangeListener<RealmList<Story>> {
        override fun onChange(h: RealmList<Story>?, changeSet: OrderedCollectionChangeSet) {
            // Any change set with a changes array rebuilds the whole sorted list instead of
            // applying only the changed ranges.
            if (changeSet.changes != null) listStoryAdapter.updateListStory(realmListStory.realmListHistory.sort("countTime", Sort.DESCENDING))
        }
    }

    private val listFavoriteChangListener = object : OrderedRealmCollectionChangeListener<RealmList<Story>> {
        override fun onChange(h: RealmList<Story>?, changeSet: OrderedCollectionChangeSet) {
            // Favorites are copied into a list in stored order, matching how load first filled the
            // grid.
            if (changeSet.changes != null) listStoryAdapter.updateListStory(realmListStory.realmListFavorite.toList())
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Each listener is removed from the same list it was added to, using the same title tests
        // as load. The realm is closed last because those lists belong to it.
        if (objCategory != null) {
            if (objCategory!!.title.contains(getString(R.string.recently_read))) {
                realmListStory.realmListHistory.removeChangeListener(listHistoryChangListener)
            } else if (objCategory!!.title.contains(getString(R.string.favorite))) {
                realmListStory.realmListFavorite.removeChangeListener(listFavoriteChangListener)
            }
        }
        realm.close()
    }
}
