/*
 * Checks the app's start path. It resolves the launcher activity from the manifest and confirms it
 * is a full-screen Splash with an animated icon. It then steps the main looper's fake clock to
 * show that HomeActivity starts at exactly 3000 ms, not before, and that Splash then finishes.
 */
package com.talnora.mobilerror

import android.app.Activity
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /** The start: the manifest's launcher intent runs Splash, which opens HomeActivity after 3 s. */
    @Test
    fun launchOpensHomeAfterThreeSeconds() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher activity; !! fails if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val start = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(start, launch).create().get()
        assertTrue(splash is Splash)
        // The window's flags must include the full-screen bit.
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertNotNull(splash.findViewById<ImageView>(R.id.Z7appSplah_icon).animation)

        // After 2999 ms nothing has started; one more millisecond must start HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
