// Stand-in for the app's native Rust core, which is not built here: it keeps each message it receives.
package com.weltebex.mobile

object Rust {
  val received = mutableListOf<Triple<Int, String, String>>()

  @Synchronized
  fun ipc(webViewId: Int, url: String, message: String) {
    received.add(Triple(webViewId, url, message))
  }
}
