/*
 * Activity that keeps the newest launching Intent and gives each new WebView a draftJournal
 * JavaScript bridge stored under filesDir/drafts. On API 35 and above, it also adjusts margins
 * from window insets.
 */
package com.weltebex.mobile

import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.File

// API 35 及以上：把系统栏/刘海插入值应用为 WebView 外边距，底部取其与键盘插入值中的较大者。
class MainActivity : TauriActivity() {
  // 保存新 Intent，供后续 getIntent() 读取。
  override fun onNewIntent(intent: Intent) {
    // Setting the intent first means getIntent() already returns the new intent while super runs.
    setIntent(intent)
    super.onNewIntent(intent)
  }

  override fun onWebViewCreate(webView: WebView) {
    super.onWebViewCreate(webView)
    // Runs after super so the bridge is added to a WebView that the base class has already set up.
    webView.addJavascriptInterface(DraftJournal(File(filesDir, "drafts")), "draftJournal")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      ViewCompat.setOnApplyWindowInsetsListener(webView) { view, windowInsets ->
        val systemBars = windowInsets.getInsets(
          WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
        )
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
          // For example, a 48 px navigation bar and a 900 px keyboard give 900. A hidden keyboard
          // has an ime inset of 0, which gives 48.
          val bottom = maxOf(systemBars.bottom, ime.bottom)
          // Only reassigns when a margin differs, because setting layoutParams requests a new
          // layout.
          if (params.leftMargin != systemBars.left || params.rightMargin != systemBars.right ||
            params.topMargin != systemBars.top || params.bottomMargin != bottom) {
            params.setMargins(systemBars.left, systemBars.top, systemBars.right, bottom)
            view.layoutParams = params
          }
        }
        // Returns the insets unconsumed, so they still reach other handlers.
        windowInsets
      }
      // Requests insets so the listener runs right away instead of waiting for the next change.
      ViewCompat.requestApplyInsets(webView)
    }
  }
}
