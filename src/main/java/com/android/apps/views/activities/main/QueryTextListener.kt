package com.android.apps.views.activities.main

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import com.android.apps.R
import com.android.apps.model.Category
import com.android.apps.model.SEARCH_NETTRUYEN
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.liststory.ListStoryFragment
import java.net.URLEncoder

/** The home screen's search: a query opens the list of the site's search results for it. */
class QueryTextListener(private val activity: MainActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        activity.currentFocus?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
        // The url is relative: the list screen puts the site's address before it
        val search = Category(query, SEARCH_NETTRUYEN + URLEncoder.encode(query, "UTF-8"))
        activity.supportFragmentManager.push(ListStoryFragment.getInstance(search), mainContainer = R.id.main, slideLeftRight = true)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean = false
}
