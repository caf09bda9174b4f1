package listeners

/**
 * The control-centre panel's capture actions, carried out by the accessibility service: start or
 * stop a screen recording, and take a screenshot.
 */
interface ScreenshotHolder {
    fun toggleScreenRecord()

    fun takeScreenshot()
}
