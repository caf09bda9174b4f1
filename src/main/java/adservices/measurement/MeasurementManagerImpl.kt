/*
 * Implements the three measurement calls by running the matching service method (x, M or N) inside
 * a bh.n_2.c block and handing that block's result to db.b_2.d to get a wa.b_2. The three calls
 * share the same wrapping and differ only in the service method and its arguments.
 */
package adservices.measurement

import android.net.Uri
import android.view.InputEvent

class MeasurementManagerImpl(
	service: r1.b_2,
) : MeasurementManager() {
	/**
	 * The r1.b_2 passed in is kept under the l3.z_2 type, so r1.b_2 must be a subtype of it. Each
	 * override below calls x, M or N through this field.
	 */
	val service: l3.z_2 = service
	override fun getMeasurementApiStatus(): wa.b_2<*>? {
		return db.b_2.d(
			bh.n_2.c(ng.g0_2.a(ng.p0_2.a)) {
				service.x()
			}
		)
	}
	override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): wa.b_2<*> {
		return db.b_2.d(
			bh.n_2.c(ng.g0_2.a(ng.p0_2.a)) {
				service.M(attributionSource, inputEvent)
			}
		)
	}
	override fun registerTrigger(trigger: Uri): wa.b_2<*> {
		return db.b_2.d(
			bh.n_2.c(ng.g0_2.a(ng.p0_2.a)) {
				service.N(trigger)
			}
		)
	}
	// Always fails with a NullPointerException.
	fun deleteRegistrations(deletionRequest: r1.a_2): wa.b_2<*> {
		throw NullPointerException()
	}
	// Always fails with a NullPointerException.
	fun registerWebSource(request: r1.c_2): wa.b_2<*> {
		throw NullPointerException()
	}
	// Always fails with a NullPointerException.
	fun registerWebTrigger(request: r1.d_2): wa.b_2<*> {
		throw NullPointerException()
	}
}
