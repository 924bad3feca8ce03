/*
 * Robolectric tests of the app's launcher activity. launch() resolves and starts it as the system
 * would, and webView() finds its RustWebView. Each test then checks one part of the wiring: the
 * web view's setup, insets, new intents, page messages reaching Rust.ipc, and the file provider's
 * root check.
 */
package com.weltebex.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.provider.OpenableColumns
import android.view.ViewGroup
import android.view.WindowInsets
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Launches the activity the launcher intent resolves to, as the system would.
fun launch(): ActivityController<Activity> {
  val context = RuntimeEnvironment.getApplication()
  val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
  // The !! fails the launch if no launcher activity is declared for this package.
  val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
  @Suppress("UNCHECKED_CAST")
  return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
}

/**
 * Assumes the web view is the first child of the content frame, which is where setContentView puts
 * it.
 */
fun Activity.webView() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RustWebView

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun start() {
    val activity = launch().get()
    assertTrue(activity is MainActivity)
    val webView = activity.webView()
    assertTrue(webView.settings.javaScriptEnabled)
    assertTrue(shadowOf(webView).getJavascriptInterface("ipc") is Ipc)
    assertEquals("http://tauri.localhost/", shadowOf(webView).lastLoadedUrl)
    assertEquals("Weltebex", activity.getString(R.string.app_name))
  }

  @Test
  fun insetsBecomeMarginsAndTheKeyboardWinsAtTheBottom() {
    val webView = launch().get().webView()
    // Each call sends bars of 24 at the top and 48 at the bottom, plus a keyboard of the given
    // height.
    fun apply(ime: Int): ViewGroup.MarginLayoutParams {
      webView.dispatchApplyWindowInsets(
        WindowInsets.Builder()
          .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
          .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, ime))
          .build(),
      )
      return webView.layoutParams as ViewGroup.MarginLayoutParams
    }
    // An 800 keyboard outweighs the 48 bar at the bottom, while the top keeps the 24 bar. With no
    // keyboard, the bottom returns to 48.
    apply(800).let { assertEquals(listOf(24, 800), listOf(it.topMargin, it.bottomMargin)) }
    assertEquals(48, apply(0).bottomMargin)
  }

  @Test
  fun newIntentIsWhatIntentReturns() {
    val controller = launch()
    val second = Intent(Intent.ACTION_VIEW, Uri.parse("weltebex://note"))
    controller.newIntent(second)
    assertSame(second, controller.get().intent)
  }

  @Test
  fun pageMessagesReachRustWithViewIdAndUrl() {
    val webView = launch().get().webView()
    val ipc = shadowOf(webView).getJavascriptInterface("ipc") as Ipc
    // Sets the URL that the message should carry, just as a page start would.
    shadowOf(webView).webViewClient.onPageStarted(webView, "http://tauri.localhost/notes", null)
    // Drops anything sent during launch, so only the posts below count.
    Rust.received.clear()
    ipc.postMessage("hello")
    // The expected list has one entry, so a null message must not reach Rust.
    ipc.postMessage(null)
    assertEquals(listOf(Triple(webView.id, "http://tauri.localhost/notes", "hello")), Rust.received)
  }

  @Test
  fun fileProviderServesFilesUnderItsRootOnly() {
    val context = launch().get()
    // The provider has to be created before the resolver can route its URIs to it.
    Robolectric.buildContentProvider(WeltebexFileProvider::class.java).create()
    File(context.cacheDir, "note.txt").writeText("draft")
    val uri = Uri.parse("content://com.weltebex.mobile.fileprovider/cache/note.txt")
    assertEquals("draft", context.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    context.contentResolver.query(uri, null, null, null, null)!!.use {
      it.moveToFirst()
      assertEquals("note.txt", it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
    }
    // After canonicalisation, the .. segment leaves the cache root for shared_prefs, which the
    // provider must refuse.
    val outside = Uri.parse("content://com.weltebex.mobile.fileprovider/cache/../shared_prefs/x")
    assertTrue(runCatching { context.contentResolver.openInputStream(outside) }.exceptionOrNull() is SecurityException)
  }
}
