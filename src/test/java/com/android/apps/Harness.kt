package com.android.apps

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.apps.model.Chapter
import com.android.apps.model.Story
import com.android.apps.repository.config.ConfigRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ConfigServer
import stubs.StorySite
import java.time.Duration

/** What the tests share: the stand-in servers, the main looper and the screens started. */
object Harness {
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Starts the stand-in servers, serving the config file with [change] applied, and makes it the app's config. */
    fun startStubs(change: JsonObject.() -> Unit = {}) {
        StorySite.start()
        ConfigServer.start()
        val config = JsonParser().parse(File("stubs/config/config.json").readText()).asJsonObject
        ConfigServer.serve(config.apply(change).toString())
        ConfigRepository().fetchConfig(app, true).blockingFirst()
    }

    /** A story of the site's stand-in (stubs/site/stories.json) with its first [chapters] chapters. */
    fun story(id: Long, slug: String, name: String, chapters: Int = 0): Story = Story().apply {
        this.id = id
        this.name = name
        url = "http://www.nettruyen.com/truyen-tranh/$slug-$id"
        for (n in 1..chapters) {
            listChapter.add(Chapter(n, "Chapter $n", "http://www.nettruyen.com/truyen-tranh/$slug/chap-$n/${id * 1000 + n}", ""))
        }
    }

    /** Runs the main looper, 50 ms of its clock at a time, until [done]; background fetches post their results to it. */
    fun settle(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "the screen didn't settle" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [realMillis] of real time, while nothing shows when the work is done. */
    fun idle(realMillis: Long) {
        val end = System.currentTimeMillis() + realMillis
        while (System.currentTimeMillis() < end) {
            runClock(50)
            Thread.sleep(20)
        }
    }

    /** Runs the main looper's clock on by [millis]. */
    fun runClock(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The activity the app started last, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
}
