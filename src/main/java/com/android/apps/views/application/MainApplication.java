package com.android.apps.views.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.apps.R;
import com.android.apps.realm.RealmDB;
import com.android.apps.utils.prefs.Preferences;
import com.apps.library.auto.notification.library.AutoNotificationManager;
import com.apps.library.missions.MissionManager;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

public final class MainApplication extends androidx.multidex.MultiDexApplication {
    
    public MainApplication() {
        super();
    }
    
    private final void initializeHelper() {
        Context applicationContext = getApplicationContext();
        Preferences.INSTANCE.inject(applicationContext);
    }
    
    @java.lang.Override()
    public void onCreate() {
        super.onCreate();
        initializeHelper();
        initRealm();
        initFanAd();
        MultiDex.install(this);
        MissionManager.INSTANCE.init(this);
        AutoNotificationManager.INSTANCE.init(this);
        initAppFlyer();
    }
    
    private final void initRealm() {
        RealmDB.INSTANCE.init(this);
    }
    
    private final void initAppFlyer() {
        String developerKey = getString(R.string.appflyer_developer_key);
        // tracking is skipped when no developer key is configured
        if (developerKey.length() == 0) {
            return;
        }
        ConversionListener conversionListener = new ConversionListener();
        AppsFlyerLib.getInstance().init(developerKey, conversionListener, this);
        AppsFlyerLib.getInstance().startTracking(this);
    }
    
    private final void initFanAd() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevices(Collections.singletonList("YOUR_FAN_TEST_DEVICE_ID"));
        AdSettings.setTestMode(false);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(Collections.singletonList("YOUR_ADMOB_TEST_DEVICE_ID"));
        MobileAds.setRequestConfiguration(builder.build());
    }
}
