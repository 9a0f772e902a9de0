/*
 * Shows the web page of the app selected in the shared PromptState inside a CustomWebView.
 * onViewCreated binds the back arrow and web view by hand and starts loading the selected app's
 * URL. It then enables JavaScript, DOM storage and zoom, sets the user agent, and installs a
 * client that keeps followed links inside the view. The back arrow goes through
 * FragmentClickHandler with code 4, which navigates up, and the binding is cleared in
 * onDestroyView.
 */
package com.example.subsi.ui.fragments

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.example.subsi.views.CustomWebView
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import androidx.viewbinding.ViewBindings
import app.ui.FragmentWebViewBinding

class WebViewFragment : BaseFragment(R.layout.fragment_webview_layout) {

    private var binding: FragmentWebViewBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Both overloads return false, so the WebView itself loads each link the user follows instead
     * of passing it elsewhere. The String overload is the deprecated form of the request one.
     */
    class UrlLoadingWebViewClient : WebViewClient() {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.iv_back_arrow
        binding = run bind@{
            val backArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = R.id.rl_title_layout
            // Title layout, toolbar and title are only checked for presence; the binding keeps
            // only the root, back arrow and web view.
            ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_toolbar
            ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.web_view
            val webView = ViewBindings.findChildViewById<CustomWebView>(view, missingId) ?: return@bind null
            // Assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            FragmentWebViewBinding(view as LinearLayout, backArrow, webView)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        val app = getSharedViewModel()?.selectedApp
        // With no shared state or no selected app, appUrl is null and toString() yields the
        // literal text "null", which is then passed to loadUrl.
        binding?.webView?.loadUrl(app?.appUrl.toString())
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.settings?.builtInZoomControls = true
        binding?.webView?.settings?.domStorageEnabled = true
        // Pinch zoom stays available through builtInZoomControls, while the on-screen zoom buttons
        // stay hidden.
        binding?.webView?.settings?.displayZoomControls = false
        binding?.webView?.settings?.userAgentString = getString(R.string.user_agent_string)
        binding?.webView?.webViewClient = UrlLoadingWebViewClient()



        // Code 4 falls into FragmentClickHandler's else branch, which casts back to
        // WebViewFragment and navigates up.
        binding?.backArrow?.setOnClickListener(FragmentClickHandler(this, 4))

    }



}
