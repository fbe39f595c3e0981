/*
 * Stand-in for the maker's missions library (com.apps.library.missions), which can't be had: only what
 * the app calls, written from its callers.
 */
package com.apps.library.missions

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts the different days on which the app is used and keeps the missions the config gives; a
 * mission is completed once the app has been used on its number of days.
 */
object MissionManager {
    private const val KEY_USAGE_DAYS = "USAGE_DAYS"

    /** Reads and writes the config and its missions. */
    val gson = Gson()
    private lateinit var preferences: SharedPreferences
    var missions: List<Mission> = emptyList()
        private set

    /** Counts today as a day of use. */
    fun init(application: Application) {
        preferences = application.getSharedPreferences("missions", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        preferences.edit().putStringSet(KEY_USAGE_DAYS, usageDays() + today).apply()
    }

    fun setData(missions: List<Mission>) {
        this.missions = missions
    }

    fun getTotalUsageDate(): Int = usageDays().size

    fun isMissionCompleted(): Boolean = missions.isNotEmpty() && missions.all { getTotalUsageDate() >= it.days }

    private fun usageDays(): Set<String> = preferences.getStringSet(KEY_USAGE_DAYS, null) ?: emptySet()
}
