package com.example.controlcenter.ui.fragments.home.background

import app.adapters.BackgroundImagesAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.listeners.BackgroundImagesHolder
import app.ui.listeners.BaseFragment
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.BackgroundImagesModel
import com.example.controlcenter.ui.activities.MainActivity
import android.content.Intent
import app.dynamic.dispatch.DispatchFunction
import app.ui.binding.FragmentBackgroundImagesBinding
import app.prefs.ControlCenterPrefs

/**
 * Shows the image grid for one version, chosen from BackgroundFragment's flags on each resume.
 */
class BackgroundImagesFragment : BaseFragment(1) {

    lateinit var sharedPrefs: ControlCenterPrefs


    // Adapter for the background image grid
    lateinit var bgImagesInnerAdapter: BackgroundImagesAdapter


    // This will hold the model (list) we want to show
    var bgImagesList: List<BackgroundImagesModel> = emptyList()

    val binding by lazy { DispatchFunction(this, 11)() as FragmentBackgroundImagesBinding }


    companion object {
        /**
         * Holds this fragment through BackgroundImagesHolder and is replaced on each view
         * creation.
         */
        var gridAdapter: BackgroundImagesHolder? = null
    }


    /** Opens the system picker on the user's photos. */
    fun openSelectPhotoIntent() {
        try {
            startActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (activity is MainActivity)
            (activity as MainActivity).postAnalytic("background_images_frag_onCreateView")

        return binding.root
    }

    /**
     * bgImagesInnerAdapter must be assigned before this runs, otherwise the lateinit access
     * throws.
     */
    override fun onResume() {
        super.onResume()

        // Branches are checked in order 16, 17, then 18/18.3, so if several flags are true the
        // earlier one wins.
        bgImagesList = when {
            BackgroundFragment.ios16Selected -> {
                binding.versionName.text = context?.getString(R.string.ios_16) // Set text for iOS 16

                BackgroundFragment.ios16Images

            }

            BackgroundFragment.ios17Selected -> {
                binding.versionName.text = context?.getString(R.string.i0s_17) // Set text for iOS 17

                BackgroundFragment.ios17Images

            }

            // iOS 18 and 18.3 share ios18_3Images and differ only in the title. iOS 18 takes the
            // title when both flags are set.
            BackgroundFragment.ios18Selected || BackgroundFragment.ios18_3Selected -> {
                val version = if (BackgroundFragment.ios18Selected) {
                    R.string.ios_18
                } else {
                    R.string.i0s_18_3
                }
                binding.versionName.text = context?.getString(version) // Set the dynamic version text

                BackgroundFragment.ios18_3Images // Return ios18_3Images if applicable

            }

            else -> bgImagesList // Keep the current list if no condition is met

        }

        // Synchronize the adapter's list: clear existing items and add the new bgImagesList
        bgImagesInnerAdapter.apply {
            // Replaces the whole contents on every resume and redraws all items.
            models.clear()
            models.addAll(bgImagesList)
            notifyDataSetChanged()
        }

        // Set the adapter for the RecyclerView
        binding.recyclerView.adapter = bgImagesInnerAdapter

        // Change the status bar color to match the toolbar color when the fragment resumes

        activity?.let {
            activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.toolbar_color)
        }


        if (activity is MainActivity)
            (activity as MainActivity).postAnalytic("background_images_frag_onresume")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("BACKGROUND_IMAGES_FRAGMENT", "onViewCreated: onViewCreated")


        // Handle photo selection
        binding.choosePhotoBtn.setOnClickListener {
            openSelectPhotoIntent()
        }

        gridAdapter = BackgroundImagesHolder(this@BackgroundImagesFragment)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        gridAdapter = null
    }


}
