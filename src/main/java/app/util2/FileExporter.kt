/*
 * Copies a local file into a newly inserted MediaStore image entry and returns that entry's Uri.
 * saveImageToGallery drives the flow. It asks MediaStoreHelper.insertImage for a Uri, then
 * copyFileToUri opens that Uri's output stream and hands both streams to copyStream.
 * MediaStoreHelper.finishPending is called on the Uri only after the copy has returned without
 * throwing.
 */
package app.util2

import android.net.Uri
import cn.daltefen.shrd.App
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import util.MediaStoreHelper

/**
 * 将本地文件保存到系统相册或其他公共目录。
 */
object FileExporter {
    @Throws(IOException::class)
    fun saveImageToGallery(sourceFile: File, imageName: String, mimeType: String = "image/*"): Uri {

        val insertUri = MediaStoreHelper.insertImage(
            App.appContext,
            imageName,
            mimeType = mimeType
        )
        // If insertImage returned null, copyFileToUri throws before the non-null assertion on the
        // next line is reached.
        copyFileToUri(sourceFile, insertUri)
        MediaStoreHelper.finishPending(App.appContext, insertUri!!)
        return insertUri
    }

    private fun copyFileToUri(file: File, insertUri: Uri?) {
        insertUri ?: throw NullPointerException("insertUri is null")

        // A missing source file raises a plain Exception rather than an IOException.
        if (!file.exists()) {
            throw Exception("sourceFile is not found")
        }

        var inputStream: FileInputStream? = null
        var os: OutputStream? = null
        try {
            val contentResolver = App.appContext.contentResolver
            //获取到丛URI所关联的OutputStream
            os = contentResolver.openOutputStream(insertUri)
            os ?: throw NullPointerException("insertUri openOutputStream not found")
            //输入流
            inputStream = FileInputStream(file)
            copyStream(os, inputStream)
        } finally {
            //关闭流
            try {
                // Errors while closing are printed instead of thrown, so they do not replace an
                // exception from the copy.
                inputStream?.close()
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun copyStream(os: OutputStream?, inputStream: InputStream?) {
        if (os == null || inputStream == null) {
            throw NullPointerException("os is null or inputStream is null")
        }
        try {
            // The file is copied in 4096-byte chunks until read returns -1. A 10000-byte file is
            // written as 4096, then 4096, then 1808 bytes.
            val buffer = ByteArray(1024 * 4)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                os.write(buffer, 0, len)
                // The output is flushed after every chunk, not only at the end.
                os.flush()
            }

        } finally {
            try {
                os.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
}
