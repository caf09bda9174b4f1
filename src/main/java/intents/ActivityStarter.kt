package intents

import android.app.Activity

/** Starts a flow's intent sender for a result from the activity it wraps. */
class ActivityStarter(@JvmField val activity: Activity)
