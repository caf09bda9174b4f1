/*
 * Fragment that shows the app list loaded by CustomControlViewModel, lets entries be swiped
 * through ItemTouchHelper, and saves the included apps back to the database. onCreate starts
 * loading and hands the view model to the shared state, and onViewCreated wires swipe handling,
 * back navigation and the adapter. On pause and when the view is destroyed, updateDb stores
 * everything between index 0 and the "more apps" entry. controlsAdapter is lateinit, so it must be
 * assigned before onViewCreated or updateDb reads it, or they throw.
 */
package com.example.controlcenter.ui.fragments.home.customcontrol

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapters.CustomControlsAdapter
import app.dynamic.dispatch.DispatchFunction
import app.dynamic.dispatch.DispatchLambda
import app.ui.binding.FragmentCustomControlBinding
import app.ui.listeners.BaseFragment
import customcontrol.CustomControlSharedState
import customcontrol.SwipeCallback
import customcontrol.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.control.center.ioscontrol.R

class CustomControlFragment : BaseFragment(3) {
    private val tag = "CustomControlFragment"
    lateinit var controlsAdapter: CustomControlsAdapter
    val binding: FragmentCustomControlBinding by lazy {
        // Built lazily on first access and kept for the fragment's lifetime, so a later
        // onCreateView returns the same root view.
        DispatchFunction(this, 13)() as FragmentCustomControlBinding
    }

    val viewModel: CustomControlViewModel by viewModels()


    companion object{
        var sharedInstance: CustomControlSharedState? =null

        // The item click handlers' name for the screen showing the list.
        val callback: CustomControlSharedState?
            get() = sharedInstance
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            viewModel.loadPackages(it)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadPackages(requireActivity())
        }

        // The list on screen follows the view model's state.
        lifecycleScope.launch { repeatOnLifecycle() }

        lifecycleScope.launch {
            // Runs again each time the fragment reaches STARTED; while sharedInstance is null,
            // nothing is set.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedInstance?.let {
                    it.sharedViewModel = viewModel
                }
            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(tag, "onDestroyView: ")
        updateDb()
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause: ")
        updateDb()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.titleText) {
            isSelected = true
        }
        // The callback gets the fragment so swipes can reach its adapter and view model.
        val callback = SwipeCallback(this)

        val itemTouchHelper = ItemTouchHelper(callback)

        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        binding.toolbar.setNavigationOnClickListener {
            handleFragmentReplacement()
        }

        // Tied to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner
        ) {
            handleFragmentReplacement()
        }

        binding.recyclerView.adapter = controlsAdapter


    }

    // The names the list's click handlers use.
    val logTag: String
        get() = tag

    fun packagesAdapter() = controlsAdapter

    // Back and the toolbar arrow return to the home screen.
    fun handleFragmentReplacement() {
        DispatchLambda(this, 10)(null)
    }

    fun controlViewModel() = viewModel

    fun updateDb() {
        Log.d(tag, "updateDb: ")
        if (controlsAdapter.packages.isEmpty()) return // Return if the list is empty

        // Store the apps placed before the "more apps" entry in the database
        val moreAppsIndex = controlsAdapter.packages.indexOfFirst { it.packageName == getString(R.string.more_apps) }
        Log.d(tag, "updateDb: moreAppsIndex is $moreAppsIndex")
        // Takes entries 1 through moreAppsIndex-1. With "more apps" at 4, entries 1 to 3 are
        // stored. If it is missing (-1) or at 0 or 1, the range is empty and an empty list is
        // passed. insertCustomControls skips the write when the list equals the view model's
        // current packages.
        viewModel.insertCustomControls(controlsAdapter.packages.slice(1..moreAppsIndex - 1)) // Insert the included apps into the database

    }


}
