// Selectors 0 to 5, 20, 22, 24, 25 and above 25 are lambdas of DataStore, Lifecycle, Navigation, Room,
// SQLite, kotlinx.serialization and OkHttp merged into this class; they work on those libraries' own
// (internal or private) members, hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dynamic.dispatch

import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import app.zentenix.ClickDispatcher
import app.zentenix.DynamicMessageBus
import app.zentenix.DynamicNotification
import app.zentenix.DynamicViewHelper
import app.zentenix.expandIsland
import app.zentenix.IslandTouchListener
import app.zentenix.PopupShowCoroutine
import app.ui.binding.ConstraintTextBinding
import databinding.ActivityMainBinding
import app.ui.binding.AdContainerBinding
import app.ui.binding.FragmentBackgroundBinding
import app.ui.binding.FragmentBackgroundImagesBinding
import app.ui.binding.FragmentCustomControlBinding
import databinding.HelpBinding as FragmentZenteNixHelpBinding
import app.ui.binding.FragmentFeedbackBinding
import app.ui.binding.FragmentOrientationBinding
import app.ui.binding.FragmentResizeBinding
import app.ui.binding.ProgressIndicatorBinding as FragmentSplashBinding
import app.ui.binding.FragmentVideoRecordingBinding
import app.ui.binding.AdContainerBinding as NativeAdContainerBinding
import app.ui.listeners.ApplyWallpaperCoroutine
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.activities.CrashActivity
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import com.example.controlcenter.ui.fragments.home.background.BackgroundImagesFragment
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import com.example.controlcenter.ui.fragments.home.orientation.OrientationFragment
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import com.example.controlcenter.ui.fragments.home.resize.ResizeFragment
import com.example.controlcenter.ui.fragments.home.settings.FeedbackFragment
import com.example.controlcenter.ui.fragments.island.ZenteNixHelpFragment
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.slider.Slider
import java.io.File
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import jalvevio.WidgetCategoryCallback
import jalvevio.JalveVioTags
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.datastore.core.SingleProcessDataStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.savedStateHandlesVM
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import okhttp3.Handshake
import okhttp3.internal.connection.RealConnection

