package font

import android.graphics.Typeface

/**
 * Typefaces of tab and title texts: selected and bold texts are bold, the others normal.
 */
object FontHelper {

    @JvmStatic
    fun getDefaultTypeface(): Typeface = Typeface.DEFAULT

    @JvmStatic
    fun normalTypeface(): Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    @JvmStatic
    fun boldTypeface(): Typeface = Typeface.defaultFromStyle(Typeface.BOLD)

    @JvmStatic
    fun selectedTypeface(): Typeface = boldTypeface()
}
