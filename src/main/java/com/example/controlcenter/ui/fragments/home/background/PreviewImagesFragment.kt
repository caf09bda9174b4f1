/*
 * Shows a swipeable preview of background images in a ViewPager2, starting from a drawable
 * resource id passed in the fragment arguments, and prepares two bottom sheet dialogs whose
 * controls hand integer codes to PreviewClickListener or DispatchFunction. onViewCreated checks
 * the argument, then builds the pager, the main sheet and finally the wallpaper sheet, in that
 * order. The companion helpers work on that state afterwards: updateCardVisibility needs the sheet
 * binding, so it may run only between onViewCreated and onDestroyView. Image-loading coroutines
 * share imageJob, which onDestroyView cancels along with clearing every binding.
 */
package com.example.controlcenter.ui.fragments.home.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

import db.NavigationHelper

import app.prefs.ControlCenterPrefs

import app.adapters.PreviewPageAdapter

import app.ui.listeners.BaseFragment
import app.ui.listeners.PreviewClickListener
import app.ui.listeners.PagePeekTransformer
import app.ui.listeners.SetImageCoroutine

import app.ui.binding.FragmentPreviewImagesBinding as ShowcasePanelBinding
import app.ui.binding.ConstraintTextBinding
import app.ui.binding.BottomSheetPreviewBinding

import app.dynamic.dispatch.DispatchFunction

