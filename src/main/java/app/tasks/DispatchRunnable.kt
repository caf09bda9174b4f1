/*
 * Packs one deferred call into a Runnable: in run, kind picks which callback is invoked, using the
 * int value plus the target and payload objects cast to what that kind expects. The list
 * constructors fix kind 4, the intent constructor fixes kind 6, and the two general constructors
 * take kind from the caller. Any kind without its own branch sets value as the color of a
 * ColorPanelView payload. Objects of the wrong type make run throw a ClassCastException.
 */
package app.tasks

import android.app.Activity
import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.w_2
import androidx.recyclerview.widget.z_2
import androidx.work.impl.foreground.SystemForegroundService
import app.tasks2.InitCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jaredrummler.android.colorpicker.ColorPanelView
import compat.PermissionsResultListener
import customcontrol.NativeAdCallback
import customtabs.CallbackWrapper
import intents.IntentHandler
import weatherwidget.WidgetHolder

class DispatchRunnable : Runnable {

    private val value: Int
    private var kind: Int = 0
    private val target: Any?
    private val payload: Any?

    override fun run() {
            when (this.kind) {
                0 -> (this.target as ResultCallback).onResult(this.value, this.payload as Bundle?)
                1 -> (this.target as CallbackWrapper).callback.onNavigationEvent(this.value, this.payload as Bundle?)

                // Kind 2 re-checks each requested permission for the activity's own package and
                // reports the current states together with the request code in value; for example,
                // two permissions where only the first is granted give [0, -1]
                // (PERMISSION_GRANTED, PERMISSION_DENIED).
                2 -> {
                    val permissions = this.payload as Array<String>
                    val mResults = IntArray(permissions.size)
                    // The activity must also implement PermissionsResultListener; a null target
                    // throws at the !! below.
                    val activity = this.target as Activity?
                    val packageManager = activity!!.packageManager
                    val packageName = activity.packageName

                    val permissionCount = permissions.size
                    var i = 0
                    while (i < permissionCount) {
                        mResults[i] = packageManager.checkPermission(permissions[i], packageName)
                        i++
                    }

                    (activity as PermissionsResultListener).onRequestPermissionsResult(this.value, permissions, mResults)
                    Unit
                }
                // Kind 3 calls a0 with value on the holder's target, and only when that target is
                // non-null.
                3 -> {
                    val widgetHolder = this.payload as WidgetHolder
                    val holderTarget = widgetHolder.target as com.bumptech.glide.d_2?
                    holderTarget?.a0(value)
                }

                // Kind 4 calls onInitialized on every callback in list order when value is 1, and
                // onFailed on each one for any other value.
                4 -> {
                    val callbacks = this.payload as List<InitCallback>;
                    val l = callbacks.size
                    if (this.value == 1) {
                        for (i in 0 until l) {
                            callbacks[i].onInitialized()
                        }
                    } else {
                        for (i in 0 until l) {
                            callbacks[i].onFailed()
                        }
                    }
                }

                // Kind 5 stops when r is null or not attached to a window, when the holder's k
                // flag is set, or when its adapter position is -1.
                5 -> {
                    val target = this.target as z_2
                    val r = target.r
                    if (r == null || !r.isAttachedToWindow) {
                        return
                    }
                    val payloadHolder = this.payload as w_2
                    if (payloadHolder.k) {
                        return
                    }
                    val pos = payloadHolder.e.absoluteAdapterPosition
                    if (pos == -1) {
                        return
                    }
                    val animator = target.r.itemAnimator
                    // Work counts as pending when the item animator's f() is true or when any
                    // entry of p has l false; in that case the runnable posts itself back onto r
                    // and repeats these checks later.
                    var animating = animator != null && animator.f()
                    if (!animating) {
                        var i = 0
                        val size = target.p.size
                        while (i < size) {
                            val holder2 = target.p[i] as w_2
                            if (!holder2.l) {
                                animating = true
                                break
                            }
                            i++
                        }
                    }

                    if (!animating) {
                        // The swipe callback does no further work; only its type is checked.
                        target.m as NativeAdCallback
                    } else {
                        target.r.post(this)
                    }
                }

                // Kind 6 passes value and the possibly null intent to the handler.
                6 -> {
                    val callback = this.payload as IntentHandler;
                    callback.handle(this.value, this.target as Intent?);
                }

                7 ->
                    (this.target as SystemForegroundService).g
                        .notify(this.value, this.payload as Notification?)

                8 -> {
                    val bottomSheetView = this.payload as View;
                    val bottomSheetBehavior = this.target as BottomSheetBehavior<*>;
                    bottomSheetBehavior.K(bottomSheetView, false, this.value);
                }

                else -> (this.payload as ColorPanelView).setColor(this.value)
            }

    }

    /**
     * A null callback throws before delegating; otherwise it becomes a one-element list.
     */
    constructor(callback: InitCallback?, startId: Int)
            : this(listOf(callback ?: throw NullPointerException("initCallback cannot be null")), startId, null)

    constructor(i: Int, callback: ArrayList<InitCallback?>?)
            : this(callback, i, null)

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list don't change
     * which callbacks run. The token is stored as target, but kind 4 never reads it.
     */
    constructor(callbacks: List<InitCallback?>?, startId: Int, token: Throwable?) {
        kind = 4;
        if (callbacks == null) {
            throw NullPointerException("initCallbacks cannot be null");
        }
        payload = ArrayList(callbacks);
        value = startId;
        target = token;
    }

    constructor(handler: Any?, intent: Intent?, startId: Int) {
        kind = 6
        this.payload = handler
        target = intent
        value = startId
    }

    constructor(target: Any?, value: Int, payload: Parcelable?, kind: Int) {
        this.kind = kind
        this.target = target
        this.value = value
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.value = value
    }
}
