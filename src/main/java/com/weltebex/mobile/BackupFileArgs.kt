/*
 * Tauri command argument carrying a path string and an automatic flag, which defaults to false.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class BackupFileArgs {
  var path: String = ""
  var automatic: Boolean = false
}
