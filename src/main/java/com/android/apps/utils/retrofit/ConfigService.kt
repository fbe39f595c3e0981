/*
 * Downloads the app's JSON config into Config through Retrofit, parsed with the shared
 * MissionManager Gson, using one lazily built service instance.
 */
package com.android.apps.utils.retrofit

import com.android.apps.repository.config.Config
import com.apps.library.missions.MissionManager
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigService {

    /**
     * A bare GET takes its whole address from the Url argument; an absolute url there overrides
     * the base url.
     */
    @GET
    fun getConfig(@Url url: String = "https://config.example/json/app/config.json"): Call<Config>

    companion object {
        // Retrofit needs a base url ending in a slash.
        private const val BASE_CONFIG = "https://config.example/"

        // Built once on first access and then reused.
        val config: ConfigService by lazy {
            Retrofit.Builder()
                .apply {
                    baseUrl(BASE_CONFIG) // Url
                    addConverterFactory(GsonConverterFactory.create(MissionManager.gson))
                    // This adapter only handles Rx return types, so the plain Call from getConfig
                    // runs synchronously on the caller's thread.
                    addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                }.build().create(ConfigService::class.java) // Init service

        }

        /** The config file at its default url (Java can't leave the argument out). */
        fun fetchConfig(): Config? = config.getConfig().execute().body()
    }
}
