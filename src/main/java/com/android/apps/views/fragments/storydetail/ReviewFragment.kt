package com.android.apps.views.fragments.storydetail

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.android.apps.R
import com.android.apps.views.fragments.BaseFragment

/** The readers' reviews: the story's page on the site, in a web view. */
class ReviewFragment : BaseFragment() {
    // Kept in the arguments, so a page that the system rebuilds still has them
    private val title: String get() = arguments?.getString(TITLE) ?: ""
    private val url: String get() = arguments?.getString(URL) ?: ""

    companion object {
        private const val TITLE = "TITLE"
        private const val URL = "URL"

        fun getInstance(title: String, url: String): ReviewFragment = ReviewFragment().apply {
            arguments = bundleOf(TITLE to title, URL to url)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_review

    override fun getFragmentTitle(): String = title

    override fun initialViewComponent() {
        super.initialViewComponent()
        requireView().findViewById<WebView>(R.id.web_review).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }

    override fun load() {
        super.load()
        requireView().findViewById<WebView>(R.id.web_review).loadUrl(url)
    }
}
