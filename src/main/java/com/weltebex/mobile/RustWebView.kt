/*
 * A web view that turns on JavaScript as soon as it is built.
 */
package com.weltebex.mobile

import android.content.Context
import android.webkit.WebView

class RustWebView(context: Context) : WebView(context) {
  init {
    settings.javaScriptEnabled = true
  }
}
