package com.example.controlcenter.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Vertical level bar of the control panel; a long press on it goes to [onLongClickListener]. */
class VerticalSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface LongClickListener {
        fun onLongClick()
    }

    var onLongClickListener: LongClickListener? = null
}
