/*
 * Shows and removes the overlays an accessibility service draws: a persistent edge view, a
 * screen-record overlay and a dynamic island view fed by a shared message bus. enableForeverView
 * and inflateDynamicView register the service's receivers, and disableForeverView and
 * removeDynamicView unregister them, so these calls come in matching pairs. inflateDynamicView
 * starts a coroutine on the bus scope that hands every message to the dynamic view helper.
 * removeDynamicView cancels that scope, which ends the collector, and the next inflate replaces
 * the dead scope with a fresh one.
 */
package app.accessibility.actions

import android.util.Log
import app.zentenix.DynamicMessageBus
import app.zentenix.DynamicViewHelper
import app.zentenix.DynamicViewUpdater
import app.zentenix.collectFlow
import app.dordaro.ScreenRecordOverlay
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IslandViewManager(private val service: AccService) {
    fun enableForeverView() {
        val helper = service.foreverViewHelper

        // Acts only when a helper exists, no forever view is present yet and the service singleton
        // is set; otherwise the call does nothing, so a repeat call while the view exists
        // registers nothing.
        if (helper != null &&
            helper.foreverView == null && AccService.instance != null) {
            Log.d(service.logTag, "enableForeverView: enabling forever view in listener")
            service.registerReceivers()
            service.createForeverView()
        }
    }

    /**
     * Takes the edge strip and its reference view off the screen and stops the receivers that
     * enableForeverView registered.
     */
    fun disableForeverView() {
        val helper = service.foreverViewHelper
        Log.d(service.logTag, "disableForeverView: removing forever view")
        helper.removeForeverView()
        helper.removeReferenceView()
        service.unregisterReceivers()
    }

    fun inflateDynamicView() {
        // The first call creates and stores the helper, and later calls reuse it. Either way the
        // view is shown, and the fragment's static updater is replaced with one that wraps the
        // current helper.
        if (!service.hasDynamicViewHelper) {
            service.dynamicViewHelper = DynamicViewHelper(service)
            service.dynamicViewHelper!!.showDynamicView()
            ZenteNixFragment.dynamicViewUpdater = DynamicViewUpdater(service.dynamicViewHelper!!)
        } else {
            service.dynamicViewHelper?.apply {
                showDynamicView()
                ZenteNixFragment.dynamicViewUpdater = DynamicViewUpdater(service.dynamicViewHelper!!)
            }
        }

        service.registerReceivers()
        Log.d(service.logTag, "inflateDynamicView: receivers registered")
        if(DynamicMessageBus.scope.isActive.not()) { // -> if the scope is closed/terminated/cancelled
            DynamicMessageBus.scope = CoroutineScope(Dispatchers.IO)
        } // create a new scope if it was already canceled
        // The callback reads service.dynamicViewHelper when each message arrives rather than
        // capturing it, so a replaced helper still gets updates; while it is null, messages are
        // dropped.
        val onMessage: (Any) -> Unit = { message ->
            service.dynamicViewHelper?.setDynamicViewState(message)
        }
        // collect the bus messages in the current scope; each is handed over on the main thread
        DynamicMessageBus.scope.launch {
            collectFlow(onMessage)
        }
    }

    fun inflateScreenRecordView() {
        Log.i("SCREEN_RECORD_TAG", "inflateScreenRecordView: Inflate screen record layout")
        // Exceptions thrown while building or showing the overlay are printed instead of
        // propagating to the caller.
        try {
            ScreenRecordOverlay(service).showScreenRecordView(service.resources)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeDynamicView() {
        // Runs only while a helper exists and its view is attached, so a second call does not
        // cancel the bus or unregister the receivers again.
        if (service.hasDynamicViewHelper && service.dynamicViewHelper.isDynamicViewAttached()) {
            DynamicMessageBus.scope.cancel() // cancel the message bus to make it start a new one
            // The collector is cancelled before the view is removed, so no later bus message
            // reaches a view that is being taken down.
            service.dynamicViewHelper?.removeDynamicView()
            Log.d(service.logTag, "removeDynamicView: unregistering")
            service.unregisterReceivers()
        }
    }
}
