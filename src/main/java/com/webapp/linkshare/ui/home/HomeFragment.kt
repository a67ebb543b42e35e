/*
 * Shows a web page in a WebView and puts a progress bar in its place while each page loads.
 * onViewCreated stores the layout's WebView in the shared mWebView field, turns on JavaScript,
 * starts loading WEB_URL and attaches WebClients. WebClients keeps links inside that WebView. On
 * page start it calls visible(), and on page finish it calls inVisible(); these two swap the
 * WebView and the progress bar.
 */
package com.webapp.linkshare.ui.home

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

class HomeFragment : Fragment() {
    companion object {
        private const val WEB_URL = "https://linkshare.example"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mWebView is a shared field on MainActivity, so whichever fragment's view was created
        // last owns it. The refresh click acts on that field, not on this layout's WebView.
        mWebView = requireView().findViewById(R.id.webView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.loadUrl(WEB_URL)
        mWebView.setHorizontalScrollBarEnabled(false)
        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView.scrollBarSize = 0
        mWebView.setBackgroundColor(128)
        mWebView.webViewClient = WebClients()

        //add click event to refresh
        requireView().findViewById<AppCompatImageView>(R.id.imgRefresh)
                .setOnClickListener { mWebView.reload() }
    }
    /**
     * Returning true tells the WebView not to load the URL itself. The override then loads the URL
     * into the same WebView, so links open inside the app. A null URL is dropped and nothing
     * loads.
     */
    inner class WebClients : WebViewClient() {
        override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
            if (url != null) {
                webview?.loadUrl(url)
            }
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
     * Despite its name, this hides the WebView and shows the progress bar. The null-safe view
     * lookups do nothing if a page event arrives after the fragment's view is destroyed.
     */
    fun visible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun inVisible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }
}
