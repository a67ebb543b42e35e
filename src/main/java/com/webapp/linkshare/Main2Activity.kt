/*
 * Hosts a WebView that loads a fixed address, plus a refresh image that reloads it. WebClients
 * keeps each link inside the same WebView and, as each page starts and finishes, swaps visibility
 * between the WebView and a progress bar. Back first steps through the WebView's history. When
 * there is no history left, the first press only shows a toast and sets a flag that a Handler
 * clears after DELAY_TIME, so only a second press inside that window closes the activity.
 */
package com.webapp.linkshare

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

class Main2Activity : AppCompatActivity() {
    /**
     * Set by a back press that finds no web history and cleared DELAY_TIME later; while it is
     * true, the next back press exits.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before the content view is set, so this comes ahead
        // of setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        setupWebView()
        findViewById<AppCompatImageView>(R.id.imgRefresh).setOnClickListener {
            findViewById<WebView>(R.id.mWebView).reload()
        }
    }

    private fun setupWebView() {
        findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.mWebView).loadUrl(WEB_URL)
        findViewById<WebView>(R.id.mWebView).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.mWebView).scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        findViewById<WebView>(R.id.mWebView).scrollBarSize = 0
        findViewById<WebView>(R.id.mWebView).setBackgroundColor(128)
        findViewById<WebView>(R.id.mWebView).webViewClient = WebClients()
    }

    inner class WebClients : WebViewClient() {
        /**
         * Returning true tells the WebView the host has handled the navigation, so the page is
         * loaded here instead; with a null url nothing loads and the navigation is still
         * cancelled.
         */
        override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
            url?.let { webview?.loadUrl(it) }
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            visible()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            inVisible()
        }
    }

    /**
     * Hides the WebView and shows the progress bar for the duration of a page load, despite the
     * method's name.
     */
    fun visible() {
        findViewById<WebView>(R.id.mWebView).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    fun inVisible() {
        findViewById<WebView>(R.id.mWebView).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * Example with DELAY_TIME of 2000 ms: a press at 0 ms shows the toast, a press at 1500 ms
     * exits, but a press at 2500 ms finds the flag cleared and only shows the toast again.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.mWebView).canGoBack())
            findViewById<WebView>(R.id.mWebView).goBack()
        else {
            if (doubleBackToExitPressedOnce)
                super.onBackPressed()
            else {
                doubleBackToExitPressedOnce = true
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                // A Handler built with no looper posts to the current thread, here the main
                // thread, so the reset runs on the UI thread.
                Handler().postDelayed(
                    { doubleBackToExitPressedOnce = false },
                    DELAY_TIME
                )
            }
        }
    }
    companion object {
        private const val WEB_URL = "https://webportal.example"
        private const val DELAY_TIME: Long = 2000
    }
}
