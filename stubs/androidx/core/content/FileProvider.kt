// Stand-in for androidx.core's FileProvider (its AAR's resources don't link against Debian's framework):
// serves the files under the roots named in the provider's android.support.FILE_PROVIDER_PATHS meta-data.
package androidx.core.content

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import org.xmlpull.v1.XmlPullParser

/**
 * There is no attachInfo override, so the checks androidx makes there (the provider is not
 * exported and grants URI permissions) are skipped in this stub.
 */
open class FileProvider : ContentProvider() {
  private val roots = HashMap<String, File>()

  override fun onCreate(): Boolean {
    val context = context!!
    val parser = context.packageManager
      .getProviderInfo(ComponentName(context, javaClass), PackageManager.GET_META_DATA)
      .loadXmlMetaData(context.packageManager, "android.support.FILE_PROVIDER_PATHS")
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
      if (parser.eventType != XmlPullParser.START_TAG) continue
      // Only files-path and cache-path are read. androidx also accepts tags such as external-path
      // and root-path.
      val base = when (parser.name) {
        "files-path" -> context.filesDir
        "cache-path" -> context.cacheDir
        else -> continue
      }
      roots[parser.getAttributeValue(null, "name")] =
        File(base, parser.getAttributeValue(null, "path") ?: ".").canonicalFile
    }
    return true
  }

  private fun fileFor(uri: Uri): File {
    val path = uri.path!!.removePrefix("/")
    val root = roots[path.substringBefore('/')]
      ?: throw IllegalArgumentException("Unable to find configured root for $uri")
    val file = File(root, path.substringAfter('/', "")).canonicalFile
    if (file != root && !file.path.startsWith(root.path + File.separator))
      throw SecurityException("Resolved path jumped beyond configured root")
    return file
  }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
    ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode))

  override fun query(
    uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
  ): Cursor {
    val file = fileFor(uri)
    // The projection is ignored and both columns are always returned, whereas androidx returns
    // only the requested ones.
    val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
    cursor.addRow(arrayOf<Any>(file.name, file.length()))
    return cursor
  }

  override fun getType(uri: Uri): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFor(uri).extension) ?: "application/octet-stream"

  override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException("No external inserts")

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
    throw UnsupportedOperationException("No external updates")

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
    throw UnsupportedOperationException("No external deletes")
}
