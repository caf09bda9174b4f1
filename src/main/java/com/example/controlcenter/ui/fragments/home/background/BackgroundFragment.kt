/*
 * Shows the background picker screen: four rows of wallpaper thumbnails, one per iOS section, plus
 * a switch that makes the backdrop half transparent. The companion object holds the image lists
 * and section flags for the life of the process, so they are filled once and read again by
 * BackgroundImagesFragment.onResume to choose which list its grid shows. onViewCreated does all
 * setup in a fixed order: header visibility, filling the lists, building and attaching adapters,
 * and restoring saved preferences into the switch and the iOS 18 row highlight. It then wires the
 * listeners and back navigation. navigateToImages moves on to the full image grid only while this
 * screen is the current destination.
 */
package com.example.controlcenter.ui.fragments.home.background

import app.adapters.BackgroundAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import app.ui.listeners.BackgroundClickListener
import app.ui.listeners.BaseFragment
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.BackgroundImagesModel
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import app.dynamic.dispatch.DispatchFunction
import app.ui.binding.FragmentBackgroundBinding
import enums.ImageSource
import listeners.BackgroundImageSelectedListener
import app.prefs.ControlCenterPrefs

/**
 * The fragment itself is handed to every adapter and click listener it creates in onViewCreated.
 */
class BackgroundFragment : BaseFragment(0),
        BackgroundImageSelectedListener {

    /**
     * Read for the isBgTransparent and imagePath keys, and written when the switch flips. As a
     * lateinit it must be assigned before onViewCreated runs, or the first read throws.
     */
    lateinit var sharedPrefs: ControlCenterPrefs

    // Declare one adapter for each iOS version
    lateinit var bgImagesAdapter: BackgroundAdapter
    /**
     * Like the other three adapters, this is created anew on each onViewCreated, so every new view
     * gets its own adapter instances.
     */
    lateinit var bgImagesAdapterIos17: BackgroundAdapter
    lateinit var bgImagesAdapterIos16: BackgroundAdapter
    lateinit var bgImagesAdapterIos18_3: BackgroundAdapter

    val TAG = "BackgroundFragment"

    /**
     * Built on first access through DispatchFunction and cast. Being lazy, the same binding and
     * root are returned for the rest of this fragment instance.
     */
    val binding by lazy { DispatchFunction(this, 10)() as FragmentBackgroundBinding }



    companion object {

        // List to hold all background images
        val allBackgroundImages: ArrayList<BackgroundImagesModel> = arrayListOf()
        /**
         * These lists live in the companion, so they outlast this fragment's views and instances.
         * That is why onViewCreated fills each one only while it is empty, leaving 12 entries
         * rather than 24 after a second visit.
         */
        val ios18_3Images: ArrayList<BackgroundImagesModel> = arrayListOf()
        val ios17Images: ArrayList<BackgroundImagesModel> = arrayListOf()
        val ios16Images: ArrayList<BackgroundImagesModel> = arrayListOf()

        // Flags to track which iOS version section was selected
        var ios18_3Selected: Boolean = false
        /**
         * BackgroundImagesFragment.onResume tests these flags in the order 16, 17, then 18 or
         * 18.3. If several are true, the earliest match in that order decides the list, and
         * ios18Selected beats ios18_3Selected for the title.
         */
        var ios18Selected: Boolean = false
        var ios17Selected: Boolean = false
        var ios16Selected: Boolean = false

        // Set by the ad and navigation code while a background flow is under way.
        var pendingBackground: Boolean = false
        var pendingImage: Boolean = false
        var pendingPreview: Boolean = false
        var pendingApply: Boolean = false

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Analytics are posted only when the host is MainActivity; any other host skips them
        // silently.
        if (activity is MainActivity)
            (activity as MainActivity).postAnalytic("background_frg_onCreateView")

        return binding.root
    }

    override fun onResume() {
        activity?.let {
            // The status bar color is set before super.onResume, using the activity as the context
            // for the color lookup.
            activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.toolbar_color)
        }
        super.onResume()
        if (activity is MainActivity)
            (activity as MainActivity).postAnalytic("background_frg_onresume")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity is MainActivity)
            (activity as MainActivity).postAnalytic("background_frg_onViewCreated")

        // The flag is consumed here. The three header views are hidden once and the flag is reset,
        // so the next view creation shows them again unless something sets the flag anew.
        if (GeneralControlFragment.interstitialShown) {
            binding.tvBackgroundDesc.visibility = View.GONE
            binding.clBackground.visibility = View.GONE
            binding.tvBackground.visibility = View.GONE
            GeneralControlFragment.interstitialShown = false
        } else {
            binding.tvBackgroundDesc.visibility = View.VISIBLE
            binding.clBackground.visibility = View.VISIBLE
            binding.tvBackground.visibility = View.VISIBLE
        }

        binding.versionName.isSelected = true

        // Check if the ios18_3Images list is already initialized to avoid duplicates
        if (ios18_3Images.isEmpty()) {

            ios18_3Images.addAll(
                listOf(
                    BackgroundImagesModel(R.drawable.ios_18_3_image_1, "Image 1"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_2, "Image 2"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_3, "Image 3"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_4, "Image 4"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_5, "Image 5"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_6, "Image 6"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_7, "Image 7"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_8, "Image 8"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_9, "Image 9"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_10, "Image 10"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_11, "Image 11"),
                    BackgroundImagesModel(R.drawable.ios_18_3_image_12, "Image 12")
                )
            )

        }

        // Check if the ios17Images list is already initialized to avoid duplicates
        if (ios17Images.isEmpty()) {

            ios17Images.addAll(
                listOf(
                    BackgroundImagesModel(R.drawable.ios_17_image_1, "Image 1"),
                    BackgroundImagesModel(R.drawable.ios_17_image_2, "Image 2"),
                    BackgroundImagesModel(R.drawable.ios_17_image_3, "Image 3"),
                    BackgroundImagesModel(R.drawable.ios_17_image_4, "Image 4"),
                    BackgroundImagesModel(R.drawable.ios_17_image_5, "Image 5"),
                    BackgroundImagesModel(R.drawable.ios_17_image_6, "Image 6"),
                    BackgroundImagesModel(R.drawable.ios_17_image_7, "Image 7"),
                    BackgroundImagesModel(R.drawable.ios_17_image_8, "Image 8"),
                    BackgroundImagesModel(R.drawable.ios_17_image_9, "Image 9"),
                    BackgroundImagesModel(R.drawable.ios_17_image_10, "Image 10"),
                    BackgroundImagesModel(R.drawable.ios_17_image_11, "Image 11"),
                    BackgroundImagesModel(R.drawable.ios_17_image_12, "Image 12")
                )
            )

        }

        // Check if the ios16Images list is already initialized to avoid duplicates
        if (ios16Images.isEmpty()) {

            ios16Images.addAll(
                listOf(
                    BackgroundImagesModel(R.drawable.ios_16_image_1, "Image 1"),
                    BackgroundImagesModel(R.drawable.ios_16_image_2, "Image 2"),
                    BackgroundImagesModel(R.drawable.ios_16_image_3, "Image 3"),
                    BackgroundImagesModel(R.drawable.ios_16_image_4, "Image 4"),
                    BackgroundImagesModel(R.drawable.ios_16_image_5, "Image 5"),
                    BackgroundImagesModel(R.drawable.ios_16_image_6, "Image 6"),
                    BackgroundImagesModel(R.drawable.ios_16_image_7, "Image 7"),
                    BackgroundImagesModel(R.drawable.ios_16_image_8, "Image 8"),
                    BackgroundImagesModel(R.drawable.ios_16_image_9, "Image 9"),
                    BackgroundImagesModel(R.drawable.ios_16_image_10, "Image 10"),
                    BackgroundImagesModel(R.drawable.ios_16_image_11, "Image 11"),
                    BackgroundImagesModel(R.drawable.ios_16_image_12, "Image 12")
                )
            )

        }


        // The saved image is looked up by its place in the iOS 18.3 row.
        if (allBackgroundImages.isEmpty()) {
            // Copied only while empty and always from ios18_3Images, so index i names the same
            // entry in both lists. For example, index 1 is Image 2 in each.
            allBackgroundImages.addAll(ios18_3Images)
        }

        // Of the four adapters, only this iOS 18 one gets a selectedPosition below; the other rows
        // show no restored highlight.
        bgImagesAdapter = BackgroundAdapter(ImageSource.IOS18, this)
        bgImagesAdapterIos18_3 = BackgroundAdapter(ImageSource.IOS18_3, this)
        bgImagesAdapterIos17 = BackgroundAdapter(ImageSource.IOS17, this)
        bgImagesAdapterIos16 = BackgroundAdapter(ImageSource.IOS16, this)


        binding.backgroundsRecycler.adapter = bgImagesAdapterIos18_3 // iOS 18.3 adapter
        binding.rvIos18.adapter = bgImagesAdapter // iOS 18 adapter
        binding.rvIos17.adapter = bgImagesAdapterIos17 // iOS 17 adapter
        binding.rvIos16.adapter = bgImagesAdapterIos16 // iOS 16 adapter


        bgImagesAdapter.setItems(ios18_3Images) // iOS 18 adapter shows the iOS 18.3 images
        bgImagesAdapterIos18_3.setItems(ios18_3Images) // iOS 18.3 images
        bgImagesAdapterIos17.setItems(ios17Images) // iOS 17 images
        bgImagesAdapterIos16.setItems(ios16Images) // iOS 16 images


        // Check transparency setting
        val isTransparent = sharedPrefs.getPreferences().getBoolean("isBgTransparent", false)
        // isChecked is restored before the change listener is attached, so restoring it neither
        // writes the preference back nor runs the listener's alpha code.
        binding.transparencySwitch.isChecked = isTransparent

        // If transparency is enabled, set the background alpha to indicate transparency
        if (isTransparent) {
            binding.backgroundView.alpha = 0.5f
        } else {
            binding.backgroundView.alpha = 1.0f // Default state
        }

        // Get the saved image path from preferences
        val savedImagePath = sharedPrefs.getPreferences().getString("imagePath", "Image 2")!!

        // Check if the saved image path is valid and if transparency is off
        if (savedImagePath.isNotEmpty() && !isTransparent) {
            // Find the index of the image with the matching title in allBackgroundImages
            val selectedIndex = ios18_3Images.indexOfFirst { it.bgImageName == savedImagePath }

            // If the image is found, use it as the selected image
            if (selectedIndex != -1) {
                // The saved name is matched by title against the iOS 18.3 list, and its index
                // becomes the iOS 18 row's highlight. With nothing saved, the default Image 2
                // gives index 1, the same as the fallback for an unknown name. A saved Image 5
                // gives 4, and an empty saved string skips the lookup and clears the highlight to
                // -1.
                allBackgroundImages[selectedIndex].bgImageName

                // Set the selected position to the saved image's index
                bgImagesAdapter.selectedPosition = selectedIndex
            } else {
                // Fallback to the second image if the saved image isn't found
                bgImagesAdapter.selectedPosition = 1
            }
        } else {
            // If transparency is on or no image is saved, skip image selection
            bgImagesAdapter.selectedPosition = -1
        }


        // Handle the transparency switch change
        binding.transparencySwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefs.getPreferences().edit(true) {
                // edit(true) commits synchronously, so the new value is stored before the alpha
                // changes. The 0.5 and 1.0 alphas match the restore logic above, keeping a toggled
                // view and a reopened view consistent.
                putBoolean("isBgTransparent", isChecked)
            }

            // Set background transparency
            if (isChecked) {
                binding.backgroundView.alpha = 0.5f
            } else {
                binding.backgroundView.alpha = 1.0f
            }
        }


        // Each section layout gets its own listener, built from this fragment and a distinct
        // integer: 3 for the iOS 18.3 layout down to 0 for iOS 16.
        binding.ios18_3_layout.setOnClickListener(BackgroundClickListener(this, 3))

        binding.ios18layout.setOnClickListener(BackgroundClickListener(this, 2))

        binding.ios17Layout.setOnClickListener(BackgroundClickListener(this, 1))

        binding.ios16Layout.setOnClickListener(BackgroundClickListener(this, 0))




        binding.bgTopAppBar.setNavigationOnClickListener {
            // The guard stops a toolbar tap that arrives after the fragment is detached from
            // reaching findNavController, which throws when there is no host.
            if (isAdded && !isDetached)
                findNavController().navigateUp()
        }


        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed, so recreated views do not stack callbacks. While the view exists it takes
        // over system back for the whole activity and always navigates up instead of finishing.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (isAdded && !isDetached && !isRemoving) {
                findNavController().navigateUp()
            }
        }

    }


    fun navigateToImages() {
        // Navigating only from backgroundFragment means a second trigger, after the first has
        // already moved to the images screen, is ignored. Without this check the action id would
        // not resolve from the new destination, and navigate would throw.
        if (findNavController().currentDestination?.id == R.id.backgroundFragment) {
            findNavController().navigate(
                    R.id.action_backgroundFragment_to_backgroundImagesFragment)
        }
    }


}
