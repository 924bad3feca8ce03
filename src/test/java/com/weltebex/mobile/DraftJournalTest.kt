/*
 * Tests the journal that the launched activity exposes to page scripts as draftJournal. Write and
 * remove return an empty string on success and a message when they refuse. readAll lists each
 * stored draft as JSON, and snapshot copies every draft into its own file.
 */
package com.weltebex.mobile

import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DraftJournalTest {
  private val activity = launch().get()
  /**
   * Calls go straight to the registered Kotlin object, without passing through JavaScript.
   */
  private val journal = shadowOf(activity.webView()).getJavascriptInterface("draftJournal") as DraftJournal
  private val directory = File(activity.filesDir, "drafts")
  private val first = "0123456789abcdef0123456789abcdef"
  private val second = "fedcba9876543210fedcba9876543210"

  private fun draft(id: String) = """{"note":{"id":"$id","body":"text"}}"""

  /**
   * Sorting makes the comparison independent of the order in which readAll lists the drafts.
   */
  private fun ids() = JSONObject(journal.readAll()).getJSONArray("drafts").let { drafts ->
    (0 until drafts.length()).map { drafts.getJSONObject(it).getJSONObject("note").getString("id") }.sorted()
  }

  @Test
  fun writeReadAllAndRemove() {
    assertEquals("", journal.write(first, draft(first)))
    assertEquals("", journal.write(second, draft(second)))
    assertEquals(listOf(first, second), ids())
    assertEquals("", journal.remove(first))
    assertEquals("", journal.remove(second))
    assertEquals(emptyList<String>(), ids())
  }

  @Test
  fun refusesMismatchedAndInvalidIds() {
    assertEquals("草稿 ID 不匹配", journal.write(first, draft(second)))
    // A refused write must leave no file behind.
    assertFalse(File(directory, "$first.json").exists())
    // This has 32 characters like a valid id, but its leading ../ must be refused rather than used
    // as part of a file path.
    val climbing = "../0123456789abcdef0123456789abc"
    assertEquals("草稿 ID 无效", journal.write(climbing, draft(climbing)))
  }

  @Test
  fun readsADraftThatSurvivesOnlyAsBackup() {
    journal.write(first, draft(first))
    // Only the .bak copy remains, yet readAll must still report the draft.
    File(directory, "$first.json").renameTo(File(directory, "$first.json.bak"))
    assertEquals(listOf(first), ids())
  }

  @Test
  fun snapshotWritesEachDraftAsItsOwnFile() {
    journal.write(first, draft(first))
    journal.write(second, draft(second))
    val target = File(activity.cacheDir, "snapshot")
    journal.snapshot(target)
    assertEquals(listOf("$first.json", "$second.json"), target.list()!!.sorted())
    assertEquals(first, JSONObject(File(target, "$first.json").readText()).getJSONObject("note").getString("id"))
  }
}
