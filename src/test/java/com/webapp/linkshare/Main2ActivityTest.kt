/*
 * Robolectric tests for Main2Activity, each run on a fresh instance that JUnit builds per test,
 * with the activity taken through setup so it is created, started and resumed. The first test
 * checks that the action bar overlays the page, that the portal URL loads with JavaScript on, and
 * then reuses checkPage from MainActivityTest.kt for link, progress and refresh handling. The
 * second test drives back presses against shadow history and the main looper clock.
 */
package com.webapp.linkshare

import android.os.Looper
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Main2ActivityTest {
    private val activity = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.mWebView)

    @Test
    fun pageLoadsUnderTheOverlaidBarAndKeepsLinksInside() {
        assertTrue(activity.supportActionBar!!.isShowing)
        // getLocationInWindow fills [x, y]. A y of 0 puts the WebView's top at the window's top,
        // under the showing bar rather than below it.
        assertEquals(0, IntArray(2).also { webView.getLocationInWindow(it) }[1])
        assertEquals("https://webportal.example", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        checkPage(webView)
    }

    @Test
    fun backWalksHistoryThenTakesTwoPressesWithinTwoSeconds() {
        shadowOf(webView).pushEntryToHistory("https://webportal.example")
        shadowOf(webView).pushEntryToHistory("https://webportal.example/next")
        // With two history entries the press goes back inside the page and shows no toast.
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(0, ShadowToast.shownToastCount())

        // The next press reaches the exit path: a toast appears and the activity stays open.
        activity.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Letting 2000 ms pass closes the two-second window, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)

        // A press straight after the toast, inside the window, finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
