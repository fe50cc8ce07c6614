/*
 * Small helpers for the logger's file output: a folder name derived from the package name, the
 * public Downloads directory and a runtime permission check.
 */
package app.log

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object StorageHelper {

    /**
     * Removes fixed substrings case-insensitively, e.g. "com.example.sample.app" becomes
     * "exampleapp"; "sample" is used when packageName is null.
     */
    fun getChannelName(context: Context): String {
        return context
            .packageName
            ?.replace("com", "", true)
            ?.replace("cn", "", true)
            ?.replace(".", "", true)
            ?.replace("samplehub", "", true)
            ?.replace("sample", "", true)
            ?: "sample"
    }

    /**
     * Callers treat a null directory as nowhere to write.
     */
    fun getDownloadDir(): File? {
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
    }

    /**
     * Throws rather than returning false for a null context or blank permission; otherwise true
     * only when the permission is granted.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        if (context == null) throw IllegalStateException("context is null")
        if (permission.isBlank()) throw IllegalArgumentException("permission is blank")

        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
}
