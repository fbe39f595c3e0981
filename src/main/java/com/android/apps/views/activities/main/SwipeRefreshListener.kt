package com.android.apps.views.activities.main

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.apps.model.BASE_URL_NETTRUYEN
import com.android.apps.views.StoryViewModel

/** Pull to refresh on the home screen: the home page is loaded again. */
class SwipeRefreshListener(private val activity: MainActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        ViewModelProvider(activity, storyViewModelFactory).get(StoryViewModel::class.java).getDataHomeScreen(BASE_URL_NETTRUYEN)
    }
}
