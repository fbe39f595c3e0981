/*
 * Stand-in for the maker's reminder library (com.apps.library.auto.notification), which can't be had:
 * only what the app calls, written from its callers.
 */
package com.apps.library.auto.notification.library

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import org.json.JSONObject

/**
 * Keeps the reminders the app gives, one per id and type, and posts each as a notification when it is
 * due, a day after the app last started it. Tapping the notification opens the reminder's link.
 */
object AutoNotificationManager {
    const val DELAY = AlarmManager.INTERVAL_DAY
    private const val CHANNEL = "reminders"
    internal const val EXTRA_KEY = "REMINDER"
    private lateinit var preferences: SharedPreferences

    fun init(application: Application) {
        preferences = application.getSharedPreferences("auto_notification", Context.MODE_PRIVATE)
    }

    fun updateData(id: String, title: String, content: String, image: String, link: String, type: Int) {
        val data = JSONObject().put("title", title).put("content", content).put("image", image).put("link", link)
        preferences.edit().putString("$type/$id", data.toString()).apply()
    }

    /** Schedules every kept reminder, replacing the earlier schedule. */
    fun start(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (key in preferences.all.keys) {
            val intent = Intent(context, ReminderReceiver::class.java).putExtra(EXTRA_KEY, key)
            val pending = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY, pending)
        }
    }

    internal fun notify(context: Context, key: String) {
        val data = JSONObject(preferences.getString(key, null) ?: return)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val link = data.getString("link")
        val open = if (link.isEmpty()) context.packageManager.getLaunchIntentForPackage(context.packageName)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data.getString("title"))
            .setContentText(data.getString("content"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, key.hashCode(), open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(key.hashCode(), notification)
    }
}

/** Posts a reminder when its alarm is due. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AutoNotificationManager.notify(context, intent.getStringExtra(AutoNotificationManager.EXTRA_KEY) ?: return)
    }
}
