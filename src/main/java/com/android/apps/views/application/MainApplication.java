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
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.q;

import kotlin.a.p;
import kotlin.l;

@l(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0002J\b\u0010\u0006\u001a\u00020\u0004H\u0002J\b\u0010\u0007\u001a\u00020\u0004H\u0002J\b\u0010\b\u001a\u00020\u0004H\u0016\u00a8\u0006\t", d2 = {"Lcom/android/apps/views/application/MainApplication;", "Landroidx/multidex/MultiDexApplication;", "()V", "initAppFlyer", "", "initFanAd", "initRealm", "initializeHelper", "onCreate", "app_automation"}, mv = {1, 1, 16})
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
        MainApplication$initAppFlyer$conversionListener$1 conversionListener = new MainApplication$initAppFlyer$conversionListener$1();
        AppsFlyerLib.getInstance().init(developerKey, conversionListener, this);
        AppsFlyerLib.getInstance().startTracking(this);
    }
    
    private final void initFanAd() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevices(p.a("YOUR_FAN_TEST_DEVICE_ID"));
        AdSettings.setTestMode(false);
        q.a_2 builder = new q.a_2();
        builder.a(p.a("YOUR_ADMOB_TEST_DEVICE_ID"));
        m.a(builder.a());
    }
}
