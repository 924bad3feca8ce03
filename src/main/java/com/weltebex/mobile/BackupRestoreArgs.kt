/*
 * Tauri command argument with two string-to-string maps, sync and models, both empty by default.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class BackupRestoreArgs {
  var sync: Map<String, String> = emptyMap()
  var models: Map<String, String> = emptyMap()
}