// Shared zero-argument lambda; switchId selects which body runs on the captured value.
class DispatchFunction(
    val captured: Any?,
    val switchId: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Runs the selectors whose only result is a side effect. invoke calls it for 6, 9, 12 and 21
     * and then returns Unit itself. Each branch casts captured to the type it needs, so a captured
     * value that does not match switchId fails with ClassCastException before any work is done.
     */
    fun runUnit() {
        when (switchId) {
            // Selector 6 takes the newest queued message and may move the island from its small
            // view to its large view. The message is dropped if it comes from the system UI
            // package or its text matches one of the charging or USB notices. Otherwise the small
            // view is hidden and its job is cancelled. The large view is then shown or inflated
            // and given touch and click listeners, and one of two coroutines opens it.
            6 -> {
                // lastOrNull returns null for an empty message list, so with nothing queued this
                // branch does nothing at all.
                val notification: DynamicNotification? = DynamicMessageBus.messages.lastOrNull()
                if (notification != null) {
                    val helper = captured as DynamicViewHelper
                    // The density is read before any filter runs, but only the popup coroutine
                    // below uses it.
                    val dpi: Int = helper.context.resources.displayMetrics.densityDpi
                    val packageName: String = notification.packageName
                    // This is an exact, case-sensitive comparison of the whole package name, so
                    // only that one package is skipped.
                    if (packageName != "com.android.systemui") {
                        val text: String = notification.text
                        // The first two contains calls pass true and ignore case; the third passes
                        // false and is case-sensitive. So "charging" is filtered the same as
                        // "Charging", but "usb file transfer turned on" differs from the third
                        // phrase only in case and still gets through.
                        if (!text.contains("Charging", true) && !text.contains("USB debugging", true) && !text.contains("USB file transfer turned on", false)) {
                            val smallView: View? = helper.smallView
                            if (smallView != null) {
                                // The small view is hidden before the large one is shown, so the
                                // two never appear at once. When smallView is null this step and
                                // its log line are skipped quietly.
                                smallView.visibility = View.GONE
                            }
                            Log.d("DynamicViewHelper", "updateLargeNotificationView: Small view hidden")
                            val smallViewJob: Job? = helper.smallViewJob
                            if (smallViewJob != null) {
                                // Cancelling the small view's job stops its pending work from
                                // acting on a view that is now hidden. A null job means none was
                                // started.
                                smallViewJob.cancel(null)
                            }
                            val islandView: View? = helper.islandView
                            // The stub is looked up inside islandView only. If islandView is null
                            // there is no stub, so largeView stays null in the step below.
                            val largeStub: ViewStub? = if (islandView != null) islandView.findViewById<ViewStub>(R.id.notification_view_stub_expanded) else null
                            val largeView: View? = helper.largeView
                            // A ViewStub replaces itself in its parent the first time it is
                            // inflated, so it is inflated only while largeView is still null. On
                            // later messages the view that already exists is made visible again.
                            if (largeView == null) {
                                // If the stub was not found, largeView stays null. The listener
                                // steps below are then skipped, but isLargeViewShown is still set
                                // to true.
                                helper.largeView = if (largeStub != null) largeStub.inflate() else null
                                Log.d("DynamicViewHelper", "Large ViewStub inflated")
                            } else {
                                largeView.visibility = View.VISIBLE
                                Log.d("DynamicViewHelper", "Large ViewStub already inflated")
                            }
                            // helper.largeView is read again instead of reusing the local from
                            // above, because the line above may have just filled it in.
                            val touchTarget: View? = helper.largeView
                            if (touchTarget != null) {
                                // setOnTouchListener replaces any earlier listener, so each
                                // message installs a fresh IslandTouchListener bound to this
                                // helper and its context.
                                touchTarget.setOnTouchListener(IslandTouchListener(helper, helper.context))
                            }
                            val clickTarget: View? = helper.largeView
                            if (clickTarget != null) {
                                // The click listener is rebuilt for each message from 0, the
                                // helper and the package name of this message. The click target
                                // therefore always belongs to the latest notification shown.
                                clickTarget.setOnClickListener(ClickDispatcher(0, helper, packageName))
                            }
                            // The companion flag is shared across every DynamicViewHelper and is
                            // set here without checking that the large view exists.
                            DynamicViewHelper.isLargeViewShown = true
                            val rotation: Int = helper.tiltDetector.rotationDegrees()
                            // 70..<121 covers 70 through 120, and -120..<-69 covers -120 through
                            // -70. A reading of 90 or -95 falls inside a range, so the popup
                            // coroutine runs. A reading of 0 or 180 falls in neither, so
                            // expandIsland runs.
                            if ((rotation !in 70..<121) && (rotation !in -120..<-69)) {
                                // Each message gets a new scope on the main dispatcher. The
                                // launched job is not stored, so nothing in this class cancels it
                                // later.
                                CoroutineScope(Dispatchers.Main).launch { expandIsland(helper, notification) }
                            } else {
                                // The popup path gets the density captured earlier, together with
                                // the helper and the notification.
                                CoroutineScope(Dispatchers.Main).launch { PopupShowCoroutine(dpi, helper, notification).run() }
                            }
                        }
                    }
                }
            }
            // Selector 9 handles a tap on a widget item. When a JalveVio fragment has registered a
            // handler and the item's category is not ALL, it shows an interstitial ad and passes a
            // callback that carries the fragment and the category.
            9 -> {
                // The handler is static. While it is null no fragment is listening, and the tap is
                // ignored.
                val clickHandler: JalveVioTags? = JalveVioFragment.categoryClickHandler
                if (clickHandler != null) {
                    val category: WidgetCategory = (captured as WidgetItem).category
                    // Items in the ALL category do nothing here: no ad is shown and no callback is
                    // built.
                    if (category != WidgetCategory.ALL) {
                        val fragment: JalveVioFragment = clickHandler.fragment
                        val activity = fragment.activity
                        // The activity is null once the fragment is detached. Hosts other than
                        // MainActivity are skipped, because the ad unit id and AdHelper are only
                        // used with MainActivity.
                        if (activity != null && activity is MainActivity) {
                            val adUnitId: String = activity.getString(R.string.admob_interstitial)
                            val callback = WidgetCategoryCallback(fragment, category)
                            // What happens after the ad, such as moving to the category, is left
                            // to AdHelper and WidgetCategoryCallback. "widget_ctg_clk" is passed
                            // through as given.
                            AdHelper.showInterstitialAd(activity, adUnitId, false, "widget_ctg_clk", callback)
                        }
                    }
                }
            }
            // Selector 12 runs the apply button of the preview fragment. It logs an analytics
            // event when the host is MainActivity, reads the transparency flag and starts applying
            // the wallpaper.
            12 -> {
                val fragment = captured as PreviewImagesFragment
                val activity = fragment.activity
                val mainActivity: MainActivity? = if (activity is MainActivity) activity else null
                if (mainActivity != null) {
                    mainActivity.postAnalytic("clicked_on_apply_btn_preview_frag")
                }
                val arguments = fragment.arguments
                // Both a missing arguments bundle and a missing key give false, because
                // Bundle.getBoolean defaults to false.
                val isTransparent: Boolean = arguments != null && arguments.getBoolean("is_transparent")
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch { ApplyWallpaperCoroutine(fragment, isTransparent)() }
            }
            else -> {
                // Every other selector that reaches this method, including 21, expects a dots indicator.
                // The work is posted to run later rather than run inline.
                val dotsView = captured as BaseDotsIndicator
                // The cast above throws ClassCastException for any captured value that is not a
                // BaseDotsIndicator, so this branch depends on switchId and captured being paired
                // correctly.
                dotsView.refreshDots()
            }
        }
    }

    /**
     * Every DispatchFunction is called through this method. Selectors 6, 9, 12 and 21 delegate to
     * runUnit and return Unit. Selectors 7, 8, 10, 11 and 13 to 19 inflate one layout and return
     * its binding. Selector 20 always throws. The rest wrap library calls and return their result.
     * As in runUnit, each branch casts captured to the type it expects.
     */
    override fun invoke(): Any? {
        when (switchId) {
            // Selector 0 gets the store's file from produceFile and records its absolute path in
            // the shared activeFiles set. A second store on the same file then fails here instead
            // of writing the file alongside the first one.
            0 -> {
                val file = (captured as SingleProcessDataStore<*>).produceFile.invoke() as File
                val absolutePath: String = file.absolutePath
                // Holding the lock makes the contains check and the add one atomic step. Without
                // it, two threads could both find the path absent and both register it.
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    val activeFiles = SingleProcessDataStore.activeFiles
                    // The comparison uses absolute paths, so two File objects written differently
                    // still collide when they resolve to the same path. A second store whose
                    // produceFile yields that path throws IllegalStateException.
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString())
                    }
                    // The path is only added in this branch. Nothing here removes it, so a later
                    // store on the same path still fails until some other code releases it.
                    activeFiles.add(absolutePath)
                }
                // The File itself is returned, not the path string that was registered.
                return file
            }
            1 -> {
                // Selector 1 returns the savedStateHandlesVM extension value of the captured
                // owner, unchanged.
                return (captured as ViewModelStoreOwner).savedStateHandlesVM
            }
            2 -> {
                // Selector 2 builds a new NavInflater on each call from the controller's context
                // and its current navigator provider. Navigators added to the provider later still
                // reach it through that shared provider.
                val navController = captured as NavController
                return NavInflater(navController.context, navController.navigatorProvider)
            }
            // Selector 3 builds the NavHostController for a NavHostFragment. The steps must run in
            // this order: lifecycle owner, ViewModel, navigators, restored state, save providers,
            // and graph last. setGraph needs the navigators and the restored back stack to be in
            // place, and the ViewModel cannot change once entries exist.
            3 -> {
                val fragment = captured as NavHostFragment
                val context = fragment.context
                // Before the fragment is attached its context is null, and no controller can be
                // built without one.
                if (context == null) {
                    throw IllegalStateException("NavController cannot be created before the fragment is attached")
                }
                val navController: NavHostController = NavHostController(context)
                // When the owner changes, the observer is removed from the old owner's lifecycle
                // before being added to the fragment's, so it never receives events from two
                // lifecycles.
                if (fragment != navController.lifecycleOwner) {
                    val previousOwner = navController.lifecycleOwner
                    val lifecycleObserver = navController.lifecycleObserver
                    previousOwner?.lifecycle?.removeObserver(lifecycleObserver)
                    navController.lifecycleOwner = fragment
                    fragment.lifecycle.addObserver(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                val currentViewModel = navController.viewModel
                val factory = NavControllerViewModel.FACTORY
                val defaultExtras = CreationExtras.Empty
                // The provider uses the navigation ViewModel factory with empty extras. Because it
                // is backed by the fragment's store, the same NavControllerViewModel instance is
                // returned for as long as that store lives.
                val provider = ViewModelProvider(viewModelStore, factory, defaultExtras)
                val modelClass = NavControllerViewModel::class
                val canonicalName = modelClass.java.canonicalName
                // A class with no canonical name cannot form the provider key, so the lookup is
                // refused instead of using a null key.
                if (canonicalName == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                // The key is the default key prefix plus the canonical class name. So this get and
                // the one below return the same stored instance. A new controller normally has no
                // ViewModel yet, so the replacement branch runs the first time.
                if (currentViewModel != provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass.java)) {
                    // Switching the ViewModel after back stack entries exist would split their
                    // state between two stores, so the switch is only allowed while backQueue is
                    // empty.
                    if (!navController.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    // The second provider reads the same store with the same key, so it returns
                    // the instance that was just compared, and that instance becomes the
                    // controller's.
                    val newProvider = ViewModelProvider(viewModelStore, factory, defaultExtras)
                    val newModelClass = NavControllerViewModel::class
                    val newCanonicalName = newModelClass.java.canonicalName
                    if (newCanonicalName == null) {
                        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    }
                    navController.viewModel = newProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + newCanonicalName, newModelClass.java)
                }
                // The dialog and fragment navigators both use the child fragment manager, so
                // destinations are added as children of this NavHostFragment and not of its
                // parent.
                val contextNavigator = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider: NavigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(contextNavigator)
                val ctx2 = fragment.requireContext()
                val fm2 = fragment.childFragmentManager
                val containerIdCheck: Int = fragment.id
                // A fragment id of 0 or -1 means the fragment has no id of its own, and
                // R.id.nav_host_fragment_container is used instead. For example, id 0 falls back
                // to that container, while a real id such as the one from a FragmentContainerView
                // is kept.
                val containerId: Int = if (containerIdCheck == 0 || containerIdCheck == -1) R.id.nav_host_fragment_container else containerIdCheck
                navigatorProvider.addNavigator(FragmentNavigator(ctx2, fm2, containerId))
                // consumeRestoredStateForKey hands the bundle over once and then drops it, so
                // restored navigation state is applied at most once per restore.
                val state = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (state != null) {
                    // The class loader is set before any Parcelable is read, so the back stack
                    // entries can be unparceled as NavBackStackEntryState.
                    state.classLoader = context.classLoader
                    navController.navigatorStateToRestore = state.getBundle("android-support-nav:controller:navigatorState")
                    navController.backStackToRestore = state.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = navController.backStackStates
                    backStackStates.clear()
                    // The destination ids and the back stack ids are parallel: entry i of the int
                    // array pairs with entry i of the list. For example, ids [10, 20] with ["a",
                    // "b"] map 10 to "a" and 20 to "b". The list must hold at least as many
                    // entries as the array, or the indexed read throws.
                    val intArray: IntArray? = state.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = state.getStringArrayList("android-support-nav:controller:backStackIds")
                    if (intArray != null && backStackIds != null) {
                        var index = 0
                        for (destId in intArray) {
                            navController.backStackMap.put(destId, backStackIds[index])
                            index++
                        }
                    }
                    // Each saved state id names a further key, made from this key plus ":" plus
                    // the id, that holds that stack's entries. The entries are added in array
                    // order, so the deque keeps the saved order.
                    val stateIds = state.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (stateId in stateIds) {
                            val parcelables = state.getParcelableArray("android-support-nav:controller:backStackStates:" + stateId)
                            if (parcelables != null) {
                                // The deque is sized to the number of entries so it does not grow
                                // while being filled.
                                val deque = ArrayDeque<NavBackStackEntryState>(parcelables.size)
                                val iterator = parcelables.iterator()
                                while (iterator.hasNext()) {
                                    val parcelable = iterator.next() as Parcelable
                                    deque.addLast(parcelable as NavBackStackEntryState)
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    // getBoolean defaults to false, so a bundle without the flag counts the deep
                    // link as not yet handled.
                    navController.deepLinkHandled = state.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // The registry calls this provider when it saves state. Bundle.EMPTY stands in
                // when saveState returns null, so the provider never hands back null.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState") { navController.saveState() ?: Bundle.EMPTY }
                // A graph id restored from saved state takes priority over any id in the fragment
                // arguments.
                val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.graphId = graphState.getInt("android-support-nav:fragment:graphId")
                }
                // A graph id of 0 is saved as an empty bundle, so the next restore finds no key
                // and graphId keeps its current value.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId") { if (fragment.graphId != 0) bundleOf("android-support-nav:fragment:graphId" to fragment.graphId) else Bundle() }
                val graphIdx: Int = fragment.graphId
                // The graph comes from the restored id if there is one, otherwise from the
                // arguments. If the restored id is 0 and the arguments hold id X, X is inflated
                // with the start destination arguments. If neither holds an id, the controller is
                // returned with no graph set.
                if (graphIdx != 0) {
                    // A restored graph is set with null arguments, because its back stack comes
                    // from the restored state and not from start arguments.
                    navController.setGraph(navController.navInflater.inflate(graphIdx), null)
                } else {
                    val graphArgs = fragment.arguments
                    val graphIdGet: Int = if (graphArgs != null) graphArgs.getInt("android-support-nav:fragment:graphId") else 0
                    val startGraphArgs = graphArgs?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (graphIdGet != 0) {
                        navController.setGraph(navController.navInflater.inflate(graphIdGet), startGraphArgs)
                    }
                }
                return navController
            }
            // Selector 4 compiles the shared statement's SQL against the writable database. Room's
            // checks run first: a call on the main thread throws unless main-thread queries were
            // allowed, and so does a call inside a suspending transaction.
            4 -> {
                val statement = captured as SharedSQLiteStatement
                val sql: String = statement.createQuery()
                val database = statement.database
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                // Getting the writable database may open or create the database file, which is one
                // reason the thread check has to come first.
                return database.openHelper.writableDatabase.compileStatement(sql)
            }
            // Selector 5 creates the framework SQLiteOpenHelper. A named database with the
            // no-backup flag is placed under the no-backup files directory. Otherwise the name is
            // passed through unchanged, and a null name gives a helper with no file behind it.
            5 -> {
                val config = captured as FrameworkSQLiteOpenHelper
                val helper: SQLiteOpenHelper
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir: File = config.context.noBackupFilesDir
                    // For example, the name app.db with the flag set becomes app.db inside
                    // noBackupFilesDir, and the helper gets that absolute path.
                    val file = File(noBackupFilesDir, config.name)
                    // Each helper starts with an empty database reference holder, so no earlier
                    // database wrapper is reused.
                    helper = FrameworkSQLiteOpenHelper.OpenHelper(config.context, file.absolutePath, FrameworkSQLiteOpenHelper.DBRefHolder(null), config.callback, config.allowDataLossOnRecovery)
                } else {
                    helper = FrameworkSQLiteOpenHelper.OpenHelper(config.context, config.name, FrameworkSQLiteOpenHelper.DBRefHolder(null), config.callback, config.allowDataLossOnRecovery)
                }
                // Write-ahead logging is set on the helper before any database is opened from it,
                // so the first open already uses the configured journal mode.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            // runUnit branches on switchId too, so this call reaches its selector 6 branch.
            6 -> {
                this.runUnit()
                return Unit
            }
            7 -> {
                // Selector 7 inflates the crash layout with no parent and checks the required ids
                // in order. missingId always holds the id being checked, so a break reaches the
                // throw below with the first id that was not found. The do-while(false) block
                // exists only to let break jump there.
                val view = (captured as CrashActivity).layoutInflater.inflate(R.layout.activity_crash, null, false)
                var missingId = R.id.btn_retry
                do {
                    // A null lookup breaks to the throw. A view that exists but has another type
                    // fails the cast with ClassCastException instead.
                    val btnRetry = ng.g0_2.D(R.id.btn_retry, view) as TextView? ?: break
                    missingId = R.id.imageView11
                    if (ng.g0_2.D(R.id.imageView11, view) as ImageView? == null) break
                    // The binding needs a ConstraintLayout root, so a layout with a different root
                    // type fails this cast.
                    val root = view as ConstraintLayout
                    missingId = R.id.textView17
                    // Views such as imageView11 and textView17 are not kept in the binding, but
                    // the layout must still contain them.
                    if (ng.g0_2.D(R.id.textView17, view) as TextView? == null) break
                    missingId = R.id.textView21
                    if (ng.g0_2.D(R.id.textView21, view) as TextView? == null) break
                    return ConstraintTextBinding(root, btnRetry)
                } while (false)
                // For example, if imageView11 is absent, missingId was set to it just before its
                // check, so the message names imageView11 and not btn_retry.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            8 -> {
                // Selector 8 builds the main activity binding. The banner ad include is checked
                // first and given its own small binding, then the bottom navigation, the stubs and
                // the nav host container are checked.
                val view = (captured as MainActivity).layoutInflater.inflate(R.layout.activity_main, null, false)
                var missingId = R.id.banner_ad_home
                do {
                    // The banner view may be of any type. Its children are looked up inside it,
                    // not in the activity root.
                    val bannerAdView = ng.g0_2.D(R.id.banner_ad_home, view) ?: break
                    val adContainer = ng.g0_2.D(R.id.llBottom, bannerAdView) as FrameLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + bannerAdView.resources.getResourceName(R.id.llBottom))
                    val loadingAd = ng.g0_2.D(R.id.loading_ad, bannerAdView) as ShimmerFrameLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + bannerAdView.resources.getResourceName(R.id.loading_ad))
                    // The include's root is passed both as the ConstraintLayout root and as the
                    // fourth argument, with 0 as the last argument.
                    val adBinding = AdContainerBinding(bannerAdView as ConstraintLayout, adContainer, loadingAd, bannerAdView, 0)
                    missingId = R.id.bottom_nav_view
                    val bottomNav = ng.g0_2.D(R.id.bottom_nav_view, view) as BottomNavigationView? ?: break
                    missingId = R.id.dynamic_island_hepler_view_stub
                    val helperStub = ng.g0_2.D(R.id.dynamic_island_hepler_view_stub, view) as ViewStub? ?: break
                    missingId = R.id.dynamic_island_notification_view_stub
                    val notificationStub = ng.g0_2.D(R.id.dynamic_island_notification_view_stub, view) as ViewStub? ?: break
                    missingId = R.id.enable_cc_view_stub
                    val enableCcStub = ng.g0_2.D(R.id.enable_cc_view_stub, view) as ViewStub? ?: break
                    missingId = R.id.enable_dynamic_island_layout
                    val enableIslandStub = ng.g0_2.D(R.id.enable_dynamic_island_layout, view) as ViewStub? ?: break
                    missingId = R.id.enable_dynamic_island_layout_copy
                    val enableIslandCopyStub = ng.g0_2.D(R.id.enable_dynamic_island_layout_copy, view) as ViewStub? ?: break
                    missingId = R.id.nav_host_fragment_activity_main
                    // The nav host container must exist, but it is not passed into the binding.
                    if (ng.g0_2.D(R.id.nav_host_fragment_activity_main, view) as FragmentContainerView? == null) break
                    missingId = R.id.swipe_from_top_view_stub
                    val swipeFromTopStub = ng.g0_2.D(R.id.swipe_from_top_view_stub, view) as ViewStub? ?: break
                    // The stubs are passed in uninflated. Inflating them is left to whoever holds
                    // the binding.
                    return ActivityMainBinding(view as ConstraintLayout, adBinding, bottomNav, helperStub, notificationStub, enableCcStub,
                        enableIslandStub, enableIslandCopyStub, swipeFromTopStub)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            9 -> {
                this.runUnit()
                return Unit
            }
            10 -> {
                // Selector 10 builds the background screen binding from 22 id checks. Titles and
                // labels that are only checked are not kept; the recycler views, scroll view,
                // toolbar, switch and text views are passed on.
                val view = (captured as BackgroundFragment).layoutInflater.inflate(R.layout.fragment_background, null, false)
                var missingId = R.id.clBackground
                do {
                    val clBackground = ng.g0_2.D(R.id.clBackground, view) as ConstraintLayout? ?: break
                    missingId = R.id.cl_layout
                    if (ng.g0_2.D(R.id.cl_layout, view) as ConstraintLayout? == null) break
                    missingId = R.id.ios_16_rv
                    val ios16Rv = ng.g0_2.D(R.id.ios_16_rv, view) as RecyclerView? ?: break
                    missingId = R.id.ios_17_rv
                    val ios17Rv = ng.g0_2.D(R.id.ios_17_rv, view) as RecyclerView? ?: break
                    missingId = R.id.ios_18_3_rv
                    val ios183Rv = ng.g0_2.D(R.id.ios_18_3_rv, view) as RecyclerView? ?: break
                    missingId = R.id.ios_18_card_title
                    if (ng.g0_2.D(R.id.ios_18_card_title, view) as TextView? == null) break
                    missingId = R.id.ios_18_card_title_1
                    if (ng.g0_2.D(R.id.ios_18_card_title_1, view) as TextView? == null) break
                    missingId = R.id.ios_18_card_title_2
                    if (ng.g0_2.D(R.id.ios_18_card_title_2, view) as TextView? == null) break
                    missingId = R.id.ios_18_card_title_3
                    if (ng.g0_2.D(R.id.ios_18_card_title_3, view) as TextView? == null) break
                    missingId = R.id.ios_18_rv
                    val ios18Rv = ng.g0_2.D(R.id.ios_18_rv, view) as RecyclerView? ?: break
                    missingId = R.id.scroll_view_home
                    val scrollViewHome = ng.g0_2.D(R.id.scroll_view_home, view) as ScrollView? ?: break
                    missingId = R.id.textView19
                    if (ng.g0_2.D(R.id.textView19, view) as TextView? == null) break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.transparent_bg_switch
                    val transparentBgSwitch = ng.g0_2.D(R.id.transparent_bg_switch, view) as SwitchCompat? ?: break
                    missingId = R.id.tvBackground
                    val tvBackground = ng.g0_2.D(R.id.tvBackground, view) as TextView? ?: break
                    missingId = R.id.tvBackgroundDesc
                    val tvBackgroundDesc = ng.g0_2.D(R.id.tvBackgroundDesc, view) as TextView? ?: break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    missingId = R.id.tvTransparentBg
                    if (ng.g0_2.D(R.id.tvTransparentBg, view) as TextView? == null) break
                    missingId = R.id.view_all_ios_16
                    val viewAllIos16 = ng.g0_2.D(R.id.view_all_ios_16, view) as TextView? ?: break
                    missingId = R.id.view_all_ios_17
                    val viewAllIos17 = ng.g0_2.D(R.id.view_all_ios_17, view) as TextView? ?: break
                    missingId = R.id.view_all_ios_18
                    val viewAllIos18 = ng.g0_2.D(R.id.view_all_ios_18, view) as TextView? ?: break
                    missingId = R.id.view_all_ios_18_3
                    val viewAllIos183 = ng.g0_2.D(R.id.view_all_ios_18_3, view) as TextView? ?: break
                    // The arguments follow the binding's constructor order, which differs from the
                    // order the lookups run in; ios183Rv, for example, comes before ios18Rv here.
                    return FragmentBackgroundBinding(view as ConstraintLayout, clBackground, ios16Rv, ios17Rv, ios183Rv, ios18Rv,
                        scrollViewHome, toolbar, transparentBgSwitch, tvBackground, tvBackgroundDesc, tvTitle, viewAllIos16,
                        viewAllIos17, viewAllIos18, viewAllIos183)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            11 -> {
                // Selector 11 needs only three views, the list, the toolbar and the title, and all
                // three are kept.
                val view = (captured as BackgroundImagesFragment).layoutInflater.inflate(R.layout.fragment_background_images, null, false)
                var missingId = R.id.rvBackground
                do {
                    val rvBackground = ng.g0_2.D(R.id.rvBackground, view) as RecyclerView? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    return FragmentBackgroundImagesBinding(view as ConstraintLayout, rvBackground, toolbar, tvTitle)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            12 -> {
                this.runUnit()
                return Unit
            }
            13 -> {
                // Selector 13 checks six views and keeps four of them. The two description text
                // views are checked only so that a layout missing them fails early.
                val view = (captured as CustomControlFragment).layoutInflater.inflate(R.layout.fragment_custom_control, null, false)
                var missingId = R.id.progressBar
                do {
                    val progressBar = ng.g0_2.D(R.id.progressBar, view) as ProgressBar? ?: break
                    missingId = R.id.rvCustomControl
                    val rvCustomControl = ng.g0_2.D(R.id.rvCustomControl, view) as RecyclerView? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.tvCustomizeControlCenter
                    if (ng.g0_2.D(R.id.tvCustomizeControlCenter, view) as TextView? == null) break
                    missingId = R.id.tvCustomizeControlCenterDesc
                    if (ng.g0_2.D(R.id.tvCustomizeControlCenterDesc, view) as TextView? == null) break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    return FragmentCustomControlBinding(view as ConstraintLayout, progressBar, rvCustomControl, toolbar, tvTitle)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            14 -> {
                // Selector 14 builds the orientation screen binding. Each side has a container, an
                // image and a check box that are all kept, while its label text views and the two
                // guidelines are only checked.
                val view = (captured as OrientationFragment).layoutInflater.inflate(R.layout.fragment_orientation, null, false)
                var missingId = R.id.bottomOrientation
                do {
                    val bottomOrientation = ng.g0_2.D(R.id.bottomOrientation, view) as ConstraintLayout? ?: break
                    missingId = R.id.btnCancel
                    val btnCancel = ng.g0_2.D(R.id.btnCancel, view) as MaterialButton? ?: break
                    missingId = R.id.btnSave
                    val btnSave = ng.g0_2.D(R.id.btnSave, view) as MaterialButton? ?: break
                    missingId = R.id.horizontal_guideline
                    // Guidelines take no part in the binding, but the layout must still contain
                    // both of them.
                    if (ng.g0_2.D(R.id.horizontal_guideline, view) as Guideline? == null) break
                    missingId = R.id.ivBottomOrientation
                    val ivBottomOrientation = ng.g0_2.D(R.id.ivBottomOrientation, view) as ImageView? ?: break
                    missingId = R.id.ivLeftOrientation
                    val ivLeftOrientation = ng.g0_2.D(R.id.ivLeftOrientation, view) as ImageView? ?: break
                    missingId = R.id.ivRightOrientation
                    val ivRightOrientation = ng.g0_2.D(R.id.ivRightOrientation, view) as ImageView? ?: break
                    missingId = R.id.ivTopOrientation
                    val ivTopOrientation = ng.g0_2.D(R.id.ivTopOrientation, view) as ImageView? ?: break
                    missingId = R.id.leftOrientation
                    val leftOrientation = ng.g0_2.D(R.id.leftOrientation, view) as ConstraintLayout? ?: break
                    missingId = R.id.rbBottomOrientation
                    val rbBottomOrientation = ng.g0_2.D(R.id.rbBottomOrientation, view) as CheckBox? ?: break
                    missingId = R.id.rbLeftOrientation
                    val rbLeftOrientation = ng.g0_2.D(R.id.rbLeftOrientation, view) as CheckBox? ?: break
                    missingId = R.id.rbRightOrientation
                    val rbRightOrientation = ng.g0_2.D(R.id.rbRightOrientation, view) as CheckBox? ?: break
                    missingId = R.id.rbTopOrientation
                    val rbTopOrientation = ng.g0_2.D(R.id.rbTopOrientation, view) as CheckBox? ?: break
                    missingId = R.id.rightOrientation
                    val rightOrientation = ng.g0_2.D(R.id.rightOrientation, view) as ConstraintLayout? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.topOrientation
                    val topOrientation = ng.g0_2.D(R.id.topOrientation, view) as ConstraintLayout? ?: break
                    missingId = R.id.tvBottomOrientation
                    if (ng.g0_2.D(R.id.tvBottomOrientation, view) as TextView? == null) break
                    missingId = R.id.tvLeftOrientation
                    if (ng.g0_2.D(R.id.tvLeftOrientation, view) as TextView? == null) break
                    missingId = R.id.tvOrientation
                    if (ng.g0_2.D(R.id.tvOrientation, view) as TextView? == null) break
                    missingId = R.id.tvRightOrientation
                    if (ng.g0_2.D(R.id.tvRightOrientation, view) as TextView? == null) break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    missingId = R.id.tvTopOrientation
                    if (ng.g0_2.D(R.id.tvTopOrientation, view) as TextView? == null) break
                    missingId = R.id.vertical_guideline
                    if (ng.g0_2.D(R.id.vertical_guideline, view) as Guideline? == null) break
                    return FragmentOrientationBinding(view as ConstraintLayout, bottomOrientation, btnCancel, btnSave,
                        ivBottomOrientation, ivLeftOrientation, ivRightOrientation, ivTopOrientation, leftOrientation,
                        rbBottomOrientation, rbLeftOrientation, rbRightOrientation, rbTopOrientation, rightOrientation,
                        toolbar, topOrientation, tvTitle)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            15 -> {
                // Selector 15 keeps the advanced video switch, the resolution row, the toolbar,
                // two text views and a view stub. The background, guidelines and two labels are
                // only checked.
                val view = (captured as VideoRecordingFragment).layoutInflater.inflate(R.layout.fragment_video_recording, null, false)
                var missingId = R.id.advance_video_switch
                do {
                    val advanceVideoSwitch = ng.g0_2.D(R.id.advance_video_switch, view) as SwitchCompat? ?: break
                    missingId = R.id.clBackground
                    if (ng.g0_2.D(R.id.clBackground, view) as ConstraintLayout? == null) break
                    missingId = R.id.guideline_end
                    if (ng.g0_2.D(R.id.guideline_end, view) as Guideline? == null) break
                    missingId = R.id.guideline_start
                    if (ng.g0_2.D(R.id.guideline_start, view) as Guideline? == null) break
                    missingId = R.id.resolution_ll
                    val resolutionLayout = ng.g0_2.D(R.id.resolution_ll, view) as LinearLayout? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.tvResolutionValue
                    val tvResolutionValue = ng.g0_2.D(R.id.tvResolutionValue, view) as TextView? ?: break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    missingId = R.id.tvTransparentBg
                    if (ng.g0_2.D(R.id.tvTransparentBg, view) as TextView? == null) break
                    missingId = R.id.video_settings
                    if (ng.g0_2.D(R.id.video_settings, view) as TextView? == null) break
                    missingId = R.id.view_stub
                    val viewStub = ng.g0_2.D(R.id.view_stub, view) as ViewStub? ?: break
                    return FragmentVideoRecordingBinding(view as ConstraintLayout, advanceVideoSwitch, resolutionLayout, toolbar,
                        tvResolutionValue, tvTitle, viewStub)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            16 -> {
                // Selector 16 builds the resize screen binding. In the middle it checks the nested
                // native ad include and builds its small binding before going on to the sliders
                // and labels.
                val view = (captured as ResizeFragment).layoutInflater.inflate(R.layout.fragment_resize, null, false)
                var missingId = R.id.btnCancel
                do {
                    val btnCancel = ng.g0_2.D(R.id.btnCancel, view) as MaterialButton? ?: break
                    missingId = R.id.btnSave
                    val btnSave = ng.g0_2.D(R.id.btnSave, view) as MaterialButton? ?: break
                    missingId = R.id.guideline
                    if (ng.g0_2.D(R.id.guideline, view) as Guideline? == null) break
                    missingId = R.id.image1
                    if (ng.g0_2.D(R.id.image1, view) as ImageFilterView? == null) break
                    missingId = R.id.layout_native_ads_resize
                    // The include is found through missingId like any other view. Its own children
                    // below throw directly with their own ids instead.
                    val nativeAdView = ng.g0_2.D(R.id.layout_native_ads_resize, view) ?: break
                    val adContainer = ng.g0_2.D(R.id.admob_native_container, nativeAdView) as FrameLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + nativeAdView.resources.getResourceName(R.id.admob_native_container))
                    // The background card must be present in the include, but the ad binding does
                    // not keep it.
                    if (ng.g0_2.D(R.id.background_card, nativeAdView) as MaterialCardView? == null) {
                        throw NullPointerException("Missing required view with ID: " + nativeAdView.resources.getResourceName(R.id.background_card))
                    }
                    val loadingAd = ng.g0_2.D(R.id.loading_ad, nativeAdView) as ShimmerFrameLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + nativeAdView.resources.getResourceName(R.id.loading_ad))
                    val adRoot = nativeAdView as ConstraintLayout
                    // This is the same shape as the banner binding in selector 8: the include's
                    // root is passed twice, followed by 0.
                    val nativeAdBinding = NativeAdContainerBinding(adRoot, adContainer, loadingAd, adRoot, 0)
                    missingId = R.id.scrollView
                    if (ng.g0_2.D(R.id.scrollView, view) as ScrollView? == null) break
                    missingId = R.id.sliderHeight
                    val sliderHeight = ng.g0_2.D(R.id.sliderHeight, view) as Slider? ?: break
                    missingId = R.id.sliderOpacity
                    val sliderOpacity = ng.g0_2.D(R.id.sliderOpacity, view) as Slider? ?: break
                    missingId = R.id.sliderWidth
                    val sliderWidth = ng.g0_2.D(R.id.sliderWidth, view) as Slider? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.topview
                    val topView = ng.g0_2.D(R.id.topview, view) as ImageFilterView? ?: break
                    missingId = R.id.tvHeight
                    if (ng.g0_2.D(R.id.tvHeight, view) as TextView? == null) break
                    missingId = R.id.tvHeightDesc
                    if (ng.g0_2.D(R.id.tvHeightDesc, view) as TextView? == null) break
                    missingId = R.id.tvOpacity
                    if (ng.g0_2.D(R.id.tvOpacity, view) as TextView? == null) break
                    missingId = R.id.tvOpacityDesc
                    if (ng.g0_2.D(R.id.tvOpacityDesc, view) as TextView? == null) break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    missingId = R.id.tvWidth
                    if (ng.g0_2.D(R.id.tvWidth, view) as TextView? == null) break
                    missingId = R.id.tvWidthDesc
                    if (ng.g0_2.D(R.id.tvWidthDesc, view) as TextView? == null) break
                    return FragmentResizeBinding(view as ConstraintLayout, btnCancel, btnSave, nativeAdBinding, sliderHeight,
                        sliderOpacity, sliderWidth, toolbar, topView, tvTitle)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            17 -> {
                // Selector 17 checks each chip by id but keeps only the two chip groups, the edit
                // text, the submit button, the toolbar and the title.
                val view = (captured as FeedbackFragment).layoutInflater.inflate(R.layout.fragment_feedback, null, false)
                var missingId = R.id.chip1
                do {
                    if (ng.g0_2.D(R.id.chip1, view) as Chip? == null) break
                    missingId = R.id.chip2
                    if (ng.g0_2.D(R.id.chip2, view) as Chip? == null) break
                    missingId = R.id.chip3
                    if (ng.g0_2.D(R.id.chip3, view) as Chip? == null) break
                    missingId = R.id.chip4
                    if (ng.g0_2.D(R.id.chip4, view) as Chip? == null) break
                    missingId = R.id.chip5
                    if (ng.g0_2.D(R.id.chip5, view) as Chip? == null) break
                    missingId = R.id.chip_difficult
                    if (ng.g0_2.D(R.id.chip_difficult, view) as Chip? == null) break
                    missingId = R.id.chip_easy
                    if (ng.g0_2.D(R.id.chip_easy, view) as Chip? == null) break
                    missingId = R.id.chip_neutral
                    if (ng.g0_2.D(R.id.chip_neutral, view) as Chip? == null) break
                    missingId = R.id.chip_v_difficult
                    if (ng.g0_2.D(R.id.chip_v_difficult, view) as Chip? == null) break
                    missingId = R.id.chip_v_easy
                    if (ng.g0_2.D(R.id.chip_v_easy, view) as Chip? == null) break
                    missingId = R.id.details_edit_text
                    val detailsEditText = ng.g0_2.D(R.id.details_edit_text, view) as EditText? ?: break
                    missingId = R.id.ease_use_chip_group
                    val easeUseChipGroup = ng.g0_2.D(R.id.ease_use_chip_group, view) as ChipGroup? ?: break
                    missingId = R.id.features_chip_group
                    val featuresChipGroup = ng.g0_2.D(R.id.features_chip_group, view) as ChipGroup? ?: break
                    missingId = R.id.guideline_end
                    if (ng.g0_2.D(R.id.guideline_end, view) as Guideline? == null) break
                    missingId = R.id.guideline_start
                    if (ng.g0_2.D(R.id.guideline_start, view) as Guideline? == null) break
                    missingId = R.id.submit_button
                    val submitButton = ng.g0_2.D(R.id.submit_button, view) as MaterialButton? ?: break
                    missingId = R.id.toolbar
                    val toolbar = ng.g0_2.D(R.id.toolbar, view) as Toolbar? ?: break
                    missingId = R.id.tv_ease_use
                    if (ng.g0_2.D(R.id.tv_ease_use, view) as TextView? == null) break
                    missingId = R.id.tv_ease_use_desc
                    if (ng.g0_2.D(R.id.tv_ease_use_desc, view) as TextView? == null) break
                    missingId = R.id.tv_feature_satisfaction
                    if (ng.g0_2.D(R.id.tv_feature_satisfaction, view) as TextView? == null) break
                    missingId = R.id.tv_feature_satisfaction_desc
                    if (ng.g0_2.D(R.id.tv_feature_satisfaction_desc, view) as TextView? == null) break
                    missingId = R.id.tv_feedback_desc
                    if (ng.g0_2.D(R.id.tv_feedback_desc, view) as TextView? == null) break
                    missingId = R.id.tv_feedback_txt
                    if (ng.g0_2.D(R.id.tv_feedback_txt, view) as TextView? == null) break
                    missingId = R.id.tv_share_thoughts
                    if (ng.g0_2.D(R.id.tv_share_thoughts, view) as TextView? == null) break
                    missingId = R.id.tvTitle
                    val tvTitle = ng.g0_2.D(R.id.tvTitle, view) as TextView? ?: break
                    return FragmentFeedbackBinding(view as ConstraintLayout, detailsEditText, easeUseChipGroup, featuresChipGroup,
                        submitButton, toolbar, tvTitle)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            18 -> {
                // Selector 18 checks the help layout's views itself and then hands the view to
                // HelpBinding.bind. The locals found here are used only for their null checks.
                val view = (captured as ZenteNixHelpFragment).layoutInflater.inflate(R.layout.fragment_dynamic_island_help, null, false)
                var missingId = R.id.btn_next
                do {
                    val btnNext = ng.g0_2.D(R.id.btn_next, view) as MaterialButton? ?: break
                    missingId = R.id.btn_skip
                    val btnSkip = ng.g0_2.D(R.id.btn_skip, view) as TextView? ?: break
                    missingId = R.id.cl_layout
                    val clLayout = ng.g0_2.D(R.id.cl_layout, view) as ConstraintLayout? ?: break
                    missingId = R.id.desc_text
                    val descText = ng.g0_2.D(R.id.desc_text, view) as TextView? ?: break
                    missingId = R.id.heading_text
                    val headingText = ng.g0_2.D(R.id.heading_text, view) as TextView? ?: break
                    missingId = R.id.heading_text_2
                    val headingText2 = ng.g0_2.D(R.id.heading_text_2, view) as TextView? ?: break
                    missingId = R.id.imageView6
                    if (ng.g0_2.D(R.id.imageView6, view) as ImageView? == null) break
                    missingId = R.id.main_imageview
                    val mainImageView = ng.g0_2.D(R.id.main_imageview, view) as ImageView? ?: break
                    // bind receives the already inflated view and does its own lookups. The checks
                    // above only make sure a missing view is reported with missingId.
                    return FragmentZenteNixHelpBinding.bind(view)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            19 -> {
                // Selector 19 checks five splash views and keeps the animation view and the
                // progress indicator.
                val view = (captured as SplashFragment).layoutInflater.inflate(R.layout.fragment_splash, null, false)
                var missingId = R.id.appDescTv
                do {
                    if (ng.g0_2.D(R.id.appDescTv, view) as TextView? == null) break
                    missingId = R.id.appNameTv
                    if (ng.g0_2.D(R.id.appNameTv, view) as TextView? == null) break
                    missingId = R.id.lottieAnimationView
                    // The animation view is not cast, so any view type with this id is accepted.
                    val lottieAnimationView = ng.g0_2.D(R.id.lottieAnimationView, view) ?: break
                    missingId = R.id.progressIndicator
                    val progressIndicator = ng.g0_2.D(R.id.progressIndicator, view) as LinearProgressIndicator? ?: break
                    missingId = R.id.progressTv
                    if (ng.g0_2.D(R.id.progressTv, view) as TextView? == null) break
                    return FragmentSplashBinding(view as ConstraintLayout, lottieAnimationView, progressIndicator)
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // With selector 20, invoke always throws UnsupportedOperationException, whatever
            // captured holds.
            20 -> {
                // The decompiler left this library lambda as md.p_2(captured as t0.i_2); no library on
                // the class path has a matching class, and nothing in the app builds selector 20.
                throw UnsupportedOperationException("DispatchFunction selector 20 has no library target")
            }
            21 -> {
                this.runUnit()
                return Unit
            }
            // Selector 22 needs an object array. A primitive array such as IntArray is not an
            // Array<*>, so it fails the cast.
            22 -> {
                return (captured as Array<*>).iterator()
            }
            // Selector 23 returns captured unchanged, including null.
            23 -> {
                return captured
            }
            // Selector 24 builds the descriptor of a polymorphic serializer. It has OPEN kind, no
            // type parameters, and elements added by a builder lambda, and is then tied to the
            // serializer's base class.
            24 -> {
                val polymorphicKind = PolymorphicKind.OPEN
                val typeParameters = arrayOf<SerialDescriptor>()
                val serializer = captured as PolymorphicSerializer<*>
                // The builder is a DispatchLambda made from the serializer and 28, cast to the
                // builder function type that buildSerialDescriptor expects.
                val descriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", polymorphicKind, *typeParameters, builder = DispatchLambda(serializer, 28) as (ClassSerialDescriptorBuilder) -> Unit)
                // withContext attaches the base class to the descriptor, so its serial name also
                // carries that class. For a base class Shape the name reads
                // kotlinx.serialization.Polymorphic<Shape>.
                return descriptor.withContext(serializer.baseClass)
            }
            // Selector 25 computes a descriptor hash from the descriptor together with its type
            // parameter descriptors. A new value is computed on each call.
            25 -> {
                val descriptor = captured as SerialDescriptorImpl
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            else -> {
                // Selectors above 25 read the connection's TLS handshake. The !! throws
                // NullPointerException for a connection without a handshake, such as plain HTTP.
                val certificatesSupplier: Handshake = (captured as RealConnection).handshake()!!
                val certificates = certificatesSupplier.peerCertificates as Iterable<Certificate>
                // Each peer certificate is cast to X509Certificate, and any other certificate type
                // throws ClassCastException. map returns a new list in the handshake's order.
                return certificates.map { it as X509Certificate }
            }
        }
    }
}

// The decompiler left the binding lookups under the obfuscated name of ViewBindings.findChildViewById
// (arguments id, root), which util.CoroutineScopes already offers in that order.
private object ng {
    /**
     * Holds D, the single child-view lookup that every binding branch of DispatchFunction uses. A
     * null result from it is what makes a branch break to its missing-view exception.
     */
    object g0_2 {
        /**
         * Forwards the id and the root view, in that order, to
         * util.CoroutineScopes.findChildViewById and returns its result unchanged.
         */
        fun D(id: Int, view: View): View? = util.CoroutineScopes.findChildViewById(id, view)
    }
}
