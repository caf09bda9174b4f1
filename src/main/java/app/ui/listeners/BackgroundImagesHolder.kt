package app.ui.listeners

import com.example.controlcenter.ui.fragments.home.background.BackgroundImagesFragment

/** The image grid screen whose tiles were last shown; the tile click handler reads it. */
class BackgroundImagesHolder(val fragment: BackgroundImagesFragment)
