// Stand-in for androidx.core's WindowInsetsCompat, see ViewCompat: hands on to android.view.WindowInsets.
package androidx.core.view

import android.graphics.Insets
import android.view.WindowInsets

class WindowInsetsCompat(private val insets: WindowInsets) {
  fun getInsets(typeMask: Int): Insets = insets.getInsets(typeMask)

  fun toWindowInsets(): WindowInsets = insets

  object Type {
    fun systemBars() = WindowInsets.Type.systemBars()

    fun displayCutout() = WindowInsets.Type.displayCutout()

    fun ime() = WindowInsets.Type.ime()
  }
}
