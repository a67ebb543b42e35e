/*
 * Loads the contact page into a WebView and shows a progress bar in its place while each page
 * loads. onViewCreated assigns the layout's WebView to the shared mWebView field, sets it up,
 * starts the load and attaches WebClients. The page-start and page-finish callbacks in WebClients
 * swap the WebView and the progress bar.
 */
package com.webapp.linkshare.ui.notifications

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

class NotificationsFragment : Fragment() {

    companion object {
        private const val WEB_URL = "https://linkshare.example/contact"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This replaces any WebView another fragment stored in mWebView. The refresh listener
        // below reads the field only when clicked, so it reloads whichever WebView was stored
        // last.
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
     * Each navigation the WebView offers is loaded into that same WebView, and true is returned.
     * This keeps the WebView from handling the URL itself. A null URL leads to no load.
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
     * Hides the WebView and shows the progress bar, the reverse of inVisible. It is called from
     * onPageStarted.
     */
    fun visible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    /**
     * These helpers act on this fragment's own views, and do nothing once its view is gone.
     */
    fun inVisible() {
        view?.findViewById<WebView>(R.id.webView)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }
}
