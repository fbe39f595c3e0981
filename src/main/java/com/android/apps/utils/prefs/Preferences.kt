package com.android.apps.utils.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store, injected once by the application.
 */
object Preferences {
    lateinit var default: SharedPreferences
        private set

    fun inject(context: Context) {
        default = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}

/** The stored value of [key], or [default] when there is none; Int, Boolean and String values. */
@Suppress("UNCHECKED_CAST")
fun <T> SharedPreferences.get(key: String, default: T): T = when (default) {
    is Int -> getInt(key, default) as T
    is Boolean -> getBoolean(key, default) as T
    is String -> getString(key, default) as T
    else -> throw IllegalArgumentException("Unsupported type of $key")
}

/** Stores an Int, Boolean or String value under [key]. */
fun <T> SharedPreferences.put(key: String, value: T) {
    edit().apply {
        when (value) {
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            else -> throw IllegalArgumentException("Unsupported type of $key")
        }
    }.apply()
}
