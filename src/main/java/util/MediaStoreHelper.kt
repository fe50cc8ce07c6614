package util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import cn.daltefen.shrd.App
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Files and the media store: a picked uri as a local file, and pictures saved into the shared
 * Pictures collection (Android 10 and later).
 */
object MediaStoreHelper {

    /**
     * A file uri gives its own file. Any other uri is copied into the app's cache, under the
     * uri's last path segment, and that copy is given.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getFileFromUri(context: Context, uri: Uri): File {
        if ("file" == uri.scheme && uri.path != null) {
            return File(uri.path!!)
        }
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
            ?: "picked_${System.currentTimeMillis()}"
        val target = File(context.cacheDir, "picked_$name")
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
        input.use { source ->
            FileOutputStream(target).use { source.copyTo(it) }
        }
        return target
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getFile(context: Context, uri: Uri): File = getFileFromUri(context, uri)

    /**
     * A new entry in the Pictures collection, under relativePath; null before Android 10 or when
     * the insert fails.
     */
    @JvmStatic
    fun createImageUri(context: Context, name: String?, relativePath: String?): Uri? {
        if (Build.VERSION.SDK_INT < 29) {
            return null
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, guessMimeType(name))
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath ?: Environment.DIRECTORY_PICTURES)
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Like createImageUri, but the entry stays pending (hidden from other apps) until
     * finishPending.
     */
    @JvmStatic
    @JvmOverloads
    fun insertImage(
        context: Context,
        name: String?,
        relativePath: String = Environment.DIRECTORY_PICTURES,
        mimeType: String = "image/*",
    ): Uri? {
        if (Build.VERSION.SDK_INT < 29) {
            return null
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    @JvmStatic
    fun finishPending(context: Context, uri: Uri) {
        if (Build.VERSION.SDK_INT < 29) {
            return
        }
        val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
        context.contentResolver.update(uri, values, null, null)
    }

    /**
     * Copies the file at srcPath into uri; false if either side cannot be opened.
     */
    @JvmStatic
    fun copyToUri(srcPath: String, uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        return try {
            val output = App.appContext.contentResolver.openOutputStream(uri) ?: return false
            output.use { target ->
                FileInputStream(srcPath).use { it.copyTo(target) }
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun guessMimeType(name: String?): String {
        val extension = name?.substringAfterLast('.', "")?.lowercase().orEmpty()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
    }
}
