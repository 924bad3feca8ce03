package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class ModelCredentials {
  /**
   * Starts as an empty HashMap when the payload omits keys.
   */
  var keys: HashMap<String, String> = HashMap()
}
