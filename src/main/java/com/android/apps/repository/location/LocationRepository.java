package com.android.apps.repository.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

/**
 * The user's location, a country code: the country of the device's mobile network, else of its locale.
 * The last one found is kept for launches without network.
 */
public final class LocationRepository {
    private static final String KEY_LOCATION = "LOCATION";
    private static LocationRepository instance;
    private final Context context;
    private final SharedPreferences preferences;
    private String location;

    private LocationRepository(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("location", Context.MODE_PRIVATE);
        location = preferences.getString(KEY_LOCATION, deviceCountry());
    }

    public static synchronized LocationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRepository(context);
        }
        return instance;
    }

    public String getLocation() {
        return location;
    }

    /** Finds the location again when there is network; else keeps the last one. Emits it. */
    public Observable<String> retrieveDeviceIpLocation(boolean networkAvailable) {
        return Observable.fromCallable(() -> {
            if (networkAvailable) {
                location = deviceCountry();
                preferences.edit().putString(KEY_LOCATION, location).apply();
            }
            return location;
        }).subscribeOn(Schedulers.io());
    }

    private String deviceCountry() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }
}
