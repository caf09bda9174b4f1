package location

/** Tells the weather picker that a new location was saved, so it can show it. */
object LocationUpdates {
    var onLocationChanged: (() -> Unit)? = null
}
