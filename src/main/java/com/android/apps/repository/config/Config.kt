package com.android.apps.repository.config

import com.android.apps.model.Item
import com.apps.library.missions.Mission

/**
 * The app's remote config file (read with Gson). Missions and internal ads are given per location,
 * a country code.
 */
class Config {
    var forceUpdate = ForceUpdate()
    var testing = false
    var rateAtStartup = 0
    var imgHeaderLeftMenu = ""
    var blockCountries: List<String> = emptyList()
    var missions: Map<String, List<Mission>> = emptyMap()
    var internalAd = InternalAd()

    class ForceUpdate {
        var enable = false
        var packageID = ""
    }

    class InternalAd {
        var enable = false
        var data: Map<String, DataAds> = emptyMap()

        class DataAds : Item {
            var title = ""
            var link = ""
        }
    }
}
