/*
 * Tauri command argument whose share_id stays empty unless the call supplies it.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class AckArgs {
  var share_id: String = ""
}
