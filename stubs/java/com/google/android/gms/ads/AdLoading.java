/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served to this build): only the members the app
 * calls. No ad is ever available: every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), so the app's
 * no-ad paths run.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoading {
    private AdLoading() {
    }

    /** Answers a load as the ad service does, later on the main thread: no ad to show. */
    static void noFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
