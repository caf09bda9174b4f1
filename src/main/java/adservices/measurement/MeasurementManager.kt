/*
 * Declares the measurement calls (API status, source registration and trigger registration), each
 * answering with a wa.b_2. The factory builds a MeasurementManagerImpl only when o1.a_2.a()
 * returns 5 or more.
 */
package adservices.measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent

abstract class MeasurementManager {
	abstract fun getMeasurementApiStatus(): wa.b_2<*>?
	abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): wa.b_2<*>
	abstract fun registerTrigger(attributionSource: Uri): wa.b_2<*>
	companion object {
		// Returns null when the AdServices extension version is below 5.
		@JvmStatic
		fun create(context: Context): MeasurementManagerImpl? {
			// Below API 30, o1.a_2.a() is never called and 0 is used in its place, both here and
			// in the check below.
			Log.d("MeasurementManager", "AdServicesInfo.version=" + if (Build.VERSION. SDK_INT >= 30) o1.a_2.a() else 0)
			// On API 29 the value is 0, and 0 < 5, so the result is null. On API 30 or higher, a
			// value of 5 gives a manager wrapping a new r1.b_2 built from the context.
			return if ((if (Build.VERSION. SDK_INT >= 30) o1.a_2.a() else 0) < 5) null else 
				MeasurementManagerImpl(r1.b_2(context))
		}
	}
}
