/*
 * Stand-in for Facebook Audience Network (not served to this build): only the members the app calls.
 * It serves no ads.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
