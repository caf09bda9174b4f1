package prefs

/**
 * The name of a SharedPreferences file.
 */
class PreferencesFile(val name: String)
