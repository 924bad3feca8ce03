// Stand-in for androidx.core's OnApplyWindowInsetsListener, see ViewCompat.
package androidx.core.view

import android.view.View

fun interface OnApplyWindowInsetsListener {
  fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
