package util

import android.util.Log

/**
 * Error log helper of the island animators: the label and the exception's message under the tag.
 */
object Logger2 {
    @JvmStatic
    fun logError(label: String, e: Throwable, tag: String) {
        Log.e(tag, label + e.message, e)
    }
}
