package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Typed reads of Remote Config values. getAll() holds the fetched values over the defaults, so a
 * key missing from both reads as "" (false, 0).
 */
class RemoteConfigSource(private val remoteConfig: FirebaseRemoteConfig) {
    fun stringValue(key: String): String = remoteConfig.all[key]?.asString() ?: ""

    fun booleanValue(key: String): Boolean = stringValue(key).toBoolean()

    fun numberValue(key: String): Double = stringValue(key).toDoubleOrNull() ?: 0.0
}
