/*
 * Shows one chapter of a story in a WebView: it loads the chapter link stored in Realm and uses
 * injected JavaScript to strip the page down to its reading content. initializeVariable runs
 * first. It opens Realm, reads the story id and chapter from the intent and starts a
 * once-per-second counter. initializeViewComponent then records the chapter as current in the
 * history, starts the page load and advances a simulated progress bar. Going to another chapter
 * starts a new instance of this activity with the new index and finishes this one. The shared
 * `second` counter decides whether an ad is shown before leaving, and onDestroy resets it and
 * releases Realm, the timer and the progress subscription.
 */
package com.android.apps.views.activities.reading

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.android.apps.R
import com.android.apps.extensions.toast
import com.android.apps.model.changeChapter
import com.android.apps.realm.RealmDB
import com.android.apps.utils.ads.AdsUtils
import com.android.apps.views.activities.BaseActivity
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.bottomsheet.BottomSheetChapter
import com.android.apps.views.fragments.dialogfragment.DialogInputChapter
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.bumptech.glide.Glide

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import io.realm.Realm

import java.util.concurrent.TimeUnit

class ReadingActivity : BaseActivity() {

    private lateinit var realm: Realm
    /**
     * Replaced in initializeVariable by the intent extra, which also falls back to 1 when the
     * extra is absent.
     */
    private var currentChapter = 1
    /**
     * -1 means no story id came with the intent; initializeViewComponent then only shows a toast
     * and loads nothing.
     */
    private var idStory: Long = -1
    private var urlStory = ""
    private lateinit var handler: Handler
    private lateinit var runnableCountTime: Runnable
    private var disposable: Disposable? = null
    /**
     * Once a main-frame lookup or not-found error has swapped in the local error page, this stays
     * true. onPageFinished then leaves the progress bar showing, and later errors do not reload
     * the error page.
     */
    private var failLoading = false

    // Script injected into the page to strip everything except the chapter content
    private val removeElement =
        ("javascript:{" +
                "$('body > form > :not(main)').remove();" +
                "$('main > :not(.container)').remove();" +
                "$('.notify_block').remove();" +
                "$('.container > .row > #ctl00_divCenter > .reading > :not(.reading-detail box_doc) > :not(.page-chapter)').remove();" +
                "}")


    companion object {
        const val ID_STORY = "ID_STORY"
        const val CURRENT_CHAPTER = "CURRENT_CHAPTER"
        // Kept in the companion, so every instance reads and writes one value. It starts at 1 and
        // is put back to 1 in onDestroy.
        var second = 1
    }

