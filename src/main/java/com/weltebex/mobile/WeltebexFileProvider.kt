/*
 * AndroidX FileProvider subclass that adds no behavior of its own.
 */
package com.weltebex.mobile

import androidx.core.content.FileProvider

class WeltebexFileProvider : FileProvider()
