/*
 * Stand-in for Facebook Audience Network (not served to this build): only the members the app calls.
 * It serves no ads.
 */
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIds) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
