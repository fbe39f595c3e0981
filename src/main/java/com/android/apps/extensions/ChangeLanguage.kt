package com.android.apps.extensions

import android.content.Context
import android.content.res.Configuration
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.get
import com.android.apps.utils.prefs.put
import java.util.Locale

/**
 * The language the user chose for the app ("" is the device's own); screens apply it when they attach.
 */
object ChangeLanguage {
    private const val KEY_LANGUAGE = "KEY_LANGUAGE"

    var language: String
        get() = Preferences.default.get(KEY_LANGUAGE, "")
        set(value) = Preferences.default.put(KEY_LANGUAGE, value)

    /** Sets the chosen language on [config]. */
    fun setLocaleAPIBove23(config: Configuration): Configuration {
        if (language.isNotEmpty()) {
            config.setLocale(Locale(language))
        }
        return config
    }

    /** [base] with its resources in the chosen language. */
    fun getLocaleContext(base: Context): Context {
        if (language.isEmpty()) return base
        return base.createConfigurationContext(setLocaleAPIBove23(Configuration(base.resources.configuration)))
    }
}
