/*
 * Tauri command argument for attachment data, with a fixed default name and a generic binary MIME
 * type.
 */
package com.weltebex.mobile

import app.tauri.annotation.InvokeArg

@InvokeArg
class AttachmentArgs {
  var file_name: String = "附件"
  var mime_type: String = "application/octet-stream"
  /**
   * The file content as a base64 string, empty by default.
   */
  var data_base64: String = ""
}
