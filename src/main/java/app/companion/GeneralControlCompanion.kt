package app.companion

/** The type Java callers give GeneralControlFragment's companion object. */
interface GeneralControlCompanion
