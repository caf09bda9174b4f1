package common

/** The time of the last accepted click, shared by every throttled click listener. */
object ClickGuard {
    var lastClickTime = 0L
}
