/*
 * Puts a transparent accessibility-overlay window along one screen edge, sized from stored
 * preferences and the system bar dimensions. The window manager, params and views are kept in
 * fields so that later calls can resize, remove and rebuild them. createReferenceView must run
 * first; initListeners then attaches a swipe listener to the view it made, publishes this instance
 * as the shared resizer and creates the shared updaters. applySize reshapes the strip view, while
 * refresh removes both views and asks the accessibility service to build them again.
 */
package app.dordaro

import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.control.center.ioscontrol.R
import app.prefs.ControlCenterPrefs
import kotlin.jvm.internal.Ref
import app.util2.DeviceUtils
import com.example.controlcenter.services.AccService
import controlview.ControlCenterViewUpdater
import overlay.OverlayHolder
import overlay.OverlayResizer

class ReferenceViewManager : OverlayResizer {

    /**
     * Set by createReferenceView; while it is null, both remove methods do nothing.
     */
    var windowManager: WindowManager? = null

    var layoutParams: WindowManager.LayoutParams? = null
    var statusBarHelper: ControlCenterPrefs? = null
    var referenceView: View? = null
    /**
     * Every use checks for null first, so while it is null applySize returns early and
     * removeForeverView does nothing.
     */
    var foreverView: View? = null

    companion object {
        /**
         * Lives in the companion, so one handler is shared by all managers; each initListeners
         * call replaces it with one bound to that manager.
         */
        var foreverHandler: ForeverViewUpdater? = null
    }

    fun createReferenceView(
        context: Context,
        resources: Resources,
        orientation: String
    ) {
        statusBarHelper = ControlCenterPrefs(context)
        val layoutParamsType: Int
        val inflater = LayoutInflater.from(context)
        referenceView =
            inflater.inflate(R.layout.self_reference_view_layout, null)
        windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
        layoutParams = WindowManager.LayoutParams()

        // A missing or -1 stored width falls back to a third of the screen width: a
        // 1080-pixel-wide display gives 360.
        var statusBarWidth = statusBarHelper?.getResizeWidth()?.toInt() ?: -1
        if (statusBarWidth == -1) {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            statusBarWidth = width / 3
            Log.i("STATUS_BAR_WIDTH_TAG", "createReferenceView: one $statusBarWidth")
        }
        Log.i("STATUS_BAR_WIDTH_TAG", "createReferenceView: two $statusBarWidth")

        var statusBarHeight = 0
        var statusBar = 0

        // Looks up the platform's status-bar height by name. If the lookup fails, the id is 0 and
        // the height stays 0, which makes TOP, LEFT and RIGHT strips 0 pixels thick.
        statusBar = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (statusBar > 0) {
            statusBarHeight = resources.getDimensionPixelSize(
                statusBar
            )
        }

        layoutParamsType = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY

        layoutParams!!.type = layoutParamsType
        // Touches outside the strip and key input pass to the windows below, and the layout flags
        // let the window cover the status-bar area and extend beyond screen limits.
        layoutParams!!.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        layoutParams!!.format = PixelFormat.TRANSLUCENT
        layoutParams!!.x = 0
        layoutParams!!.y = 0

        // An orientation other than the four names sets no gravity, animation or size, so the
        // window keeps the defaults of the fresh LayoutParams.
        when (orientation) {
            "TOP" -> {

                layoutParams!!.gravity = Gravity.TOP or Gravity.END
                layoutParams!!.windowAnimations = R.style.ActionViewAnimationTop
                layoutParams!!.height = statusBarHeight
                layoutParams!!.width = statusBarWidth
            }

            "BOTTOM" -> {
                val navBarHeight = DeviceUtils.getNavigationBarHeight(context)
                layoutParams!!.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                layoutParams!!.horizontalMargin = 0.3F
                layoutParams!!.windowAnimations = R.style.ActionViewAnimationBottom
                Log.d("ForeverView", "initForeverView: navHeight: $navBarHeight")
                // With BOTTOM gravity, y counts up from the bottom edge, so a 48-pixel nav bar
                // lifts this 48-pixel-tall strip by 48. horizontalMargin 0.3 offsets it by 30
                // percent of the screen width.
                layoutParams!!.y += navBarHeight
                layoutParams!!.height = navBarHeight
                layoutParams!!.width = statusBarWidth
            }
            "LEFT" -> {
                layoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
                layoutParams!!.verticalMargin = 0.3F
                layoutParams!!.windowAnimations = R.style.ActionViewAnimationLeft
                // The side edges swap the pair: the status-bar height becomes the thickness, and
                // statusBarWidth becomes the length down the edge.
                layoutParams!!.width = statusBarHeight
                layoutParams!!.height = statusBarWidth
            }

            "RIGHT" -> {
                layoutParams!!.gravity = Gravity.RIGHT or Gravity.TOP
                layoutParams!!.verticalMargin = 0.3F
                layoutParams!!.windowAnimations = R.style.ActionViewAnimationRight
                Log.d("ForeverView", "initForeverView: statusBarHeight: $statusBarHeight statusBarWidth: $statusBarWidth")
                layoutParams!!.width = statusBarHeight
                layoutParams!!.height = statusBarWidth
            }
        }
        referenceView?.setBackgroundColor(
            ContextCompat.getColor(
                context, android.R.color.transparent
            )
        )
        // A failing addView is logged and leaves the view unattached, so removeReferenceView later
        // skips it.
        try {
            referenceView?.let {
                Log.d(
                    "ForeverView",
                    "createReferenceView: reference view going to add"
                )
                windowManager?.addView(
                    it,
                    layoutParams
                )
            }
        } catch (ex: Exception) {
            Log.e(
                "ForeverView",
                "createForeverView: error is ${ex.message}",
                ex
            )
        }
    }

