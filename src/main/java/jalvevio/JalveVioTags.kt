package jalvevio

import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

/** The widgets tab currently on screen, so the category and widget click handlers can reach it. */
class JalveVioTags(val fragment: JalveVioFragment)
