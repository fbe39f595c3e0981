/*
 * Wraps one interstitial ad load in an Observable: the listener attached before loadAd turns the
 * ad's load, failure and close callbacks into onNext, onError and onComplete.
 */
package com.android.apps.utils.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import io.reactivex.rxjava3.core.Observable

object AdmobUtils {
    /** Emits the interstitial when it loads and completes when it closes; errors when none loads. */
    fun rxLoadInterstitial(context: Context, adUnitId: String): Observable<InterstitialAd> = Observable.create { emitter ->
        val ad = InterstitialAd(context)
        ad.setAdUnitId(adUnitId)
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() = emitter.onNext(ad)

            // The error code goes into the message, so code 3 gives "No interstitial ad, error 3".
            override fun onAdFailedToLoad(errorCode: Int) = emitter.onError(IllegalStateException("No interstitial ad, error $errorCode"))

            override fun onAdClosed() = emitter.onComplete()
        })
        ad.loadAd(AdRequest.Builder().build())
    }
}
