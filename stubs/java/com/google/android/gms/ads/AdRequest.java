/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served to this build): only the members the app
 * calls. No ad is ever available: every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), so the app's
 * no-ad paths run.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