    private fun eventClick() {

        findViewById<Toolbar>(R.id.toolbar_reading).setNavigationOnClickListener {
            onBack()
        }

        findViewById<Toolbar>(R.id.toolbar_reading).setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_chapter -> {
                    BottomSheetChapter.getInstance(idStory).show(
                        supportFragmentManager,
                        BottomSheetChapter::class.java.name
                    )
                }
                R.id.goto_chapter -> {
                    RealmDB.getStoryInHistory(realm, idStory)?.let { story ->
                        DialogInputChapter.getInstance(story)
                            .show(supportFragmentManager, DialogInputChapter::class.java.name)
                    }
                }
            }
            true
        }

        // With 20 or more counted seconds, the ad callback opens the next chapter only when
        // changeChapter % 3 == 1 (for example at 1, 4, 7). changeChapter only advances inside this
        // branch, so under 20 seconds it does not move.
        findViewById<TextView>(R.id.next_chapter).setOnClickListener {
            if (second >= 20) {
                if (changeChapter % 3 == 1) {
                    AdsUtils.showAd {
                        startReadingActivity(currentChapter + 1)
                    }
                } else {
                    startReadingActivity(currentChapter + 1)
                }
                changeChapter++
            } else {
                startReadingActivity(currentChapter + 1)
            }
        }

        // Same pattern as next_chapter, but it needs more than 20 seconds.
        findViewById<TextView>(R.id.prev_chapter).setOnClickListener {
            if (second > 20) {
                if (changeChapter % 3 == 1) {
                    AdsUtils.showAd {
                        startReadingActivity(currentChapter - 1)
                    }
                } else {
                    startReadingActivity(currentChapter - 1)
                }

                changeChapter++
            } else {
                startReadingActivity(currentChapter - 1)
            }
        }
    }

    /**
     * The parameter shadows the field, so the new instance receives the neighbouring index.
     * Finishing this one leaves a single reading screen in place.
     */
    private fun startReadingActivity(currentChapter: Int) {
        startActivity(
            Intent(this, ReadingActivity::class.java)
                .putExtra(ID_STORY, idStory)
                .putExtra(CURRENT_CHAPTER, currentChapter)
        )
        this.finish()
    }

    private fun loadingData() {
        findViewById<ProgressBar>(R.id.loading_reading_screen).progress = 0
        // Disposing the old subscription first stops two intervals from both advancing the bar.
        disposable?.dispose()
        // Advances the progress bar every 25 ms until the page finishes loading
        disposable = Observable.interval(0, 25, TimeUnit.MILLISECONDS).subscribe {
            // Each tick adds 25 until progress reaches 9600, which is 384 ticks, or about 9.6 s of
            // simulated progress.
            if (findViewById<ProgressBar>(R.id.loading_reading_screen) != null &&
                findViewById<ProgressBar>(R.id.loading_reading_screen).progress < 9600
            ) {
                findViewById<ProgressBar>(R.id.loading_reading_screen).progress += 25
            }
        }
    }

    private fun loadContentStory() {
        findViewById<WebView>(R.id.web_reading).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_reading).settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36"
        findViewById<WebView>(R.id.web_reading).settings.pluginState = WebSettings.PluginState.ON

        findViewById<WebView>(R.id.web_reading).settings.domStorageEnabled = true
        // A cached copy is used whenever one exists, and the network only when none does.
        findViewById<WebView>(R.id.web_reading).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        CookieManager.getInstance().setAcceptCookie(true)

        findViewById<WebView>(R.id.web_reading).loadUrl(urlStory)

        // After 2 s, unless the activity has been destroyed, this reveals the page and the native
        // ad slot. It also hides prev/next at the lowest/highest chapter index stored for the
        // story; with indexes 1..50, chapter 1 hides prev. A null index compares unequal, so that
        // button stays visible.
        Handler().postDelayed({
            if (!isDestroyed) {
                findViewById<WebView>(R.id.web_reading).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.loading_native).visibility = View.VISIBLE
                findViewById<TextView>(R.id.prev_chapter).visibility =
                    if (currentChapter == RealmDB.getMinIndex(realm, idStory)?.toInt()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.next_chapter).visibility =
                    if (currentChapter == RealmDB.getMaxIndex(realm, idStory)?.toInt()) View.GONE else View.VISIBLE

                Glide.with(this).load(R.drawable.big_placeholder)
                    .into(findViewById<ImageView>(R.id.loading_native))
                AdsUtils.loadNative(
                    findViewById<FrameLayout>(R.id.native_reading_screen),
                    findViewById<ImageView>(R.id.loading_native),
                    this
                )
            }
        }, 2000)

        findViewById<WebView>(R.id.web_reading).webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                // onLoadResource fires for each resource, so the stripping script re-runs and also
                // removes elements that appear later in the load.
                view?.loadUrl(removeElement)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // After an error, the error page's own finish leaves the progress bar visible.
                if (!failLoading) {
                    findViewById<ProgressBar>(R.id.loading_reading_screen).visibility = View.GONE
                }
            }

            // The request-based overload forwards main-frame failures to the older overload below,
            // so both paths share one handler. WebResourceError's getters need API 23, hence the
            // target.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Only the chapter page itself failing replaces it; a failed image or script does not
                if (request.isForMainFrame) {
                    onReceivedError(
                        view,
                        error.errorCode,
                        error.description.toString(),
                        request.url.toString()
                    )
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Only host-lookup and file-not-found codes show the bundled error page and hide
                // both chapter buttons; other codes leave the page as it is.
                if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND)) {
                    // The guard stops the error page's own load, or a second failure, from
                    // repeating this.
                    if (!failLoading) {
                        view?.loadUrl("file:///android_asset/error404.html")
                        findViewById<TextView>(R.id.prev_chapter).visibility = View.GONE
                        findViewById<TextView>(R.id.next_chapter).visibility = View.GONE
                        failLoading = true
                    }
                }
            }
        }
    }

    override fun initializeVariable() {
        super.initializeVariable()
        realm = Realm.getDefaultInstance()
        currentChapter = intent.getIntExtra(CURRENT_CHAPTER, 1)
        idStory = intent.getLongExtra(ID_STORY, -1)

        handler = Handler()
        // Starts the seconds counter before the views are set up.
        onTimeChange()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reading
    }

    override fun initializeViewComponent() {
        super.initializeViewComponent()

        findViewById<Toolbar>(R.id.toolbar_reading).inflateMenu(R.menu.menu_reading)
        // The toolbar shows the chapter as "#", followed by the number, for example "#12".
        findViewById<Toolbar>(R.id.toolbar_reading).title = "#$currentChapter"

        eventClick()
        // Realm is only read or written when the intent supplied a story id.
        if (idStory != -1L) {
            urlStory = RealmDB.getLinkChapter(realm, idStory, currentChapter)
            RealmDB.updateCurrentChapter(realm, idStory, currentChapter)
            // MainActivity.countTime is incremented first, and the new total is then stored for
            // this story.
            RealmDB.updateCountTime(realm, idStory, ++MainActivity.countTime)

            // The page load starts before the progress interval, so the bar is reset to 0 after
            // the load has already begun.
            loadContentStory()
            loadingData()
            RealmDB.getStoryInHistory(realm, idStory)?.let {
                AutoNotificationManager.updateData(
                    it.id.toString(), getString(R.string.title_read_notification), it.name,
                    it.thumbnail, "manga://story?id=${it.id}", 1
                )
            }

        } else {
            toast(getString(R.string.fail_load_data))
        }
    }

    private fun onBack() {
        // Leaving also goes through an ad once more than 20 seconds have been counted; otherwise
        // it finishes at once.
        if (second > 20) {
            AdsUtils.showAd { finish() }
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        onBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance opened in initializeVariable.
        realm.close()
        // Stops the self-reposting counter. Resetting `second` makes the ad threshold start over
        // for the next reading screen.
        handler.removeCallbacks(runnableCountTime)
        second = 1
        disposable?.dispose()
    }


    // Counts the seconds spent on the reading screen
    private fun onTimeChange() {

        // The runnable increments and then reposts itself every 1000 ms. The first post runs
        // immediately, so `second` goes from 1 to 2 at the start and then rises once a second
        // until onDestroy removes it.
        runnableCountTime = Runnable {
            second++
            handler.postDelayed(runnableCountTime, 1000)
        }

        handler.post(runnableCountTime)
    }
}
