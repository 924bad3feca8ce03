/*
 * Tauri command argument that carries the enabled flag and the password string.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class AutoBackupArgs {
  var enabled: Boolean = false
  var password: String = ""
}
