package settings

/**
 * A screen that can turn its control-centre switch on, e.g. when the user accepts the enable row.
 */
interface SwitchController {
    fun enableSwitch()
}
