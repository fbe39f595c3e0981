/*
 * Stand-in for the maker's missions library (com.apps.library.missions), which can't be had: only what
 * the app calls, written from its callers.
 */
package com.apps.library.missions.view.panel

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.apps.library.missions.MissionManager

/** A banner with the user's earning state: the days of use and each mission's progress. */
class YourEarningPanelView(context: Context) : TextView(context) {
    init {
        setBackgroundColor(Color.rgb(255, 243, 224))
        setTextColor(Color.BLACK)
        setPadding(24, 24, 24, 24)
        updateEarningState()
    }

    fun updateEarningState() {
        val days = MissionManager.getTotalUsageDate()
        text = (listOf("Days of use: $days") + MissionManager.missions.map {
            "${it.title}: ${minOf(days, it.days)}/${it.days} days" + if (days >= it.days) " - earned ${it.reward}" else ""
        }).joinToString("\n")
    }
}
