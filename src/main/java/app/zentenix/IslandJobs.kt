package app.zentenix

import android.view.View
import app.dynamic.dispatch.DispatchFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The island jobs and the pending-notification list under the names the message consumer
// (DispatchLambda 6) launches them by; each runs the job the tree already has for that message.
// The last argument is the decompiler's continuation slot and is not used.

internal fun BluetoothCoroutine(helper: DynamicViewHelper, message: BluetoothMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    { showBluetooth(helper, message) }

// Used while the screen is turned sideways (70 to 120 degrees either way).
internal fun BluetoothOffsetCoroutine(helper: DynamicViewHelper, message: BluetoothMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    { showBluetoothSecond(helper, message) }

internal fun ChargingCoroutine(helper: DynamicViewHelper, message: ChargingMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    { updateChargingView(helper, message) }

internal fun ChargingOffsetCoroutine(helper: DynamicViewHelper, message: ChargingMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    { updateChargingView(helper, message) }

internal fun MusicCoroutine(helper: DynamicViewHelper, message: MusicMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    ChargingViewExpandJob(helper, message, null) as suspend CoroutineScope.() -> Unit

internal fun NavigationCoroutine(helper: DynamicViewHelper, message: NavigationMessage, completion: Any?): suspend CoroutineScope.() -> Unit =
    ChargingViewShrinkJob(helper, message, null) as suspend CoroutineScope.() -> Unit

// pending is the list the consumer read before launching: processNotification puts the message
// in it, and the large card (DispatchFunction 6) opens for it unless it was filtered out.
internal fun NotificationCoroutine(helper: DynamicViewHelper, message: NotificationMessage, pending: List<*>, completion: Any?): suspend CoroutineScope.() -> Unit =
    {
        processNotification({}, message)
        if ((pending.firstOrNull() as DynamicNotification?)?.packageName == message.packageName) {
            DispatchFunction(helper, 6).invoke()
        }
    }

// The silent card stays up 2.5 s, as the other island cards do, then goes.
internal fun SilentCoroutine(helper: DynamicViewHelper, completion: Any?): suspend CoroutineScope.() -> Unit =
    {
        delay(2500)
        helper.silentView?.visibility = View.GONE
    }

// A tap on the small notification card has no action of its own.
internal typealias NotificationClickListener = IslandClickListener

internal object NotificationStore {
    // The notifications processNotification keeps for the island.
    val pending: List<DynamicNotification> get() = DynamicMessageBus.messages
}
