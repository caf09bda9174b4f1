package app.permissions

/**
 * Turns a screen's switch back on once its guide card is closed. Also callable as a plain
 * function, so that a screen may hand MainActivity a lambda instead.
 */
interface ActivityHolder : () -> Unit {
    fun enableSwitch()

    override fun invoke() = enableSwitch()
}
