package app.zentenix

import com.example.controlcenter.zentenix.DynamicMessage

/**
 * Payload for the charging view. isCharging defaults to true, so callers pass it only for the
 * other case.
 */
data class ChargingMessage(
    val batteryLevel:Int,
    val remainingTime:String,
    val isCharging:Boolean=true
): DynamicMessage()
