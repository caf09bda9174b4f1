/*
 * Adapts a task's success and failure listeners to a single callback. A success passes the result
 * unchanged, while a failure is logged and passes the string "Location fetch failed" instead, so
 * the callback must tell a result from that message.
 */
package app.ads

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class ResultCallbackListener(val mode: Int, val callback: (Any?) -> Unit) :
    OnSuccessListener<Any?>, OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.e("LOCATION_TAG", "Location fetch failed", e)
        callback.invoke("Location fetch failed")
    }

    override fun onSuccess(result: Any?) {
        // Every branch, including else, invokes the callback with the same result.
        when (mode) {
            0 -> {
                callback.invoke(result)
            }

            1 -> {
                callback.invoke(result)
            }

            2 -> {
                callback.invoke(result)
            }

            else -> {
                callback.invoke(result)
            }
        }
    }


}
