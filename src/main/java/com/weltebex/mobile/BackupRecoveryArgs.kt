/*
 * Tauri command argument whose single rollback flag defaults to false.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class BackupRecoveryArgs {
  var rollback: Boolean = false
}
