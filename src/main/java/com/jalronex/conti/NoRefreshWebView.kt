/*
 * Plain WebView subclass; its constructor forwards the context and attributes unchanged.
 */
package com.jalronex.conti

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NoRefreshWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
