package app.ui.orientation

/** Told once the orientation screen has moved the edge strip to its new edge. */
fun interface OrientationListener {
    fun onOrientationChanged()
}
