/*
 * Passes page messages posted from JavaScript to Rust, tagged with the view's id and the client's
 * current URL.
 */
package com.weltebex.mobile

import android.webkit.JavascriptInterface

class Ipc(
    val webView: RustWebView,
    val webViewClient: RustWebViewClient
) {
    @JavascriptInterface
    fun postMessage(message: String?) {
        message?.let { m ->
            Rust.ipc(webView.id, webViewClient.currentUrl, m)
        }
    }
}
