package listeners

/** The screen that a background row reports picked images to (the background screen). */
interface BackgroundImageSelectedListener
