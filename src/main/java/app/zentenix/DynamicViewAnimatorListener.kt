/*
 * Reacts to the end of the dynamic view's resize animations, with listenerName choosing what value
 * holds and what is drawn. Cases 0 and 1 treat value as a ChargingMessage and write its battery
 * level into the charging view's percentage text and progress bar. Any other case treats value as
 * a list of DynamicNotification, hides mainView and shows the first notification's icon. Every
 * other callback is empty.
 */
package app.zentenix

import android.animation.Animator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.control.center.ioscontrol.R
import com.google.android.material.progressindicator.LinearProgressIndicator

class DynamicViewAnimatorListener(
    private val holder: DynamicViewHelper,
    private val value: Any,
    private val listenerName: Int
) : Animator.AnimatorListener {



    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        when (listenerName) {
            0 -> {
                Log.d(
                    "DynamicViewHelper",
                    "updateDynamicView: chargingView: " + holder.chargingView
                )
                // Raises the charging view's elevation to 10 so it draws above views with lower
                // elevation.
                holder.chargingView?.elevation = 10f
                val percentageText = holder.chargingView?.findViewById<TextView>(R.id.charging_percentage)
                // A battery level of 80 shows as "80%", and the progress bar gets the same number.
                percentageText?.text = (value as ChargingMessage).batteryLevel.toString() + "%"
                val batteryProgress =
                    holder.chargingView?.findViewById<LinearProgressIndicator>(R.id.ios_cc_battery_progress)
                batteryProgress?.apply {
                    progress = (value as ChargingMessage).batteryLevel

                }
            }

            // Case 1 does exactly what case 0 does.
            1 -> {
                Log.d(
                    "DynamicViewHelper",
                    "updateDynamicView: chargingView: " + holder.chargingView
                )
                holder.chargingView?.elevation = 10f
                val percentageText = holder.chargingView?.findViewById<TextView>(R.id.charging_percentage)
                percentageText?.text = (value as ChargingMessage).batteryLevel.toString() + "%"
                val batteryProgress =
                    holder.chargingView?.findViewById<LinearProgressIndicator>(R.id.ios_cc_battery_progress)
                batteryProgress?.apply {
                    progress = (value as ChargingMessage).batteryLevel

                }
            }

            else -> {
                // mainView is hidden first, and the notification icon is then shown on
                // zenteNixView.
                holder.mainView?.visibility = View.GONE
                Log.d("DynamicViewHelper", "updateNotificationView: View hidden after animation")

                // The cast is unchecked, so a wrong element type fails only when firstNotification
                // is used.
                val notifications = value as List<DynamicNotification>
                // An empty list leaves the notification image as it was.
                notifications.firstOrNull()?.let { firstNotification ->
                    holder.zenteNixView?.findViewById<ImageView>(R.id.notification_image)?.apply {
                        if (notifications.isNotEmpty()) {
                            visibility = View.VISIBLE
                            setImageDrawable(firstNotification.icon)
                        }

                    }
                }
            }
        }

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
