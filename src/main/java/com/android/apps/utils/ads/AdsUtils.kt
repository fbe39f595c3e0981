package com.android.apps.utils.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.apps.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * The app's ads: banners and native slots shown in place of their loading image, and one interstitial
 * kept loaded for showAd.
 */
object AdsUtils {
    /** Clicks that open a story; the screens show an ad on some of its values. */
    var count = 0
    private var interstitialAd: InterstitialAd? = null

    fun loadBanner(container: FrameLayout, loading: ImageView, context: Context, onFail: () -> Unit) {
        loadAdView(container, loading, context, AdSize.BANNER, R.string.admob_banner, onFail)
    }

    fun loadNative(container: FrameLayout, loading: ImageView, context: Context, onFail: () -> Unit = {}) {
        loadAdView(container, loading, context, AdSize.MEDIUM_RECTANGLE, R.string.admob_native, onFail)
    }

    // The ad replaces the loading image when it loads; when none loads the container is hidden.
    private fun loadAdView(container: FrameLayout, loading: ImageView, context: Context, size: AdSize, unitId: Int, onFail: () -> Unit) {
        val adView = AdView(context)
        adView.setAdSize(size)
        adView.setAdUnitId(context.getString(unitId))
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                loading.visibility = View.GONE
                container.addView(adView)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                container.visibility = View.GONE
                onFail()
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitialAd(activity: Activity) {
        interstitialAd = InterstitialAd(activity).apply {
            setAdUnitId(activity.getString(R.string.admob_interstitial))
            loadAd(AdRequest.Builder().build())
        }
    }

    /** Shows the interstitial and runs [onDone] once it closes, or at once when none is loaded. */
    fun showAd(onDone: () -> Unit) {
        val ad = interstitialAd
        if (ad == null || !ad.isLoaded) {
            onDone()
            return
        }
        ad.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                onDone()
                ad.loadAd(AdRequest.Builder().build())
            }
        })
        ad.show()
    }
}
