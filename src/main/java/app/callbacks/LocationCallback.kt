/*
 * Runs one of two actions picked by caseIndex, with the other four fields cast per case. Case 0
 * sets a BooleanRef flag and adds the NavDestination, with its Bundle and the given back stack
 * entry, to the NavHostState back stack. Any other index turns a possibly null Location into a
 * place string via PermissionFragment.reverseGeocode and passes it to the callback in arg. A null
 * location or any exception passes "Unable to fetch Location" instead, which
 * ActionCallback.onLocationResult treats as failure.
 */
package app.callbacks

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.CancellationTokenSource
import app.permissions2.PermissionFragment
import kotlin.jvm.internal.Ref

class LocationCallback(
    val receiver: Any?,
    val payload: Any?,
    val locationHelper: Any?,
    val arg: Any?,
    val caseIndex: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                val backStackEntry = p1 as NavBackStackEntry
                (receiver as Ref.BooleanRef).element = true
                (payload as NavHostState).addToBackStack(
                    locationHelper as NavDestination,
                    arg as Bundle?,
                    backStackEntry,
                    emptyList()
                )
            }

            else -> {
                val location = p1 as Location?
                try {
                    val context = receiver as Context
                    // A LifecycleOwner below STARTED only cancels the token source, and the
                    // callback is not called; other contexts skip this check.
                    if (context is LifecycleOwner && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    ) {
                        (payload as CancellationTokenSource).cancel()
                    } else if (location != null) {
                        val callback = arg as (Any?) -> Any?
                        val latitude = location.latitude
                        val longitude = location.longitude
                        Log.d("LOCATION_TAG", "$latitude $longitude")
                        callback((locationHelper as PermissionFragment).reverseGeocode(
                            context, latitude, longitude))
                    } else {
                        val callback = arg as (Any?) -> Any?
                        Log.e("LOCATION_TAG", "Unable to fetch Location")
                        callback("Unable to fetch Location")
                    }
                } catch (e: Exception) {
                    Log.e("LOCATION_TAG", "Error processing location data", e)
                    (arg as (Any?) -> Any?)("Unable to fetch Location")
                }
            }
        }
        return Unit
    }
}
