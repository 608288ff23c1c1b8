/*
 * Robolectric tests that drive a live HomeActivity the way a user would: by picking bottom-bar and
 * drawer items, tapping dialog buttons and list rows, and pressing back. Each test then checks the
 * dialogs, toasts and intents that result. The helpers share one activity and its drawer. Started
 * intents are popped one at a time by started(). Dialog listeners and the drawer slide only move
 * forward when idle() or settle() advances the main looper's fake clock. That is why each action
 * is followed by idling before its effects are asserted.
 */
package com.talnora.mobilerror

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * The listing that the rate, update, exit, about and share actions are all expected to open or
     * send.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.talnora.mobilerror"
    /**
     * JUnit makes a new test instance per test, so every test gets its own HomeActivity, already
     * taken through its start-up by setup().
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val drawer = home.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)

    private fun bottom(id: Int) {
        // Setting selectedItemId fires the bottom bar's selection listener as a tap would.
        home.findViewById<BottomNavigationView>(R.id.new_menu).selectedItemId = id
    }

    private fun drawerItem(id: Int) {
        // Runs the drawer menu item's action, reaching the NavigationView's item listener without
        // a touch.
        home.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Each call removes the intent it returns, so repeated calls see successive starts; it gives
     * null when none are left.
     */
    private fun started() = shadowOf(home).nextStartedActivity

    private fun assertStoreOpened() {
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(store, intent.dataString)
    }

    /**
     * Moves the fake clock ahead by ms and runs the tasks due by then; with 0 it runs only those
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(button: Int) {
        // getButton gives null for a button the dialog never set, which makes this throw.
        dialog().getButton(button).performClick()
        // AlertDialog posts both the button's listener and its dismissal to the main looper, so
        // they only run here.
        idle()
    }

    /** Runs the drawer's slide to its end; Robolectric draws no frames, which would call computeScroll. */
    private fun settle() = repeat(10) {
        // Ten steps of 100 ms give the slide one second of fake time. computeScroll moves the
        // drawer to where its scroller now is.
        idle(100)
        drawer.computeScroll()
    }

    @Test
    fun exitConfirm() {
        bottom(R.id.Exit_sMs)
        assertTrue(dialog().isShowing)
        // The exit dialog cannot be dismissed by back or an outside tap, only by its buttons.
        assertFalse(shadowOf(dialog()).isCancelable)
        click(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Tnank you for rateing", ShadowToast.getTextOfLatestToast())
        assertStoreOpened()

        // Back is expected to raise the exit dialog again, not to leave.
        home.onBackPressed()
        assertTrue(dialog().isShowing)
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog().isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
    }

    @Test
    fun rateOpensStoreListing() {
        // Pairs each route to the store with the toast it should show; null means it shows none.
        val opens = listOf<Pair<() -> Unit, String?>>(
            { bottom(R.id.Rate_sMs) } to "Tnank you for rateing",
            { drawerItem(R.id.SmS_Rate) } to null,
            { drawerItem(R.id.SmS_Update) } to "update chack")
        for ((open, toast) in opens) {
            // Clears toasts from earlier routes, so a null result proves this route showed none.
            ShadowToast.reset()
            open()
            assertStoreOpened()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun shareOpensChooser() {
        // Three routes are expected to build the same share chooser.
        for (open in listOf({ bottom(R.id.Share_sMs) }, { drawerItem(R.id.SmS_Share) }, { drawerItem(R.id.SmS_Send) })) {
            open()
            val chooser = started()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE))
            // The chooser wraps the actual send intent in EXTRA_INTENT.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            assertEquals("sampleapps", send.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun aboutShowsItsViewAndOpensStore() {
        bottom(R.id.about_sMs)
        assertNotNull(dialog().findViewById<View>(R.id.about))
        assertEquals(home.getString(R.string.alert), dialog().getButton(DialogInterface.BUTTON_NEUTRAL).text)
        click(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Tnank you", ShadowToast.getTextOfLatestToast())
        assertStoreOpened()
    }

    @Test
    fun policyShowsItsView() {
        drawerItem(R.id.SmS_Policy)
        assertNotNull(dialog().findViewById<View>(R.id.policy))
    }

    @Test
    fun moreAppsOpensDeveloperPageAndShutsDrawer() {
        // The drawer is opened first, so the final check proves the item is what shut it.
        drawer.openDrawer(GravityCompat.START)
        settle()
        drawerItem(R.id.SmS_More_app)
        assertEquals("https://play.google.com/store/apps/developer?id=sampleapps", started().dataString)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerOpensFromToolbarAndShuts() {
        val toolbar = home.findViewById<Toolbar>(R.id.newToolbar)
        val icons = ArrayList<View>()
        // Finds the toolbar's navigation icon by its content description; single() fails unless
        // exactly one view matches.
        toolbar.findViewsWithText(icons, home.getString(R.string.open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        icons.single().performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        drawerItem(R.id.SmS_Home)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        drawer.openDrawer(GravityCompat.START)
        settle()
        home.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes the drawer and raises no exit dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun listShowsEightSolutionCards() {
        val list = home.findViewById<ListView>(R.id.listView)
        assertEquals(8, list.adapter.count)
        for (i in 0 until 8) {
            val row = list.adapter.getView(i, null, list)
            assertEquals("Solution ${i + 1}", row.findViewById<TextView>(R.id.cardTitle).text)
            // createdFromResId names the resource the drawable came from, tying each Card's image
            // to card_image.
            assertEquals(R.drawable.card_image, shadowOf(row.findViewById<ImageView>(R.id.cardImage).drawable).createdFromResId)
        }
    }

    @Test
    fun tapOpensItsSolution() {
        val list = shadowOf(home.findViewById<ListView>(R.id.listView))
        for (i in 0 until 8) {
            list.performItemClick(i)
            // Row i must start the ButtonN activity with N = i + 1.
            assertEquals("com.talnora.mobilerror.Button${i + 1}", started().component!!.className)
        }
        val solution = Robolectric.buildActivity(Button3::class.java).setup().get()
        // A Solution's action bar title comes from its manifest label.
        assertEquals("Solution 3", solution.supportActionBar!!.title)
        // setContentView puts the TextView as the only child of the content frame.
        val text = solution.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(solution.getString(R.string.solution3), text.text.toString())
    }

    @Test
    fun interstitialShowsWhenLoadedAndReloadsThirtySecondsAfterClose() {
        // Reads HomeActivity's private ad field by reflection; the test breaks if that field is
        // renamed.
        val ad = HomeActivity::class.java.getDeclaredField("aInterstitialAd")
            .apply { isAccessible = true }.get(home) as InterstitialAd
        var shown = 0
        // The app's listener is kept and called after counting, so its reload on close still
        // happens.
        val appListener = ad.adListener
        ad.adListener = object : AdListener() {
            override fun onAdClosed() {
                shown++
                appListener.onAdClosed()
            }
        }
        val list = shadowOf(home.findViewById<ListView>(R.id.listView))
        // With the stub ad, which is loaded at once and closed as soon as it shows, the first tap
        // shows it once.
        list.performItemClick(0)
        assertEquals(1, shown)
        // At 29999 ms after the close the ad is not yet reloaded, so the next tap shows nothing.
        idle(29999)
        list.performItemClick(1)
        assertEquals(1, shown)
        // The last millisecond reaches 30 s, when the reload is expected to run and load the stub
        // ad at once.
        idle(1)
        assertTrue(ad.isLoaded)
        list.performItemClick(2)
        assertEquals(2, shown)
    }
}
