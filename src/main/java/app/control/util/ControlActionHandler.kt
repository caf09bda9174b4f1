// createDescriptor is kotlinx.serialization's enum-descriptor lambdas merged into this class; it works
// on the library's internal enum serializer and descriptor, hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.control.util

import android.content.Context
import android.content.Intent
import android.media.session.MediaController
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import app.adapters.CustomControlsAdapter as PackagesAdapter
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope

import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.models.PermissionModel
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment

import app.dordaro.DordaRoViewHelper

import customcontrol.deleteCustomControl
import customcontrol.insertCustomControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.serialization.descriptors.SerialDescriptor

import permissions.PermissionChecker

import prefs.PreferencesFile

import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

/**
 * Zero-argument action whose behaviour is selected by [kind];
 * [target] and [payload] carry the objects that action works on.
 */
class ControlActionHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // PreferencesStoreDelegate passes the application context as target and itself as
            // payload. The result is the Preferences DataStore file named after the delegate's
            // name in the app's datastore directory.
            0 -> {
                val context = target as Context
                val name = (payload as PreferencesStoreDelegate).name
                context.preferencesDataStoreFile(name)
            }
            // Kinds 1, 2 and 4 run a click action and return Unit. All other kinds that no earlier
            // branch matches fall to createDescriptor, so each kind must come with the target and
            // payload types its branch casts to, or the cast throws ClassCastException.
            1, 2, 4 -> handleClick()
            // Opens the shared preferences file named by the PreferencesFile; MODE_PRIVATE limits
            // it to this app.
            3 -> (target as Context).getSharedPreferences(
                (payload as PreferencesFile).name,
                Context.MODE_PRIVATE
            )
            // The list stays empty when accessibility is already enabled; otherwise it holds one
            // accessibility entry, the only permission this kind checks.
            5 -> {
                val requiredPermissions = ArrayList<PermissionModel>()
                val accessibilityHelper = payload as PermissionChecker
                if (!accessibilityHelper.isAccessibilityEnabled()) {
                    val context = target as Context
                    requiredPermissions.add(
                        PermissionModel(
                            context.getString(R.string.accessibilityPermission),
                            context.getString(R.string.accessibilityPermissionDesc),
                            R.raw.accessibility,
                            false
                        )
                    )
                }
                requiredPermissions
            }
            else -> createDescriptor()
        }
    }

    /**
     * Kind 1 opens Wi-Fi settings and kind 2 skips the first media session to its next track. Any
     * other kind, which invoke reaches with 4, moves the clicked package between the included and
     * more_apps sections of the shared adapter list and stores the change.
     */
    fun handleClick() {
        when (kind) {
            1 -> {
                val dordaRoViewHolder = payload as DordaRoViewHelper

                Log.d("DordaRoViewHelper", "initListenersDordaRoElements: wifi button clicked")
                dordaRoViewHolder.onControlClicked()

                // open wifi settings
                // Start Activity for Wifi Settings
                val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // NEW_TASK is needed because target may be a context that is not an Activity, and
                // starting an activity from such a context without this flag throws.
                wifiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (target as Context).startActivity(wifiIntent)
            }

            2 -> {
                // A null list does not equal size 0, so it reaches the else branch, where the safe
                // calls then do nothing.
                val mediaControllers = target as List<MediaController>?

                if (mediaControllers?.size == 0) {
                    Log.d("DordaRoViewHelper", "musicPlayerControl: session size is 0")
                } else {
                    // Only the first session is controlled; with two active sessions the second is
                    // left alone.
                    val mediaController: MediaController? = mediaControllers?.get(0)
                    Log.d(
                        "DordaRoViewHelper",
                        "musicPlayerControl: session size is " + mediaControllers?.size.toString()
                    )

                    mediaController?.transportControls?.skipToNext()
                }
            }

            else -> {
                val packageAdapter = target as PackagesAdapter
                val packageModel = payload as PackageModel
                Log.d(
                    packageAdapter.tag,
                    "onBindViewHolder: ${packageModel.currentType} clicked"
                )
                // Only included items whose status is not "default" can be removed. A default
                // included item ignores the click.
                if (packageModel.currentType == "included" && packageModel.packageStatus != "default") {
                    // pass the packageModel object to callback interface
                    val instance = CustomControlFragment.sharedInstance
                    // Nothing happens until the fragment has set a shared instance.
                    if (instance != null) {
                        val packageName = packageModel.packageName
                        val fragment = instance.fragment
                        Log.d(fragment.logTag, "onRemoveFromIncludedApp: $packageName")
                        val adapter = fragment.packagesAdapter()
                        val elementsList = adapter.packages
                        // use the packageName to find the index of the app in the list
                        val index =
                            elementsList.indexOfFirst { it.packageName == packageName }

                        // if index is found move item to more_apps
                        if (index != -1) {
                            val item = elementsList[index]
                            // The included position is reset to -1 because the item leaves that
                            // section.
                            val updatedItem = item.copy(currentType = "more_apps", packagePosition = -1)
                            elementsList[index] = updatedItem

                            // find the index of the more_apps entry
                            val moreAppPosition =
                                elementsList.indexOfFirst {
                                    // The section header is the entry whose packageName equals the
                                    // more_apps string resource.
                                    it.packageName == fragment.getString(
                                        R.string.more_apps
                                    )
                                }

                            // For [A included, B included, header, C], removing A gives index 0
                            // and header 2. removeAt(0) leaves [B, header, C], and add(2, A)
                            // places A right after the header, as the first more_apps item.
                            if (moreAppPosition != -1) {
                                // remove the item from the list
                                elementsList.removeAt(index)
                                // Removal is notified before the insertion so the adapter's
                                // positions match the list after each step.
                                adapter.notifyItemRemoved(index)

                                // move item to more_apps list
                                elementsList.add(moreAppPosition, updatedItem)

                                adapter.notifyItemInserted(moreAppPosition)
                                Log.d(
                                    fragment.logTag,
                                    "onRemoveFromIncludedApp: item to be removed index is $item and index is $index"
                                )
                                // if the package name is not empty, remove it from the db through the viewmodel
                                if (item.packageName.isNotEmpty()) {
                                    // The delete runs on the IO dispatcher in the view model's
                                    // scope. It finishes after the list is already updated and is
                                    // cancelled if the view model is cleared.
                                    val viewModel = fragment.controlViewModel()
                                    val packageNameToRemove = item.packageName
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.deleteCustomControl(packageNameToRemove)
                                    }
                                }
                            }
                        }
                    }
                } else if (packageModel.currentType == "more_apps") {
                    val instance = CustomControlFragment.sharedInstance
                    if (instance != null) {
                        val packageName = packageModel.packageName
                        val fragment = instance.fragment
                        Log.d(fragment.logTag, "onAddToIncludedApp: $packageName")
                        val adapter = fragment.packagesAdapter()
                        val list = adapter.packages

                        // Counts the current included items: with 11 the add goes ahead, and with
                        // 12 the toast is shown and the list is left unchanged.
                        val indices =
                            list.filter { it.currentType == "included" }
                        // at most 12 apps can be included, otherwise show a toast
                        if (indices.size < 12) {
                            // Linear search for the first item with the clicked package name; -1
                            // means the name is not in the list.
                            var index = -1
                            // find the index of the packageName in the list
                            for (i in list.indices) {
                                if (list[i].packageName == packageName) {
                                    index = i
                                    break
                                }
                            }

                            Log.d(fragment.logTag, "onAddToIncludedApp: index is $index")
                            if (index != -1) {
                                // move item to the included list

                                val item = list[index]
                                // packagePosition keeps the index the item had before the move.
                                val updatedItem =
                                    item.copy(currentType = "included", packagePosition = index)
                                list[index] = updatedItem

                                // find the index of the more_apps entry
                                val moreAppPosition =
                                    list.indexOfFirst {
                                        it.packageName == fragment.getString(
                                            R.string.more_apps
                                        )
                                    }

                                // For [A included, header, C], adding C gives index 2 and header
                                // 1. removeAt(2) then add(1, C) yields [A, C, header], so C
                                // becomes the last included item.
                                if (moreAppPosition != -1) {
                                    // remove the item from the list
                                    list.removeAt(index)
                                    adapter.notifyItemRemoved(index)

                                    // add it to the included list
                                    list.add(moreAppPosition, updatedItem)

                                    adapter.notifyItemInserted(moreAppPosition)

                                    Log.d(
                                        fragment.logTag,
                                        "onAddToIncludedApp: new item inserting in db is $updatedItem"
                                    )
                                    // changeFlag is cleared on the view model before the insert is
                                    // launched.
                                    fragment.controlViewModel().changeFlag = emptyList()
                                    val viewModel = fragment.controlViewModel()

                                    // passing the updated item to the viewmodel to store it in the db
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        // The insert is asynchronous on IO, so the adapter already
                                        // shows the move before the row is stored.
                                        viewModel.insertCustomControl(updatedItem)
                                    }
                                }
                            }
                        } else {
                            // Uses the fragment's context, so the fragment must be attached here.
                            Toast.makeText(
                                fragment.requireContext(),
                                "You can only add 12 apps to the control panel",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 6 returns an existing enum serializer's descriptor. Any other kind builds a new enum
     * descriptor whose serial name is target and whose constants are copied from the payload
     * serializer.
     */
    fun createDescriptor(): SerialDescriptor {
        return when (kind) {
            // The serializer's own (lazy) descriptor does exactly that; its fields are private.
            6 -> (target as EnumSerializer<*>).descriptor
            // The enum descriptor of the serial name target, with the payload serializer's constants.
            else -> {
                val constants = (payload as EnumSerializer<*>).descriptor
                // Sized up front to the constant count, so each addElement call fills one slot.
                val descriptor = EnumDescriptor(target as String, constants.elementsCount)
                for (index in 0 until constants.elementsCount) {
                    // Elements keep the payload's order and names, and all are non-optional:
                    // constants RED and GREEN become elements 0 and 1 of the new descriptor.
                    descriptor.addElement(constants.getElementName(index), false)
                }
                descriptor
            }
        }
    }
}
