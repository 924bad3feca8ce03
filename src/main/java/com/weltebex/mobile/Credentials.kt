/*
 * Tauri command argument with an access key id and a secret access key, both empty by default.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class Credentials {
  var access_key_id: String = ""
  var secret_access_key: String = ""
}
