/*
 * Reads and writes one named SharedPreferences file of the app through App.appContext. getInstance
 * goes through PrefsStore.of to named, which keeps one store per file name. Each put builds a
 * fresh editor holding one value and hands it to write.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import cn.daltefen.shrd.App

/**
 * One named SharedPreferences file of the app. Writes are applied in the background unless
 * commiting is set, which writes before returning.
 */
class PreferenceStore private constructor(private val name: String) {

    /**
     * Looked up on every access rather than held, always with the same name and private mode.
     */
    private val preferences: SharedPreferences
        get() = App.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmOverloads
    fun getString(key: String, defValue: String = ""): String {
        // getString's Kotlin type is nullable; the elvis turns a null result into defValue, so
        // callers never get null.
        return preferences.getString(key, defValue) ?: defValue
    }

    @JvmOverloads
    fun putString(key: String, value: String, commiting: Boolean = false) {
        write(preferences.edit().putString(key, value), commiting)
    }

    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int {
        return preferences.getInt(key, defValue)
    }

    @JvmOverloads
    fun putInt(key: String, value: Int, commiting: Boolean = false) {
        write(preferences.edit().putInt(key, value), commiting)
    }

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, commiting: Boolean = false) {
        write(preferences.edit().putBoolean(key, value), commiting)
    }

    private fun write(editor: SharedPreferences.Editor, commiting: Boolean) {
        if (commiting) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    companion object {
        private const val DEFAULT_NAME = "app.prop"

        private val stores = HashMap<String, PreferenceStore>()

        /**
         * The store of the app's default file.
         */
        @JvmStatic
        fun getInstance(): PreferenceStore = PrefsStore.of(DEFAULT_NAME)

        @Synchronized
        internal fun named(name: String): PreferenceStore {
            // Synchronized, so two callers asking for the same name at once still share one store.
            return stores.getOrPut(name) { PreferenceStore(name) }
        }
    }
}
