package base

import android.app.Activity

/**
 * The app's screen, handed to the accessibility service (AccService.iosLayoutListener) while it is
 * open.
 */
class IosLayoutListener(val activity: Activity)
