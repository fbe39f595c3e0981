/*
 * Receives AppsFlyer's conversion and attribution callbacks and only writes each result, success
 * or failure, to the debug log under one tag; nothing is stored or passed on.
 */
package com.android.apps.views.application;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * AppsFlyer's attribution results for the application; they are only logged.
 */
final class ConversionListener implements AppsFlyerConversionListener {
    private static final String TAG = "AppsFlyer";

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // The map is printed whole through its toString, keys and values together.
        Log.d(TAG, "conversion data: " + data);
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.d(TAG, "conversion data failed: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        Log.d(TAG, "app open attribution: " + data);
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.d(TAG, "attribution failed: " + error);
    }
}
