package logging

import android.util.Log

/** Error log: the caller's message (usually "method: ") followed by the exception's message. */
object Logger2 {
    @JvmStatic
    fun logError(e: Throwable, message: StringBuilder, tag: String) {
        Log.e(tag, message.append(e.message).toString(), e)
    }

    @JvmStatic
    fun logException(e: Throwable, message: StringBuilder, tag: String) = logError(e, message, tag)
}
