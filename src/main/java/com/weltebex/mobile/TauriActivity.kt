package com.weltebex.mobile

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView

// Shows the app's web view, joins it to the Rust core and loads the page that the core serves.
abstract class TauriActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val webView = RustWebView(this)
    webView.id = View.generateViewId()
    val webViewClient = RustWebViewClient()
    webView.webViewClient = webViewClient
    webView.addJavascriptInterface(Ipc(webView, webViewClient), "ipc")
    setContentView(webView)
    onWebViewCreate(webView)
    webView.loadUrl("http://tauri.localhost/")
  }

  open fun onWebViewCreate(webView: WebView) {}
}
