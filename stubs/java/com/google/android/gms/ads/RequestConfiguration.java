/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served to this build): only the members the app
 * calls. No ad is ever available: every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), so the app's
 * no-ad paths run.
 */
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
