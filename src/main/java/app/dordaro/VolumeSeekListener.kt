package app.dordaro

/**
 * Music card seek bar of [DordaRoViewHelper2]: sets the stream the same way as the volume card's
 * sliders do.
 */
class VolumeSeekListener(maxVolume: Int, stream: Int, helper: DordaRoViewHelper2) :
    SliderSeekListener(VolumeChangeListener(maxVolume, helper, stream)::onProgressChanged)
