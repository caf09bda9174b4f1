package app.dialogs

import android.app.Dialog

/** The "loading ad" dialog on screen while an interstitial is about to show, if any. */
object DialogHolder {
    var dialog: Dialog? = null
}
