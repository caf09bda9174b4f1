/*
 * Checks that a launchable app found by the package manager appears in the custom-control list as
 * a "more_apps" row. Tapping that row moves it directly above the "More apps" header and marks it
 * "included", and the test checks that the change reaches the Room table and is still there in a
 * fresh activity. The database instance is shared across tests, so each test starts by emptying it
 * on a worker thread. List loading and row writes happen off the main thread, so await idles the
 * main looper and polls a callable until it returns non-null. After each activity closes, the test
 * waits for the view model scope's child jobs to finish, so no write runs into the next test.
 */
package com.example.controlcenter.ui.fragments.home.customcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.PackageModel;
import com.example.controlcenter.room.CustomControlsDB;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.lifecycle.ViewModelKt;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

@RunWith(RobolectricTestRunner.class)
public class CustomControlFragmentTest {

    /**
     * Package name of the fake launcher activity; rows in the adapter are matched against it by
     * package name.
     */
    private static final String NOTES = "com.example.notes";

    /** The database is one per process and outlives a test: start from an empty table, as a first run does. */
    @Before
    public void emptyTable() throws Exception {
        CustomControlsDB db = CustomControlsDB.Companion.getInstance(RuntimeEnvironment.getApplication());
        // get() blocks until clearAllTables has finished on the worker thread, so the test body
        // never sees rows left by an earlier test.
        Executors.newSingleThreadExecutor().submit(() -> { db.clearAllTables(); return null; }).get();
    }

    @Test
    public void tappedAppIsAddedAndStoredWhereThePanelReadsIt() throws Exception {
        // The activity is registered under ACTION_MAIN with the LAUNCHER category, the pair a
        // query for launchable apps matches.
        HomeScreens.installActivity(new ComponentName(NOTES, NOTES + ".Main"),
                new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = HomeScreens.start();
        CustomControlFragment fragment = (CustomControlFragment) HomeScreens.open(controller, R.id.customControlFragment);
        List<PackageModel> rows = fragment.controlsAdapter.getPackages();
        // The lambda yields null until the row shows up, which keeps await polling; once it
        // appears, its adapter position becomes the result.
        int index = await(() -> indexOf(rows, NOTES) >= 0 ? indexOf(rows, NOTES) : null);
        assertEquals("more_apps", rows.get(index).getCurrentType());

        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on the row being on screen after the await.
        fragment.getBinding().recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();

        // The header is itself a row whose package name equals the localized "More apps" string;
        // included apps sit above it, so with the header at 5 the tapped app must be at 4.
        int moreApps = indexOf(rows, fragment.getString(R.string.more_apps));
        assertEquals(moreApps - 1, indexOf(rows, NOTES));
        assertEquals("included", rows.get(moreApps - 1).getCurrentType());
        // The database write is asynchronous, so storedRow is polled until the row exists rather
        // than read once.
        PackageModel stored = await(() -> storedRow(NOTES));
        assertEquals("included", stored.getCurrentType());

        // Leaving stores the list again; those writes end before the test does.
        Job writes = JobKt.getJob(ViewModelKt.getViewModelScope(fragment.getViewModel()).getCoroutineContext());
        controller.close();
        // The job was taken before close so the same scope can be watched afterwards; Sequence.all
        // is true only when every child job has completed, and also when there are no children.
        await(() -> SequencesKt.all(writes.getChildren(), Job::isCompleted) ? true : null);

        // Opened again, the list shows the stored app among the included ones.
        ActivityController<MainActivity> again = HomeScreens.start();
        CustomControlFragment reopened = (CustomControlFragment) HomeScreens.open(again, R.id.customControlFragment);
        List<PackageModel> reloaded = reopened.controlsAdapter.getPackages();
        // The header row appearing marks the reloaded list as filled, and only then is the app
        // looked up.
        await(() -> indexOf(reloaded, reopened.getString(R.string.more_apps)) >= 0 ? true : null);
        assertTrue(indexOf(reloaded, NOTES) >= 0);
        assertEquals("included", reloaded.get(indexOf(reloaded, NOTES)).getCurrentType());
        // The same wait as above, for the second activity, so its writes do not overlap the next
        // test's table clear.
        Job reopenedWrites = JobKt.getJob(ViewModelKt.getViewModelScope(reopened.getViewModel()).getCoroutineContext());
        again.close();
        await(() -> SequencesKt.all(reopenedWrites.getChildren(), Job::isCompleted) ? true : null);
    }

    /**
     * Linear scan returning the first row with that package name, or -1 when none matches; callers
     * test for >= 0.
     */
    private static int indexOf(List<PackageModel> rows, String packageName) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getPackageName().equals(packageName)) return i;
        }
        return -1;
    }

    /** The panel's read of the custom controls table, off the main thread as Room requires. */
    private static PackageModel storedRow(String packageName) throws Exception {
        // getAll runs on a worker thread and get() waits for it; a missing package gives null,
        // which await treats as "not yet".
        List<PackageModel> all = Executors.newSingleThreadExecutor().submit(() ->
                CustomControlsDB.Companion.getInstance(RuntimeEnvironment.getApplication()).customControlsDao().getAll()).get();
        for (PackageModel row : all) {
            if (row.getPackageName().equals(packageName)) return row;
        }
        return null;
    }

    /** The list loads and the row is written on the IO dispatcher: wait for them. */
    private static <T> T await(Callable<T> value) throws Exception {
        // Up to 100 tries with 50 ms sleeps, so about five seconds plus idle time before an
        // AssertionError. Each try idles the main looper first, so results posted back to the main
        // thread are applied before the callable reads them.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
