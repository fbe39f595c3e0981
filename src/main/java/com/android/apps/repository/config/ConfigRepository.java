package com.android.apps.repository.config;

import android.content.Context;

import com.android.apps.utils.prefs.Preferences;
import com.android.apps.utils.retrofit.ConfigService;
import com.apps.library.missions.Mission;
import com.apps.library.missions.MissionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The app's config. Every instance reads the config fetched last, which is also kept for launches
 * without network.
 */
public final class ConfigRepository {
    private static final String KEY_CONFIG = "CONFIG";
    private static ConfigRepository instance;
    private static Config config;

    /** The header image of the drawer. */
    public String IMGHeaderLeftMenu = "";

    public ConfigRepository() {
        if (config != null) {
            IMGHeaderLeftMenu = config.getImgHeaderLeftMenu();
        }
    }

    public static synchronized ConfigRepository getInstance() {
        if (instance == null) {
            instance = new ConfigRepository();
        }
        return instance;
    }

    /** Fetches the config file, or without network gives the one fetched last; errors when there is none. */
    public Observable<Config> fetchConfig(Context context, boolean networkAvailable) {
        return Observable.fromCallable(() -> {
            Config fetched;
            if (networkAvailable) {
                fetched = ConfigService.Companion.fetchConfig();
            } else {
                fetched = MissionManager.INSTANCE.getGson().fromJson(Preferences.INSTANCE.getDefault().getString(KEY_CONFIG, null), Config.class);
            }
            if (fetched == null) {
                throw new IOException("No config");
            }
            if (networkAvailable) {
                Preferences.INSTANCE.getDefault().edit().putString(KEY_CONFIG, MissionManager.INSTANCE.getGson().toJson(fetched)).apply();
            }
            setConfig(fetched);
            return fetched;
        }).subscribeOn(Schedulers.io());
    }

    private void setConfig(Config fetched) {
        synchronized (ConfigRepository.class) {
            config = fetched;
            IMGHeaderLeftMenu = fetched.getImgHeaderLeftMenu();
            if (instance != null) {
                instance.IMGHeaderLeftMenu = IMGHeaderLeftMenu;
            }
        }
    }

    public boolean isTesting() {
        return config != null && config.getTesting();
    }

    public int getRateAtStartup() {
        return config == null ? 0 : config.getRateAtStartup();
    }

    public List<String> getBlockCountries() {
        return config == null ? Collections.emptyList() : config.getBlockCountries();
    }

    /** The missions of this location, or null when it has none. */
    public List<Mission> getMissions(String location) {
        return config == null ? null : config.getMissions().get(location);
    }

    /** The internal ad of this location, or null when it has none or internal ads are off. */
    public Config.InternalAd.DataAds getInternalAd(String location) {
        if (config == null || !config.getInternalAd().getEnable()) {
            return null;
        }
        return config.getInternalAd().getData().get(location);
    }
}
