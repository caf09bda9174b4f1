package app.seekbar

/** Slider position as a percentage, with the slider's own maximum. */
interface IosStateCallback {
    fun onProgressChanged(progressValue: Int, maxSeekbarProgress: Int)
}
