package ads

/** Process-wide flag: set once the home screen has shown its view. */
object ExoPlayerHelper {
    var isGeneralControlShown = false
}
