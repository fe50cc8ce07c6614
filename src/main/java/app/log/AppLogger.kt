/*
 * Routes values from the static debug, info and error entry points through one printLog pipeline.
 * The value becomes text, with a Throwable becoming its stack trace, and JSON- or XML-looking
 * strings are pretty-printed. The result is cut into pieces of at most 4096 characters and then
 * into lines for android.util.Log, with every tag built on logPrefix. When a call passes flag =
 * true, each line is also appended to a per-day file under the public Downloads directory, if the
 * storage permission is granted. The appends run one at a time on a single background thread while
 * the caller waits for each one.
 */
package app.log

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.daltefen.shrd.App
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringReader
import java.io.StringWriter
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.Source
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import kotlin.LazyThreadSafetyMode
import org.json.JSONArray
import org.json.JSONObject
import org.xml.sax.InputSource

/**
 * Holds no instance state; every member lives in the companion object and is reached statically.
 */
abstract class AppLogger {

    companion object {

        private val context: Context? get() = App.appContext

        /**
         * Created on first use under a lock; having a single thread means two file appends never
         * run at the same time and run in submission order.
         */
        private val executor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Executors.newSingleThreadExecutor() }

        private val fileSeparator = File.separator

        private val lineSeparator = System.lineSeparator()

        /**
         * Names the daily log file, so all flagged lines from one calendar day go to the same
         * yyyy.MM.dd.log file.
         */
        private val dateFormat: Format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE)

        /**
         * Longest piece of text handed to printLines in one call; longer messages are split by
         * printChunked.
         */
        private const val MAX_LENGTH = 4096
        /**
         * Indent width shared by the JSON and the XML pretty-printers.
         */
        private const val indentSpaces = 4

        /**
         * When false, printLog drops every message and only prints a notice to standard output.
         */
        private var isPrintEnabled: Boolean = true
        /**
         * Default tag, and also the prefix put in front of every other tag.
         */
        private var logPrefix = "sample:"

        // region debug
        @JvmStatic
        fun debug(o: Any?) = debugFlag(o)

        /**
         * Uses logPrefix as the tag; flag = true additionally appends each printed line to the log
         * file.
         */
        fun debugFlag(o: Any?, flag: Boolean = false) = debugTagFlag(logPrefix, o, flag)

        @JvmStatic
        fun debugTag(tag: String?, o: Any?) = debugTagFlag(tag, o)

        @JvmStatic
        fun log(o: Any?) = debug(o)

        @JvmStatic
        fun log(tag: String?, o: Any?) = debugTag(tag, o)

        fun debugTagFlag(tag: String?, o: Any?, flag: Boolean = false) {
            printLog(Log.DEBUG, tag, o, flag)
        }
        // endregion debug

        // region error
        @JvmStatic
        fun error(message: Any) = errorFlag(message)

        fun errorFlag(message: Any, flag: Boolean = false) = errorTagFlag(logPrefix, message, flag)

        @JvmStatic
        fun errorTag(tag: String?, message: Any) = errorTagFlag(tag, message)

        fun errorTagFlag(tag: String?, message: Any, flag: Boolean = false) {
            printLog(Log.ERROR, tag, message, flag)
        }

        // endregion error

        // region info
        @JvmStatic
        fun info(message: Any) = infoFlag(message)

        fun infoFlag(message: Any, flag: Boolean = false) = infoTagFlag(logPrefix, message, flag)

        @JvmStatic
        fun infoTag(tag: String?, message: Any) = infoTagFlag(tag, message)

        fun infoTagFlag(tag: String?, message: Any, flag: Boolean = false) {
            printLog(Log.INFO, tag, message, flag)
        }

        // endregion info

        private fun printLog(level: Int, tag: String?, message: Any?, flag: Boolean) {
            if (!isPrintEnabled) {
                println("当前状态无法输出日志信息，sPrint = false")
                return
            }
            // A null or blank tag becomes logPrefix alone; any other tag is wrapped, e.g. "net"
            // gives "sample:[net]", while passing "sample:" itself is not doubled.
            val finalTag: String
            if (tag.isNullOrBlank()) finalTag = logPrefix
            else {
                finalTag = if (logPrefix == tag) logPrefix else "$logPrefix[$tag]"
            }
            if (message != null) {
                var tempMessage = message.toText()
                if (!TextUtils.isEmpty(tempMessage)) {
                    // JSON is tested before XML, so text that looks like JSON never reaches the
                    // XML parser; empty text skips both tests.
                    if (message.isJsonText()) tempMessage = tempMessage.formatJson()
                    else if (message.isXmlText()) tempMessage = tempMessage.formatXml()
                }
                var tempLevel = level
                if (message is Throwable) {
                    // 输出异常日志时强制使用 ERROR 等级
                    if (level != Log.ERROR) tempLevel = Log.ERROR
                }
                printChunked(tempLevel, finalTag, tempMessage, flag)
            } else {
                // A null message never reaches Log or the file; only a notice with the level and
                // tag goes to standard output.
                println("Level:$level, TAG:$finalTag, message is null")
            }
        }

        private fun writeFile(context: Context, tempLevelTag: String, line: String) {
            // Everything up to the append runs on the calling thread; only appendToFile runs on
            // the executor.
            val timeStamp: String = dateFormat.format(Calendar.getInstance().time)
            // Without a Downloads directory nothing is written for this line.
            val downloadDir = StorageHelper.getDownloadDir() ?: return
            // Logs go into a subfolder named by StorageHelper.getChannelName, created on the first
            // write if it is absent.
            val fileDir = downloadDir.absolutePath + fileSeparator + StorageHelper.getChannelName(context)
            var file = File(fileDir)
            if (!file.exists()) file.mkdirs()
            file = File(fileDir + fileSeparator.toString() + timeStamp + ".log")
            if (!file.exists() && file.isFile) {
                try {
                    file.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            // Each entry reads like "[Level.D] [sample:] " then a tab, the line and the platform
            // line separator.
            val logStr = "$tempLevelTag\t$line${lineSeparator}"
            writeAsync(logStr, file.absolutePath)
        }

        /**
         * hasPermission throws IllegalStateException when App.appContext is null, so a flagged
         * call without a context fails rather than skipping the file.
         */
        private fun writeExternal(tempLevelTag: String, line: String) {
            // The line is written only if the storage permission is granted.
            if (StorageHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) writeFile(
                context!!,
                tempLevelTag,
                line
            )
        }

        private fun printChunked(
            level: Int,
            tag: String?,
            message: String,
            flag: Boolean
        ) {
            // Blank text logs nothing at all.
            if (message.isBlank()) return
            val messageLength = message.length
            // Example: 9000 characters give chunkCount 2, so the loop prints 0..4096 and
            // 4096..8192, and the remainder step prints the last 808 characters; under 4096
            // characters the text goes straight to printLines.
            val chunkCount = messageLength / MAX_LENGTH
            if (chunkCount <= 0) {
                printLines(level, tag, message, flag)
                return
            }
            run {
                var i: Int = 0
                var j = 0
                while (i < chunkCount) {
                    val chunk = message.substring(j, j + MAX_LENGTH)
                    printLines(level, tag, chunk, flag)
                    i++
                    j += MAX_LENGTH
                }
                // Exact multiples of MAX_LENGTH, e.g. 4096 characters, leave j equal to the length
                // and print no extra empty piece.
                if (j != messageLength) {
                    val remainder = message.substring(j, messageLength)
                    printLines(level, tag, remainder, flag)
                }
            }
        }

        private fun printLines(level: Int, tag: String?, lines: String?, flag: Boolean) {
            lines ?: return
            // Splits on the line separator so each line becomes its own Log entry; trailing empty
            // pieces left by a final newline are dropped.
            val finalLines = lines.split(lineSeparator.toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // With flag set, every line is both printed and handed to writeExternal with a level
            // label such as "[Level.E] [sample:[net]] ".
            if (flag) {
                val tempLevelTag = "${level.levelTag}[$tag] "
                for (line in finalLines) {
                    Log.println(level, tag, line)
                    writeExternal(tempLevelTag, line)
                }
            } else {
                for (line in finalLines) Log.println(level, tag, line)
            }
        }

        /**
         * A Throwable is rendered as its full stack trace so the trace can be split into lines;
         * anything else uses toString.
         */
        private fun Any.toText(): String {
            return when (this) {
                is Throwable -> {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    printStackTrace(pw)
                    sw.toString()
                }
                else -> toString()
            }
        }

        private fun writeAsync(logStr: String, path: String): Boolean {
            // Submits the append and blocks on get(), so the caller continues only after the write
            // has finished; false means the wait was interrupted or the task threw.
            val future: Future<Boolean> = executor.submit(Callable { appendToFile(path, logStr) })
            try {
                return future.get()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
            return false
        }

        private fun appendToFile(filePath: String, content: String): Boolean {
            var writer: BufferedWriter? = null
            return try {
                // Opens the file in append mode so earlier lines from the same day are kept; the
                // writer is closed in finally even when write fails.
                writer = BufferedWriter(FileWriter(filePath, true))
                writer.write(content)
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Maps an android.util.Log priority to a fixed-width label for file entries; an unknown
         * priority gets a blank label of the same width.
         */
        private val Int.levelTag: String
            get() = when (this) {
                Log.VERBOSE -> "[Level.V] "
                Log.DEBUG -> "[Level.D] "
                Log.INFO -> "[Level.I] "
                Log.WARN -> "[Level.W] "
                Log.ERROR -> "[Level.E] "
                Log.ASSERT -> "[Level.A] "
                else -> "[      ] "
            }

        // region json
        fun Any?.isJsonText(): Boolean {
            // Only String values qualify; after trimming, the text counts as JSON when it starts
            // and ends with matching braces or brackets, e.g. "  {\"a\":1}\n" passes, without
            // parsing the content.
            if (this !is String) return false
            val message: String = toString().lowercase(Locale.CHINESE)
            val length: Int = message.length
            var startIndex = 0
            var endIndex = length - 1
            var startTrimFlag = false
            // The first phase moves startIndex past leading characters up to ' '; once a visible
            // character is seen, startTrimFlag switches to moving endIndex back past trailing
            // ones, and all-whitespace text ends with an empty range.
            while (startIndex <= endIndex) {
                val startChar = if (!startTrimFlag) message[startIndex] else message[endIndex]
                val matchCondition = startChar <= ' '
                if (!startTrimFlag) if (!matchCondition) startTrimFlag =
                    true else startIndex++ else if (!matchCondition) break else endIndex--
            }
            message.subSequence(startIndex, endIndex + 1).toString().run {
                return startsWith("{") && endsWith("}") || startsWith("[") && endsWith("]")
            }
        }

        // endregion json

        // region xml
        fun Any?.isXmlText(): Boolean {
            // A String counts as XML only if it parses as a whole document; any parse error
            // returns false.
            if (this !is String) return false
            return try {
                val factory = DocumentBuilderFactory.newInstance()
                try {
                    // Refuses DOCTYPE declarations where the parser supports that feature, so such
                    // documents are reported as not XML.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
                } catch (e: ParserConfigurationException) {
                    // 解析器不支持该特性时沿用默认设置
                }
                factory.newDocumentBuilder()
                    .parse(InputSource(StringReader(toString())))
                true
            } catch (e: Exception) {
                false
            }
        }
        // endregion xml

        // region format
        fun String.formatJson(): String {
            var json = this
            try {
                // Only a leading { or [ is checked, with no trimming, so other text is returned as
                // given; a parse error also returns the original text.
                json =
                    if (json.startsWith("{")) JSONObject(json).toString(indentSpaces)
                    else if (json.startsWith("[")) JSONArray(json).toString(indentSpaces) else json
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return json
        }

        fun String.formatXml(): String {
            var xml = this
            try {
                val xmlInput: Source = StreamSource(StringReader(xml))
                val xmlOutput: StreamResult = StreamResult(StringWriter())
                // An identity transformer with indentation on re-serializes the parsed input with
                // indentSpaces per level.
                val transformer: Transformer = TransformerFactory.newInstance().newTransformer()
                transformer.setOutputProperty(OutputKeys.INDENT, "yes")
                transformer.setOutputProperty(
                    "{http://xml.apache.org/xslt}indent-amount",
                    indentSpaces.toString()
                )
                transformer.transform(xmlInput, xmlOutput)
                // Puts a line break after the first '>', so the first tag, usually the XML
                // declaration, sits on its own line.
                xml = xmlOutput.writer.toString().replaceFirst(">", ">" + lineSeparator)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return xml
        }
        // endregion format
    }
}
