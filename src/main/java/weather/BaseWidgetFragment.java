package weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.controlcenter.MyApplication;
import com.google.android.gms.tasks.CancellationTokenSource;

import app.adapters.WidgetsDetailAdapter;
import app.callbacks.ActionCallback;
import app.callbacks.LocationCallback;
import app.permissions2.PermissionFragment;
import app.prefs.ControlCenterPrefs;

/**
 * Base of the weather widget screen: injects its adapter and prefs, asks for the location
 * permission and looks up the current city.
 */
public abstract class BaseWidgetFragment extends PermissionFragment {
    public final String logTag = TAG;
    public WidgetsDetailAdapter adapter;
    public ControlCenterPrefs sharedPrefs;

    public final ActivityResultLauncher<String[]> getPermissionLauncher() {
        return locationPermissionLauncher;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sharedPrefs = MyApplication.from(context).sharedPrefs();
        adapter = new WidgetsDetailAdapter();
    }

    /**
     * Fetches the current position once; its city goes through dismissLocationDialog to the
     * screen (ActionCallback 5, then 8), or a failure text when there is no fix.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LocationManager manager = activity.getSystemService(LocationManager.class);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        CancellationTokenSource cancellation = new CancellationTokenSource();
        ActionCallback onResult = new ActionCallback(5, this, new ActionCallback(8, activity, this));
        LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(activity),
                location -> new LocationCallback(activity, cancellation, this, onResult, 1).invoke(location));
    }
}
