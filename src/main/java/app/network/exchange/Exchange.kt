/*
 * Wraps one request/response exchange and sends request writes and response reads to the codec it
 * was built with. Each codec call that throws an IOException passes the error to trackFailure
 * before rethrowing it, so the connection's counters and flag are updated before the caller sees
 * the error. trackFailure reports to finder, then locks the connection object and updates its
 * state by error type.
 */
package app.network.exchange

import androidx.lifecycle.z0_2
import dh.k0_2
import dh.p0_2
import dh.q0_2
import dh.s0_2
import hh.c_2
import hh.e_2
import hh.i_2
import hh.k_2
import kh.a_2
import kh.b_2
import kh.g0_2
import java.io.IOException

class Exchange() {
    @JvmField
    public var isDuplex: Boolean = false
    @JvmField
    public var hasFailure: Boolean = false
    @JvmField
    public var call: Any? = null
    @JvmField
    public var eventListener: Any? = null
    @JvmField
    public var finder: Any? = null
    @JvmField
    public var codec: Any? = null
    @JvmField
    public var connection: Any? = null

    constructor(
        call: i_2,
        eventListener: z0_2,
        finder: e_2,
        codec: ih.d_2
    ) : this() {
        this.call = call
        this.eventListener = eventListener
        this.finder = finder
        this.codec = codec
        // connection is read from the codec once here, but trackFailure asks the codec again
        // instead of reading this field.
        connection = codec.a()
    }

    fun messageDone(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if(e != null) trackFailure(e)
        // An error is recorded through trackFailure before call.i runs, and requestDone is passed
        // ahead of responseDone.
        return (call as i_2).i(this, requestDone, responseDone, e)
    }

    public fun createRequestBody(request: k0_2, duplex: Boolean): c_2 {
        isDuplex = duplex
        // The request must carry a body; if d is null this throws after isDuplex has already been
        // set.
        val body = request.d!!
        val contentLength = body.contentLength()
        val sink = (codec as ih.d_2).d(request, contentLength)
        return c_2(this, sink, contentLength)
    }

    public fun openResponseBody(response: q0_2): s0_2 {
        return try {
            val contentType = q0_2.b(response, "Content-Type")
            val contentLength = (codec as ih.d_2).e(response)
            val source = (codec as ih.d_2).b(response)
            val wrap = hh.d_2(this, source, contentLength)
            s0_2(contentType, contentLength, com.bumptech.glide.c_2.t(wrap))
        } catch(e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    public fun readResponseHeaders(expectContinue: Boolean): p0_2? {
        try {
            val result =  (codec as ih.d_2).readResponseHeaders(expectContinue)
            // The codec may return null, and only a non-null result is stamped with this exchange.
            result?.m = this
            return result
        } catch(e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    public fun notifyHeadersStart() {
    }

    fun trackFailure(e: IOException) {
        hasFailure = true

        (finder as e_2).c(e)

        val connection: k_2 = (codec as ih.d_2).a()
        val call = this.call as i_2

        synchronized(connection) {
            when(e) {
                is g0_2 -> {
                    // A refused stream only counts as a failure once it happens again.
                    if(e.b == b_2.REFUSED_STREAM) {
                        connection.n++
                        if(connection.n > 1) {
                            connection.j = true
                            connection.l++
                        }
                    } else if(e.b != b_2.CANCEL || !call.r) {
                        connection.j = true
                        connection.l++
                    }
                }
                else -> {
                    // Other errors mark the connection only when g is null or the error is an a_2,
                    // and l grows only while m is 0.
                    if(connection.g == null || e is a_2) {
                        connection.j = true

                        if(connection.m == 0) {
                            k_2.d(call.b, connection.b, e)
                            connection.l++
                        }
                    }
                }
            }
        }
    }

    fun writeRequest(request: k0_2) {
        try {
            (codec as ih.d_2).c(request)
        } catch(e: IOException) {
            trackFailure(e)
            throw e
        }
    }
}
