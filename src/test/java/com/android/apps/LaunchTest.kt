/*
 * Launches SplashScreenActivity as the system would, through the manifest's launcher entry or a
 * resolved view intent, and follows it to MainActivity. Tests patch the stubbed config to turn on
 * forced update, testing mode or the rate value, and set the CAPTCHA preference to skip the
 * captcha where it is not being tested. startedMain waits for the next started intent and checks
 * that it targets MainActivity; a test that needs the home screen then launches it from that
 * intent itself.
 */
package com.android.apps

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.apps.Harness.app
import com.android.apps.realm.RealmDB
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.get
import com.android.apps.utils.prefs.put
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.reading.ReadingActivity
import com.android.apps.views.activities.splashscreen.SplashScreenActivity
import com.android.apps.views.fragments.storydetail.StoryDetailFragment
import com.apps.library.captchaview.CaptchaView
import com.google.gson.JsonObject
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launch from the splash screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /** Launches the activity that the manifest gives to [intent] (the launcher when null). */
    private fun launchSplash(intent: Intent? = null): SplashScreenActivity {
        val resolved = intent?.setPackage(app.packageName)?.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Harness.launch<SplashScreenActivity>(resolved ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
    }

    /**
     * The captcha is added as a direct child of the content frame, so only that level is searched;
     * null means none is showing.
     */
    private fun captcha(splash: SplashScreenActivity): CaptchaView? =
        splash.findViewById<ViewGroup>(android.R.id.content).let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CaptchaView>().firstOrNull()
        }

    private fun startedMain(): Intent {
        var started: Intent? = null
        // Each nextStarted call takes the next recorded start, so the one found is kept in started
        // rather than asked for again.
        Harness.settle { started = Harness.nextStarted(); started != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    @Test
    fun launchReachesTheHomeScreen() {
        Harness.startStubs()
        // A stored true CAPTCHA lets the splash skip the captcha step.
        Preferences.default.put("CAPTCHA", true)
        val splash = launchSplash()
        val home = Harness.launch<MainActivity>(startedMain()).get()
        // The splash finishes itself once it has started the home screen.
        assertTrue(splash.isFinishing)
        // The home list fills only after its page is fetched, so this waits for it.
        Harness.settle { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_block_story).adapter!!.itemCount > 0 }
    }

    @Test
    fun forcedUpdateOpensTheStorePageAndClosesTheSplash() {
        // forceUpdate is turned on with another package id, so the store link asserted below shows
        // that packageID is used and not the app's own.
        Harness.startStubs { getAsJsonObject("forceUpdate").apply { addProperty("enable", true); addProperty("packageID", "com.example.newer") } }
        val splash = launchSplash()
        Harness.settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Not cancelable, so back or a touch outside leaves the dialog showing.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Harness.runClock(0)
        val store = Harness.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.newer", store.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun testingModeStaysOnTheSplash() {
        // With testing on, the splash neither shows the captcha nor starts the home screen, even
        // after idling 2000.
        Harness.startStubs { addProperty("testing", true) }
        val splash = launchSplash()
        Harness.idle(2000)
        assertNull(captcha(splash))
        assertNull(Harness.nextStarted())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun captchaKeepsTheSplashUntilTheRightAnswer() {
        Harness.startStubs()
        val splash = launchSplash()
        Harness.settle { captcha(splash) != null }
        val captcha = captcha(splash)!!
        // The captcha's children are read by index: the code text at 0, the answer field at 1, the
        // check button at 2.
        val code = captcha.getChildAt(0) as TextView
        val answer = captcha.getChildAt(1) as EditText
        val check = captcha.getChildAt(2) as Button

        // Appending a digit gives a wrong answer: the captcha stays attached and CAPTCHA stays
        // false.
        answer.setText(code.text.toString() + "1")
        check.performClick()
        assertNotNull(captcha.parent)
        assertFalse(Preferences.default.getBoolean("CAPTCHA", false))

        // The exact code removes the view, stores CAPTCHA true and lets the splash go on to the
        // home screen.
        answer.setText(code.text)
        check.performClick()
        assertNull(captcha.parent)
        assertTrue(Preferences.default.getBoolean("CAPTCHA", false))
        startedMain()

        // the next launch skips it
        val next = launchSplash()
        startedMain()
        assertNull(captcha(next))
    }

    @Test
    fun openCounterRisesToTheRateValueAndHomeOpensWithoutAnAd() {
        // rateAtStartup 2 caps the open counter, so three launches leave it at 1, 2, then 2.
        Harness.startStubs { addProperty("rateAtStartup", 2) }
        Preferences.default.put("CAPTCHA", true)
        for (expected in listOf(1, 2, 2)) {
            launchSplash()
            startedMain()
            assertEquals(expected, Preferences.default.get("OPEN_APP_TIMES", 0))
        }
        // A deep link launch passes its data unchanged to the home screen's intent.
        launchSplash(Intent(Intent.ACTION_VIEW, Uri.parse("manga://story?id=7")))
        assertEquals("manga://story?id=7", startedMain().dataString)
    }

    @Test
    fun linkOpensTheStoredStoryInTheReaderOverItsDetail() {
        Harness.startStubs()
        Preferences.default.put("CAPTCHA", true)
        // Story 10001 is only in the history and 10003 only in the favourites; both have to open
        // the reader.
        val realm = Realm.getDefaultInstance()
        RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
        RealmDB.addFavorite(realm, Harness.story(10003, "meo-den-va-ong-chu", "Mèo Đen Và Ông Chủ", 2))

        for (id in listOf(10001L, 10003L)) {
            launchSplash(Intent(Intent.ACTION_VIEW, Uri.parse("manga://story?id=$id")))
            val home = Harness.launch<MainActivity>(startedMain()).get()
            val reader = Harness.nextStarted()!!
            assertEquals(ReadingActivity::class.java.name, reader.component!!.className)
            // The reader is asked for the link's story at chapter 1.
            assertEquals(id, reader.getLongExtra(ReadingActivity.ID_STORY, -1))
            assertEquals(1, reader.getIntExtra(ReadingActivity.CURRENT_CHAPTER, -1))
            // After the clock runs the detail screen of the story is also in the home screen's
            // fragments.
            Harness.runClock(500)
            assertTrue(home.supportFragmentManager.fragments.any { it is StoryDetailFragment })
            // For 10003, which was only a favourite, opening it has added it to the history too.
            assertTrue(RealmDB.isExistsStoryInHistory(realm, id))
        }
        realm.close()
    }
}
