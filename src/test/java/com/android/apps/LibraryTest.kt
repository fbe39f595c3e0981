/*
 * Exercises three library parts: AutoNotificationManager's alarm-driven reminder, the missions
 * banner on the home list, and NotificationCenter's keyed callbacks. The reminder test reads the
 * alarm from the shadow AlarmManager and sends its PendingIntent by hand before checking the
 * posted notification. The missions test goes through the splash so the location's missions reach
 * MainActivity, then restarts the stubs without them to show the banner is left out.
 */
package com.android.apps

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.Harness.app
import com.android.apps.utils.notification.NotificationCenter
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.put
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.splashscreen.SplashScreenActivity
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.apps.library.missions.MissionManager
import com.apps.library.missions.view.panel.YourEarningPanelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders, missions and the notification centre. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    @Test
    fun reminderIsPostedWhenDueAndOpensItsLink() {
        // updateData comes before start, and the notification posted later carries this title and
        // link.
        AutoNotificationManager.updateData("10001", "Continue reading", "Kiếm Sĩ Bóng Đêm", "", "manga://story?id=10001", 1)
        AutoNotificationManager.start(app)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single()
        // The trigger is at least DELAY from now, less a minute of slack for the time between
        // scheduling and this check.
        assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() + AutoNotificationManager.DELAY - 60000)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Nothing is posted before the alarm goes off.
        assertEquals(0, notifications.allNotifications.size)

        // Sending the alarm's PendingIntent delivers what the alarm would at its time.
        alarm.operation!!.send()
        Harness.runClock(0)
        val notification = notifications.allNotifications.single()
        assertEquals("Continue reading", shadowOf(notification).contentTitle)
        // savedIntent is the intent inside the content PendingIntent, so a tap on the notification
        // opens the deep link.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("manga://story?id=10001", open.dataString)
    }

    @Test
    fun missionsBannerShowsTheEarningStateWhileMissionsAreUnfinished() {
        // Copying VN's missions under US gives this device missions; usage counts from day 1.
        Harness.startStubs { getAsJsonObject("missions").add("US", getAsJsonObject("missions").get("VN")) }
        assertEquals(1, MissionManager.getTotalUsageDate())
        // the splash hands the location's missions on, then opens the home screen
        Preferences.default.put("CAPTCHA", true)
        Harness.launch<SplashScreenActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var started: Intent? = null
        // The home screen is launched from the splash's started intent so it gets what the splash
        // handed on.
        Harness.settle { started = Harness.nextStarted(); started != null }
        val home = Harness.launch<MainActivity>(started!!).get()
        Harness.settle { home.findViewById<View>(R.id.loading_home_screen).visibility == View.GONE }
        val list = home.findViewById<RecyclerView>(R.id.list_block_story)
        Harness.runClock(100)
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView as YourEarningPanelView
        // Day 1 of the 7-day reading mission, so the mission is unfinished and the banner shows.
        assertEquals("Days of use: 1\nRead 7 days: 1/7 days", banner.text.toString())

        // without missions for the location there is no banner
        Harness.startStubs()
        val other = Harness.launch<MainActivity>(Intent(app, MainActivity::class.java)).get()
        Harness.settle { other.findViewById<View>(R.id.loading_home_screen).visibility == View.GONE }
        val rows = other.findViewById<RecyclerView>(R.id.list_block_story).adapter!!
        assertTrue((0 until rows.itemCount).none { rows.getItemViewType(it) == 2 })
    }

    @Test
    fun notifiedValueReachesEveryCallbackOfItsKeyOnly() {
        val centers: NotificationCenter.Companion = NotificationCenter.Companion
        val center = centers.getDefault()
        val received = ArrayList<String>()
        center.add<String>(1) { received.add("a:$it") }
        center.add<String>(1) { received.add("b:$it") }
        center.add<String>(2) { received.add("c:$it") }
        // Both callbacks of key 1 get the value in the order they were added, key 2's is not
        // called, and key 3, with no callback, drops it without error.
        center.notify(1, "x")
        center.notify(3, "dropped")
        assertEquals(listOf("a:x", "b:x"), received)
    }
}
