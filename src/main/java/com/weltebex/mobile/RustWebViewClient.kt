package com.weltebex.mobile

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class RustWebViewClient : WebViewClient() {
  // The URL of the page that last started loading.
  var currentUrl: String = "about:blank"

  override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    currentUrl = url
    super.onPageStarted(view, url, favicon)
  }
}
