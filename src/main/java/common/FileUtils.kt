package common

import java.io.File

/**
 * File helpers.
 */
object FileUtils {

    /** Size of the file in bytes; 0 when the path is empty or names no file. */
    @JvmStatic
    fun getFileSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0L
        val file = File(path)
        return if (file.isFile) file.length() else 0L
    }
}
