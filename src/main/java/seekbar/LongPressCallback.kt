package seekbar

/** Long press on a panel slider, which opens the slider's expanded card. */
interface LongPressCallback {
    fun onLongPress()
}
