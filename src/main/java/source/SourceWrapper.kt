/*
 * Source that reads from a buffered source and copies each chunk it reads into a sink, so the data
 * is both returned to the caller and written out. The closed flag is shared by read and close, so
 * the allocation is released, or the copy sink closed, at most once through these paths.
 */
package source

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout
import stream.StreamAllocation
import util.StreamTimers

class SourceWrapper(
    @JvmField val source: BufferedSource,
    @JvmField val allocation: StreamAllocation,
    @JvmField val buffer: BufferedSink
) : Source {

    @JvmField
    var closed = false

    @Throws(IOException::class)
    override fun close() {
        // If the timer check returns true, closed stays false and the allocation is not released
        // here, but the source is closed either way.
        if (!closed && !StreamTimers.duplexStreamTimer(this, TimeUnit.MILLISECONDS)) {
            closed = true
            allocation.release()
        }
        source.close()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                allocation.release()
            }
            throw e
        }
        // At end of input, the copy sink is closed instead of the allocation being released.
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1L
        }

        // The bytes just read sit at the tail of sink. For example, if sink held 100 bytes and 30
        // were read, the new size is 130 and the copy starts at offset 100.
        sink.copyTo(buffer.buffer, sink.size - bytesRead, bytesRead)
        // Pushes the completed segments on to the underlying sink without flushing the partial
        // last segment.
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }
}
