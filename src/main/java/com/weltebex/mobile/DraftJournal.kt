/*
 * Stores each draft as its own JSON file named after a 32-character hex id, and replaces files
 * atomically through AtomicFile. write, remove and readAll are callable from JavaScript. They
 * never throw: each returns an error message string, or readAll returns a JSON object with an
 * "error" key. snapshot is not exposed to JavaScript and throws instead; it copies the output of
 * readAll into another directory. Every public method is synchronized on the instance, so
 * JavaScript calls and snapshot never interleave on the same files.
 */
package com.weltebex.mobile

import android.util.AtomicFile
import android.webkit.JavascriptInterface
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONObject

class DraftJournal(private val directory: File) {
  /**
   * The id must be exactly 32 hex characters, so it can hold no path separator. The directory is
   * created lazily, and a failure throws, which callers turn into a message.
   */
  private fun file(id: String): AtomicFile {
    require(Regex("[a-fA-F0-9]{32}").matches(id)) { "草稿 ID 无效" }
    if (!directory.isDirectory && !directory.mkdirs())
      error("无法创建草稿目录")
    // AtomicFile 维护 .bak 原子替换。
    return AtomicFile(File(directory, "$id.json"))
  }

  @JavascriptInterface
  @Synchronized
  fun write(id: String, serialized: String): String = try {
    // The payload's note.id must equal the id argument. Malformed JSON throws a JSONException, and
    // its message is returned.
    require(JSONObject(serialized).getJSONObject("note").getString("id") == id) { "草稿 ID 不匹配" }
    val atomic = file(id)
    var stream: FileOutputStream? = null
    try {
      // The data is synced to disk before finishWrite replaces the old file. stream is cleared
      // after the finish, so the catch only calls failWrite on a write that did not complete.
      val output = atomic.startWrite()
      stream = output
      output.write(serialized.toByteArray())
      output.fd.sync()
      atomic.finishWrite(output)
      stream = null
    } catch (failure: Exception) {
      stream?.let(atomic::failWrite)
      throw failure
    }
    ""
  } catch (failure: Exception) {
    failure.message ?: "草稿写入失败"
  }

  @JavascriptInterface
  @Synchronized
  fun remove(id: String): String = try {
    val atomic = file(id)
    // delete removes both the base file and the .bak file. The check confirms that neither is
    // left, so deleting a draft that does not exist still succeeds.
    atomic.delete()
    check(!atomic.baseFile.exists() && !File(directory, "$id.json.bak").exists()) { "草稿清理失败" }
    ""
  } catch (failure: Exception) {
    failure.message ?: "草稿清理失败"
  }

  @Synchronized
  fun snapshot(target: File) {
    check(target.isDirectory || target.mkdirs())
    // Reuses readAll and turns its error object back into an exception.
    val result = JSONObject(readAll())
    check(!result.has("error")) { "无法读取笔记草稿" }
    val drafts = result.getJSONArray("drafts")
    for (index in 0 until drafts.length()) {
      val draft = drafts.getJSONObject(index)
      val id = draft.getJSONObject("note").getString("id")
      // The id read from the file contents is checked again. Drafts with the same note id
      // overwrite one another in the target.
      require(Regex("[a-fA-F0-9]{32}").matches(id))
      FileOutputStream(File(target, "$id.json")).use { output ->
        output.write(draft.toString().toByteArray())
        output.fd.sync()
      }
    }
  }

  @JavascriptInterface
  @Synchronized
  fun readAll(): String = try {
    val drafts = JSONArray()
    if (directory.exists()) {
      val files = directory.listFiles() ?: error("无法读取草稿目录")
      // Stripping .bak lists a draft even when only its backup exists, and distinct reads it once.
      // For example, x.json plus x.json.bak gives one entry. A missing directory yields
      // {"drafts":[]}.
      files.map { it.name.removeSuffix(".bak") }
        .filter { name -> Regex("[a-fA-F0-9]{32}\\.json").matches(name) }
        .distinct()
        .forEach { name -> drafts.put(JSONObject(file(name.removeSuffix(".json")).openRead().use { it.readBytes() }.toString(Charsets.UTF_8))) }
    }
    JSONObject().put("drafts", drafts).toString()
  } catch (failure: Exception) {
    JSONObject().put("error", failure.message ?: "草稿读取失败").toString()
  }
}
