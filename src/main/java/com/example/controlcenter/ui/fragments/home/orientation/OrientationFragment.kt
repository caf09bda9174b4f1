/*
 * Lets the user choose one of four screen edges (top, left, right or bottom) and keeps that choice
 * in the orientation field. On view creation, the string stored in ControlCenterPrefs is mapped
 * onto the matching radio button and indicator. After that, each option click clears every mark
 * through resetSelections and then marks its own option, indicator and radio button. Apply is
 * handed to OrientationClickListener and Reset deletes the stored key. The toolbar arrow, the back
 * button and Reset all navigate up, printing any navigation exception instead of rethrowing it.
 */
package com.example.controlcenter.ui.fragments.home.orientation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.BaseFragment
import androidx.activity.addCallback
import app.dynamic.dispatch.DispatchFunction
import app.ui.binding.FragmentOrientationBinding as OrientationBinding
import javax.inject.Inject
import model.Orientation
import navigation.NavigationHelper
import app.prefs.ControlCenterPrefs
import app.ui.orientation.OrientationClickListener

class OrientationFragment : BaseFragment(4) {

    val TAG = "OrientationFragment"

    /**
     * Created on first access by invoking DispatchFunction(this, 14) and casting the result, so
     * onCreateView and every handler share one binding for the fragment's lifetime; a result of
     * another type fails with ClassCastException at that first access.
     */
    val binding by lazy { DispatchFunction(this, 14)() as OrientationBinding }
    @Inject
    lateinit var mySharedPrefs: ControlCenterPrefs
    /**
     * Stays RIGHT when the stored value matches none of the four branches below, even though no
     * radio button is then checked.
     */
    var orientation = Orientation.RIGHT
    companion object{
        const val DEFAULT_VALUE = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.isSelected = true
        binding.btnApply.isSelected = true

        val selected = mySharedPrefs.getOrientation()
        Log.d(TAG, "init: selected value is $selected")
        // Matches only the exact upper-case strings; on restore the option view itself is not
        // marked selected, only its indicator and radio button.
        when (selected) {
            "TOP" -> {
                orientation = Orientation.TOP
                binding.rbTop.isChecked = true
                binding.topIndicator.isSelected = true
            }
            "LEFT" -> {
                orientation = Orientation.LEFT
                binding.rbLeft.isChecked = true
                binding.leftIndicator.isSelected = true
            }
            "RIGHT" -> {
                orientation = Orientation.RIGHT
                binding.rbRight.isChecked = true
                binding.rightIndicator.isSelected = true
            }
            "BOTTOM" ->{
                orientation = Orientation.BOTTOM
                binding.rbBottom.isChecked = true
                binding.bottomIndicator.isSelected = true
            }
        }

        // Clearing all twelve marks first leaves exactly one edge shown as chosen; it is the
        // clicked option view.
        binding.topOption.setOnClickListener {
            resetSelections()
            it.isSelected = true
            binding.topIndicator.isSelected = true
            binding.rbTop.isChecked = true
            orientation = Orientation.TOP
        }

        binding.rightOption.setOnClickListener {
            resetSelections()
            it.isSelected = true
            binding.rightIndicator.isSelected = true
            binding.rbRight.isChecked = true
            orientation = Orientation.RIGHT
        }

        binding.leftOption.setOnClickListener {
            resetSelections()
            it.isSelected = true
            binding.leftIndicator.isSelected = true
            binding.rbLeft.isChecked = true
            orientation = Orientation.LEFT
        }

        binding.bottomOption.setOnClickListener {
            resetSelections()
            it.isSelected = true
            binding.bottomIndicator.isSelected = true
            binding.rbBottom.isChecked = true
            orientation = Orientation.BOTTOM
        }

        binding.toolbar.setNavigationOnClickListener {
            try {
                NavigationHelper.findNavController(this).navigateUp()
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }

        activity?.let {
            // Registered with the fragment as lifecycle owner, so it is only active while the
            // fragment is started; when no activity is attached, nothing is registered.
            it.onBackPressedDispatcher.addCallback(this) {
                try {
                    NavigationHelper.findNavController(this@OrientationFragment).navigateUp()
                }catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        // Apply stores the choice and moves the live strip to that edge.
        binding.btnApply.setOnClickListener(OrientationClickListener(this, 5))

        binding.btnReset.setOnClickListener {
            try {

                // The outer apply is Kotlin's scope function, and the inner apply() saves the
                // removal, so the next restore finds the key absent.
                mySharedPrefs.editor.apply {
                    remove("orientation").apply()
                }
                NavigationHelper.findNavController(this).navigateUp()
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    /**
     * Clears all twelve marks (four options, four indicators, four radio buttons) so a click
     * handler can then set just its own trio.
     */
    fun resetSelections() {
        binding.topOption.isSelected = false
        binding.rightOption.isSelected = false
        binding.leftOption.isSelected = false
        binding.bottomOption.isSelected = false

        binding.rightIndicator.isSelected = false
        binding.leftIndicator.isSelected = false
        binding.topIndicator.isSelected = false
        binding.bottomIndicator.isSelected = false

        binding.rbRight.isChecked = false
        binding.rbLeft.isChecked = false
        binding.rbTop.isChecked = false
        binding.rbBottom.isChecked = false
    }
}
