// Stand-in for androidx.core's ViewCompat (its AAR's resources don't link against Debian's framework):
// hands on to android.view.View.
package androidx.core.view

import android.view.View

object ViewCompat {
  fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener) {
    view.setOnApplyWindowInsetsListener { v, insets ->
      listener.onApplyWindowInsets(v, WindowInsetsCompat(insets)).toWindowInsets()
    }
  }

  fun requestApplyInsets(view: View) = view.requestApplyInsets()
}
