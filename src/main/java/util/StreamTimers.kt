package util

import java.util.concurrent.TimeUnit
import okhttp3.internal.discard
import okhttp3.internal.http.ExchangeCodec
import okio.Source

object StreamTimers {
    /** Reads the source to its end within OkHttp's stream-discard timeout; false when it can't. */
    @JvmStatic
    fun duplexStreamTimer(source: Source, unit: TimeUnit): Boolean =
        source.discard(ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS, unit)
}
