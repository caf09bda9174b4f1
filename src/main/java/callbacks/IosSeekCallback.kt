package callbacks

/** Brightness slider of the panel, as a percentage of total. */
interface IosSeekCallback {
    fun onBrightnessChanged(progress: Int, total: Int)
}
