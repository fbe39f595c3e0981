package com.android.apps.views.fragments.storydetail

import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.apps.R
import com.android.apps.views.fragments.BaseFragment

/** The readers' reviews: the story's page on the site, in a web view. */
class ReviewFragment : BaseFragment() {
    private var title = ""
    private var url = ""

    companion object {
        fun getInstance(title: String, url: String): ReviewFragment = ReviewFragment().apply {
            this.title = title
            this.url = url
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
