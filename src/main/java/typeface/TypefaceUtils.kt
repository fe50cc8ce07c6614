package typeface

import android.content.res.AssetManager
import android.graphics.Typeface

/**
 * Typefaces of the app. Fonts from the assets are loaded once and kept; a font file that is
 * missing or broken gives the default typeface.
 */
object TypefaceUtils {

    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    @Synchronized
    fun createFromAsset(assets: AssetManager, path: String): Typeface {
        return cache.getOrPut(path) {
            try {
                Typeface.createFromAsset(assets, path)
            } catch (e: RuntimeException) {
                Typeface.DEFAULT
            }
        }
    }

    @JvmStatic
    fun boldTypeface(): Typeface = Typeface.defaultFromStyle(Typeface.BOLD)

    @JvmStatic
    fun regularTypeface(): Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
}
