/*
 * Shows a web page in a WebView that the fragment also stores in MainActivity's shared mWebView,
 * so back presses step through its history. After the view is inflated, the WebView is configured
 * and loads WEB_URL. WebClients keeps links inside the view and swaps the WebView for a progress
 * bar while each page loads. The refresh image reloads the current page.
 */
package com.webapp.linkshare.ui.dashboard

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.webapp.linkshare.MainActivity.Companion.mWebView
import com.webapp.linkshare.R

class DashboardFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = requireView().findViewById(R.id.webView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.loadUrl(WEB_URL)
        mWebView.isHorizontalScrollBarEnabled = false
        mWebView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView.scrollBarSize = 0
        mWebView.setBackgroundColor(128)
        mWebView.webViewClient = WebClients()
        requireView().findViewById<AppCompatImageView>(R.id.imgRefresh).setOnClickListener {
            mWebView.reload()
        }
    }

    inner class WebClients : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            url?.let { webView?.loadUrl(it) }
            return true
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            visible()
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            inVisible()
        }
    }

    /**
     * Runs when a page starts loading: it hides the WebView and shows the progress bar. The view?.
     * calls do nothing once the fragment's view is gone.
     */
    fun visible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    /**
     * Runs when a page finishes loading and undoes visible(), with the same null-view guard.
     */
    fun inVisible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    companion object {
        private const val WEB_URL = "https://webportal.example/login"
    }
}