import app.extensions.setOnSingleClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PreviewImagesFragment : BaseFragment(2) {

    /**
     * Nullable so onDestroyView can drop it; every `!!` use assumes the view currently exists.
     */
    private var binding: ShowcasePanelBinding? = null
    /**
     * Stays null when the argument is missing or equal to 0.
     */
    var selectedImageRes: Int? = null

    //home
    var card1Visible = false
    var card2Visible = false
    var card3Visible = false
    /**
     * Assigned only in onViewCreated after the image check, so it stays uninitialized on the
     * early-return path.
     */
    lateinit var previewBottomSheetDialog: BottomSheetDialog

    //wallpaper
    lateinit var previewBottomSheetWallPaperDialog: BottomSheetDialog

    private var bottomSheetBinding: BottomSheetPreviewBinding? = null
    private var wallpaperSheetBinding: ConstraintTextBinding? = null
    /**
     * SupervisorJob, so one failing image coroutine does not cancel its siblings; cancelChildren
     * keeps the job reusable for later launches.
     */
    private val imageJob = SupervisorJob()

    /**
     * Not assigned here; saveBackgroundPrefs throws UninitializedPropertyAccessException unless it
     * is set first.
     */
    lateinit var sharedPrefs: ControlCenterPrefs

    companion object {

        /**
         * Base for the listener codes used below: 0 wallpaper label, 1 to 3 the set buttons, 4
         * action view, 5 title, 12 activate button.
         */
        @JvmField
        val INITIAL_VALUE = 0

        @JvmStatic
        fun saveBackgroundPrefs(
            fragment: PreviewImagesFragment, bgDrawableRes: Int, isTransparent: Boolean
        ) {
            with(fragment.sharedPrefs) {
                // The two keys are written through different editors, each applied on its own, so
                // each write is committed separately.
                getPreferences().edit().putInt("bg_drawable_res", bgDrawableRes).apply()
                editor.putBoolean("isBgTransparent", isTransparent).apply()
            }

        }

        @JvmStatic
        fun updateCardVisibility(
            fragment: PreviewImagesFragment,
            card1: Boolean = false,
            card2: Boolean = false,
            card3: Boolean = false
        ) {


             // Throws NullPointerException if called before onViewCreated or after onDestroyView,
             // when the sheet binding is null.
             with(fragment.bottomSheetBinding!!) {
                // Activate button:
                btnActivate.apply {
                    isEnabled = true
                    alpha = 1f
                }

                // Flags mirror the view state; for example updateCardVisibility(f, card2 = true)
                // stores false, true, false and shows only imgCard2, since the other arguments
                // default to false.
                fragment.card1Visible = card1
                fragment.card2Visible = card2
                fragment.card3Visible = card3

                // Card visibility:
                imgCard1.visibility = if (card1) View.VISIBLE else View.GONE
                imgCard2.visibility = if (card2) View.VISIBLE else View.GONE
                imgCard3.visibility = if (card3) View.VISIBLE else View.GONE
            }
        }

        @JvmStatic
        fun PreviewImagesFragment.applySelectedImage(imagePath: String) {
            // Runs on the main thread as a child of imageJob, so onDestroyView cancels any load
            // still running.
            CoroutineScope(Dispatchers.Main + imageJob).launch(
                block = SetImageCoroutine(this, imagePath, null)
            )
        }
    }

    /**
     * Builds a fresh dialog on each call; the layout is inflated without a parent because the
     * dialog supplies the container.
     */
    fun setupWallpaperSheet() {
        // Inflate sheet layout
        previewBottomSheetWallPaperDialog = BottomSheetDialog(requireContext())
        val sheetView =
            layoutInflater.inflate(R.layout.preview_bg_bottom_sheet_wallpaper, null, false)
        wallpaperSheetBinding = ConstraintTextBinding.bind(sheetView)


        previewBottomSheetWallPaperDialog.setContentView(sheetView)

        wallpaperSheetBinding!!.label.setOnClickListener(
            PreviewClickListener(this, INITIAL_VALUE)
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ShowcasePanelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the children, leaving imageJob active for a view created later.
        imageJob.cancelChildren()
        // isInitialized guards the path where onViewCreated returned before the dialogs were
        // created.
        if (::previewBottomSheetDialog.isInitialized) previewBottomSheetDialog.dismiss()
        if (::previewBottomSheetWallPaperDialog.isInitialized) previewBottomSheetWallPaperDialog.dismiss()
        wallpaperSheetBinding = null

        binding = null
        bottomSheetBinding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.statusBarColor =
            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.toolbar_color)
        (activity as? MainActivity)?.postAnalytic("preview_images_frag_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // getInt returns 0 when the key is absent, and takeIf turns that into null, so a missing
        // argument and an id of 0 are handled the same way.
        selectedImageRes = arguments?.getInt("selected_image_res")?.takeIf { it != 0 }

        if (selectedImageRes == null) {
            Toast.makeText(requireContext(), "Image not found", Toast.LENGTH_SHORT).show()
            // Returns before any listener or sheet is set up.
            NavigationHelper.findNavController(this).navigateUp()
            return
        }

        (activity as? MainActivity)?.postAnalytic("preview_images_frag_oncreateview")



        // Any exception during pager setup is printed and swallowed, so the click listeners and
        // sheets below are still set up.
        try {
            val customImagesList = listOf(
                R.drawable.ic_preview_image_1, R.drawable.ic_preview_image_2
            )
            binding!!.previewViewPager.apply {
                requireContext()
                try {
                    // Sum of the two dimensions in pixels, for example 16 px plus 24 px gives 40
                    // px, handed to PagePeekTransformer.
                    val padding =
                        resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin2) + resources.getDimension(
                            R.dimen.viewpager_next_item_visible2
                        )

                    setPageTransformer(PagePeekTransformer(padding, 0))
                    this.isSaveEnabled = true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            val customPreviewPageAdapter = PreviewPageAdapter(selectedImageRes!!, customImagesList)
            binding!!.previewViewPager.adapter = customPreviewPageAdapter
            // Linked after the adapter is set, so the panel is attached to a pager that already
            // has its pages.
            binding!!.panel.setViewPager2(binding!!.previewViewPager)
            binding!!.previewViewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding!!.actionView.setOnClickListener(
            PreviewClickListener(
                this,
                com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment.Companion.INITIAL_VALUE + 4
            )
        )

        binding!!.title.setOnClickListener(

            PreviewClickListener(
                this,
                com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment.Companion.INITIAL_VALUE + 5
            )
        )

        // Inflate sheet layout
        previewBottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.preview_bg_bottom_sheet, null, false)
        bottomSheetBinding = BottomSheetPreviewBinding.bind(sheetView)


        previewBottomSheetDialog.setContentView(sheetView)



        // The sheet starts with the activate button faded and disabled and all cards hidden; only
        // updateCardVisibility re-enables it. The activate button then calls DispatchFunction with
        // code 12 through a single-click listener.
        bottomSheetBinding!!.let {
            it.btnActivate.apply {
                isEnabled = false // Initially inactive
                alpha = 0.5f       // Fade to indicate disabled state

            }
            it.imgCard1.visibility = View.GONE
            it.imgCard2.visibility = View.GONE
            it.imgCard3.visibility = View.GONE


            // Set up card click listeners
            it.btnSetCc.setOnClickListener(
                PreviewClickListener(
                    this, INITIAL_VALUE + 1
                )
            )
            it.btnSetHome.setOnClickListener(
                PreviewClickListener(
                    this, INITIAL_VALUE + 2
                )
            )
            it.btnSetBoth.setOnClickListener(
                PreviewClickListener(
                    this, INITIAL_VALUE + 3
                )
            )

            // Activate button action
            it.btnActivate.setOnSingleClickListener { DispatchFunction(this, INITIAL_VALUE +12)() }
        }


        // Built last, and only when a valid image id was passed.
        setupWallpaperSheet()
    }

}
