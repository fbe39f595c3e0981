/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served to this build): only the members the app
 * calls. No ad is ever available: every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), so the app's
 * no-ad paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdLoading.noFill(adListener);
    }
}
