/*
 * Tauri invoke type where error is null and running is false unless they are set.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class AutoBackupOutcome {
  var error: String? = null
  var running: Boolean = false
}
