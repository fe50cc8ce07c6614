/*
 * Loads two typefaces from app resources and shares them through one lazily created instance. A
 * nested object holds parallel six-entry tables: one of label string resources and several of font
 * sizes. Entry i of every table belongs to the same text size level.
 */
package app.font

import android.app.Application
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.ArrayList

class FontManager(context: Application) {

    /**
     * Both fonts load eagerly in the constructor, so each instance resolves them once; they are
     * nullable because getFont returns Typeface?.
     */
    val primaryTypeface: Typeface? = ResourcesCompat.getFont(context, cn.daltefen.shrd.R.font.b)
    val secondaryTypeface: Typeface? = ResourcesCompat.getFont(context, cn.daltefen.shrd.R.font.a)

    companion object {
        private var instance: FontManager? = null

        // Only the first call's context is used, and later calls ignore their argument. The
        // re-check inside synchronized stops two threads from both constructing while instance is
        // still null.
        fun getInstance(context: Application): FontManager {
            return instance ?: synchronized(this) {
                instance ?: FontManager(context).also { instance = it }
            }
        }
    }

    /** Label string resources and font sizes for each of the six text size levels. */
    object FontSizes {

        /**
         * List order defines the levels. For example, label index 3 pairs with 18f in
         * smallFontSizes and 19f in largeFontSizes.
         */
        var labelResIds: ArrayList<Int> = ArrayList<Int>(6).apply {
            add(cn.daltefen.shrd.R.string.d3)
            add(cn.daltefen.shrd.R.string.e3)
            add(cn.daltefen.shrd.R.string.h3)
            add(cn.daltefen.shrd.R.string.f3)
            add(cn.daltefen.shrd.R.string.g3)
            add(cn.daltefen.shrd.R.string.c3)
        }
        @JvmField var smallFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(14.0f)
            add(14.0f)
            add(16.0f)
            add(18.0f)
            add(20.0f)
            add(22.0f)
        }

        @JvmField var mediumFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(14.0f)
            add(14.0f)
            add(16.0f)
            add(18.0f)
            add(20.0f)
            add(22.0f)
        }

        @JvmField var tinyFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(10.0f)
            add(10.0f)
            add(12.0f)
            add(14.0f)
            add(16.0f)
            add(18.0f)
        }

        /**
         * The first three levels here share one size, so they render alike.
         */
        var largeFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(16.0f)
            add(16.0f)
            add(16.0f)
            add(19.0f)
            add(22.0f)
            add(25.0f)
        }

        var extraLargeFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(18.0f)
            add(18.0f)
            add(18.0f)
            add(21.0f)
            add(24.0f)
            add(27.0f)
        }

        /**
         * Same values as extraLargeFontSizes, but in a separate list, so editing one leaves the
         * other unchanged.
         */
        var hugeFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(18.0f)
            add(18.0f)
            add(18.0f)
            add(21.0f)
            add(24.0f)
            add(27.0f)
        }

        var compactFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(14.0f)
            add(14.0f)
            add(14.0f)
            add(16.0f)
            add(19.0f)
            add(22.0f)
        }

        var defaultFontSizes: ArrayList<Float> = ArrayList<Float>(6).apply {
            add(14.0f)
            add(14.0f)
            add(14.0f)
            add(16.0f)
            add(18.0f)
            add(20.0f)
        }
    }
}
