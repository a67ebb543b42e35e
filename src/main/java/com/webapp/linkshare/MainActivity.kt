/*
 * Sets up bottom-tab navigation and sends the back button into the shared WebView's page history
 * first. Only when that history is empty does the activity's default back handling run.
 */
package com.webapp.linkshare

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * mWebView stays unassigned until a tab fragment's onViewCreated sets it; reading it before then
 * throws.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setupWithNavController(findNavController(R.id.nav_host_fragment))
        // An empty reselect listener makes tapping the already-selected tab do nothing instead of
        // navigating to it again.
        navView.setOnNavigationItemReselectedListener { }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack())
            mWebView.goBack()
        else
            super.onBackPressed()
    }

    companion object {
        /**
         * Shared by every screen, so back presses act on whichever WebView was assigned last.
         */
        lateinit var mWebView: WebView
    }
}