    fun initListeners() {
        referenceView?.context?.run {
            ControlCenterPrefs(this).getOrientation()
        }
        foreverView?.context?.run {
            ControlCenterPrefs(this).getOrientation()
        }
        Log.i(
            "REFERENCE_VIEW_TAG",
            "initListenersForeverView:inside function initListenersForeverView"
        )
        referenceView?.isFocusedByDefault = true
        foreverView?.isFocusedByDefault = true
        // These Ref holders are shared with the listener, so values it writes during one event are
        // still there for the next.
        val oldX = Ref.FloatRef()
        val oldY = Ref.FloatRef()
        val swipeDetected = Ref.BooleanRef()
        // Runs only after createReferenceView has made the view; otherwise no swipe listener is
        // attached.
        referenceView?.setOnTouchListener(
            SwipeTouchListener(
                oldX,
                oldY,
                swipeDetected,
                this
            )
        )
        foreverHandler = ForeverViewUpdater(this)
        // The strip just built is what the resize screen and the colour picker change live.
        OverlayHolder.resizer = this
        ControlCenterViewUpdater.current = ControlCenterViewUpdater(ControlCenterViewUpdater.Layout(foreverView))
    }

    /** Sets the live strip's opacity and size; the sides run the strip down the edge, as in createForeverView. */
    override fun applySize(opacity: Float, width: Int, height: Int) {
        val view = foreverView ?: return
        // The strip's own params: layoutParams is the reference view's once that is added.
        val params = view.layoutParams as? WindowManager.LayoutParams ?: return
        view.alpha = opacity
        // On LEFT, width 360 and height 24 give a window 24 wide and 360 tall.
        val side = statusBarHelper?.getOrientation() == "LEFT" || statusBarHelper?.getOrientation() == "RIGHT"
        params.width = if (side) height else width
        params.height = if (side) width else height
        // Alpha was already set above, so the opacity changes even if updateViewLayout throws or
        // windowManager is null.
        try {
            windowManager?.updateViewLayout(view, params)
        } catch (e: Exception) {
            Log.e("ForeverView", "applySize: ${e.message}", e)
        }
    }

    /** Takes the strip and its reference view off the screen. */
    fun reset() {
        removeForeverView()
        removeReferenceView()
    }

    /**
     * Builds the strip again from the stored preferences, at the edge saved last, in place of the
     * one on screen; with the control centre off it stays off.
     */
    override fun refresh() {
        // The old views go first; with no service instance the method stops after removing them.
        reset()
        val service = AccService.instance ?: return
        // The flag defaults to false, so a missing preference leaves the control centre off.
        if (service.sharedPrefs.getPreferences().getBoolean("isControlCenterEnabled", false)) {
            service.createForeverView()
        }
    }

    fun removeReferenceView() {
        // A view is removed only while attached with a parent, and only then is the field cleared,
        // so a view whose addView failed stays in the field until createReferenceView replaces it.
        if (referenceView !=
            null && windowManager != null &&
            referenceView!!.isAttachedToWindow
        ) {
            if (referenceView!!.parent != null) {
                windowManager!!.removeViewImmediate(referenceView)
                referenceView = null
            }
        }
    }

    fun removeForeverView() {
        if (foreverView !=
            null && windowManager != null &&
            foreverView!!.isAttachedToWindow
        ) {
            if (foreverView!!.parent != null) {
                windowManager!!.removeViewImmediate(foreverView)
                foreverView = null
            }
        }
    }
}
