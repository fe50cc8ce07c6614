package prefs

/**
 * Opens the app's SharedPreferences files by name.
 */
object PrefsStore {

    @JvmStatic
    fun of(name: String): PreferenceStore = PreferenceStore.named(name)
}
