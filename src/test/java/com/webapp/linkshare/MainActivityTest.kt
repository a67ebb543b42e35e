/*
 * Robolectric tests for MainActivity's three bottom-navigation tabs, each showing a page whose
 * WebView is read through the companion field MainActivity.mWebView. select changes the tab and
 * runs pending main-thread work before reading that field, so every check relies on the field
 * pointing at the shown tab's WebView by then. The tests cover each tab's starting URL, that
 * reselecting a tab neither swaps nor reloads its WebView, link, progress and refresh handling
 * through checkPage, page events that arrive after a tab is left, and back handling. The file also
 * holds checkPage, which Main2ActivityTest reuses.
 */
package com.webapp.linkshare

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)

    /**
     * Idling the main looper lets the selection finish before the static WebView field is read.
     * Without it the field could still hold the previous tab's view.
     */
    private fun select(tab: Int): WebView {
        navView.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return MainActivity.mWebView
    }

    @Test
    fun tabsLoadTheirPagesAndReselectingDoesNothing() {
        assertEquals("https://linkshare.example", shadowOf(MainActivity.mWebView).lastLoadedUrl)
        assertTrue(MainActivity.mWebView.settings.javaScriptEnabled)
        assertEquals("https://webportal.example/login", shadowOf(select(R.id.navigation_dashboard)).lastLoadedUrl)
        val contact = select(R.id.navigation_notifications)
        assertEquals("https://linkshare.example/contact", shadowOf(contact).lastLoadedUrl)

        // Reselecting the shown tab returns the very same WebView object and triggers no reload.
        assertSame(contact, select(R.id.navigation_notifications))
        assertEquals(0, shadowOf(contact).reloadInvocations)
    }

    @Test
    fun eachTabKeepsLinksInItsWebViewShowsProgressAndRefreshes() {
        for (tab in listOf(R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)) {
            checkPage(select(tab))
        }
    }

    @Test
    fun lateEventsFromALeftTabLeaveTheShownPageAlone() {
        // The three pairs make each tab both the one left and the one shown.
        for ((from, to) in listOf(
            R.id.navigation_home to R.id.navigation_dashboard,
            R.id.navigation_dashboard to R.id.navigation_notifications,
            R.id.navigation_notifications to R.id.navigation_home
        )) {
            val left = select(from)
            val shown = select(to)
            // A page start normally hides its WebView, as checkPage shows. Sent from the left
            // tab's client, it must not hide the WebView now on screen.
            shadowOf(left).webViewClient.onPageStarted(left, "https://linkshare.example/late", null)
            assertEquals(View.VISIBLE, shown.visibility)
            // Finishing the late load closes the start this loop sent before the next pair runs.
            shadowOf(left).webViewClient.onPageFinished(left, "https://linkshare.example/late")
        }
    }

    @Test
    fun backGoesThroughThePageHistoryThenBackByDefault() {
        val home = MainActivity.mWebView
        shadowOf(home).pushEntryToHistory("https://linkshare.example")
        shadowOf(home).pushEntryToHistory("https://linkshare.example/next")
        // On the home tab with history, back goes back in the page.
        activity.onBackPressed()
        assertEquals(1, shadowOf(home).goBackInvocations)

        select(R.id.navigation_dashboard)
        // On another tab, back selects the home tab. The idle lets that selection take effect
        // before it is asserted.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, navView.selectedItemId)
        assertFalse(activity.isFinishing)

        // On the home tab the press falls through to the default behavior and finishes the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

/** Follows a link, loads a page and taps refresh in [webView]'s page, as each screen's WebClients see it. */
fun checkPage(webView: WebView) {
    // Assumes the WebView's direct parent is the page layout that also holds the progress bar and
    // refresh button.
    val page = webView.parent as View
    val progressBar = page.findViewById<View>(R.id.progressBar)
    val client = shadowOf(webView).webViewClient
    // A link counts as handled and loads in the same WebView, so navigation stays inside the app.
    assertTrue(client.shouldOverrideUrlLoading(webView, "https://linkshare.example/next"))
    assertEquals("https://linkshare.example/next", shadowOf(webView).lastLoadedUrl)
    // A null URL is also reported as handled and leaves the last loaded URL unchanged.
    assertTrue(client.shouldOverrideUrlLoading(webView, null as String?))
    assertEquals("https://linkshare.example/next", shadowOf(webView).lastLoadedUrl)

    client.onPageStarted(webView, "https://linkshare.example/next", null)
    // While loading, the WebView is hidden and the progress bar is shown. Finishing swaps them
    // back.
    assertEquals(listOf(View.GONE, View.VISIBLE), listOf(webView.visibility, progressBar.visibility))
    client.onPageFinished(webView, "https://linkshare.example/next")
    assertEquals(listOf(View.VISIBLE, View.GONE), listOf(webView.visibility, progressBar.visibility))

    // Tapping refresh reloads the current WebView exactly once.
    page.findViewById<View>(R.id.imgRefresh).performClick()
    assertEquals(1, shadowOf(webView).reloadInvocations)
}
