package com.example.subsi.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of fragment_webview_layout. */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
