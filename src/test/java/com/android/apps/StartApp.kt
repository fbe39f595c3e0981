package com.android.apps

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as its host does it (not a test of a job): the launcher activity of the manifest is
 * launched with the stand-in servers running; the main looper runs until the first screen settles; a
 * picture of it is saved as target/start.png and the activity showing is printed. A crash fails it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Harness.startStubs()
        val app = RuntimeEnvironment.getApplication()
        var activity: Activity = Harness.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
        // the screens that the first one starts by itself are followed, as the host would show them
        repeat(50) {
            Harness.runClock(100)
            Thread.sleep(50)
            Harness.nextStarted()?.let { activity = Harness.launch<Activity>(it).get() }
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing: ${activity.javaClass.name} (picture: target/start.png)")
    }
}
