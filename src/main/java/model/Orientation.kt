package model

/** The screen edge the control centre is pulled from; stored by name under "orientation". */
enum class Orientation {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM
}
