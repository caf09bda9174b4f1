package app.permissions2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.PermissionModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.state.AppState;
import app.ui.binding.RootOnlyBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the screens that ask for permissions: the checks, the permission pages of the
 * control-centre sheet, the request launchers (their results go to PermissionCallback) and the
 * location lookup. Written in Java so that subclasses may keep private fields of the same names.
 */
public abstract class PermissionFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();

    /** The island sheet's "allow" action for a permission name; the last sheet set up owns it. */
    public static Function1<String, Unit> permissionListener;

    /** The screen that permission results are reported to; the last screen that asked owns it. */
    public static AppState permissionCallback;

    public final ActivityResultLauncher<String[]> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new PermissionCallback(this, 1)::onActivityResult);
    public final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this, 2)::onActivityResult);
    public final ActivityResultLauncher<String> microphonePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this, 3)::onActivityResult);
    public final ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this, 4)::onActivityResult);

    /** The system screens of the control-centre sheet's pages; see onSettingsResult. */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);

    /**
     * The sheet's allow button: opens the system screen of a control-centre page, the overlay
     * permission's app page or the accessibility services list.
     */
    public void requestPermission(PermissionModel page) {
        if (page.getPermissionName().equals(getString(R.string.overlayPermission))) {
            settingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName())));
        } else {
            settingsLauncher.launch(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    /**
     * Back from a system screen (which answers RESULT_CANCELED whatever the user did): a newly
     * granted overlay pages the sheet on, and with nothing left to grant the control centre is on.
     */
    private void onSettingsResult(ActivityResult result) {
        new PermissionCallback(this, 0).onActivityResult(result);
        if (permissionCallback == null) {
            return;
        }
        if (Settings.canDrawOverlays(requireContext())) {
            permissionCallback.onOverlayPermissionGranted();
        }
        if (getPermissions(requireContext()).isEmpty()) {
            permissionCallback.onAccessibilityPermissionGranted();
        }
    }

    /** Shown while the current location is fetched; set by the screen that shows it. */
    public AlertDialog fetchingLocationDialogue;
    private RootOnlyBinding fetchingLocationBinding;

    public final RootOnlyBinding getFetchingLocationBinding() {
        if (fetchingLocationBinding == null) {
            fetchingLocationBinding = (RootOnlyBinding) new LocationDialogFactory(this, 0).invoke();
        }
        return fetchingLocationBinding;
    }

    public final void dismissLocationDialog() {
        if (fetchingLocationDialogue != null) {
            fetchingLocationDialogue.dismiss();
        }
    }

    /** Whether the app may draw over other apps (MIUI also gates home-screen widgets by it). */
    public static boolean isOverlayOpAllowed(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    /** The interstitial before adding a widget is shown only when the widget can then be added. */
    public static boolean canShowAd(Activity activity) {
        return isOverlayOpAllowed(activity);
    }

    public boolean isAccessibilityServiceEnabled() {
        Context context = requireContext();
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public boolean isNotificationListenerEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(requireContext()).contains(requireContext().getPackageName());
    }

    public boolean isNotificationAccessGranted() {
        return isNotificationListenerEnabled();
    }

    public void enableNotificationListenerPermission(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /**
     * The control-centre pages still to grant: drawing over apps, then the accessibility service
     * (granting the last one turns the control centre on).
     */
    public List<PermissionModel> getPermissions(Context context) {
        List<PermissionModel> pages = new ArrayList<>();
        if (!Settings.canDrawOverlays(context)) {
            pages.add(new PermissionModel(context.getString(R.string.overlayPermission),
                    context.getString(R.string.overlayPermissionDesc), R.raw.overlay_permission, false));
        }
        if (!isAccessibilityServiceEnabled()) {
            pages.add(new PermissionModel(context.getString(R.string.accessibilityPermission),
                    context.getString(R.string.accessibilityPermissionDesc), R.raw.accessibility, false));
        }
        return pages;
    }

    /** True when every page of the list is granted. */
    public boolean checkPermissionStatus(List<?> pages) {
        for (Object page : pages) {
            if (!isGranted(page, page instanceof PermissionModel)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The page to show after page index: back steps one page back; otherwise the first page from
     * index on whose permission is still missing, or index itself when none is. Control-centre
     * pages are PermissionModels, island pages permission names.
     */
    public int getPermissionIndex(int index, boolean back, List<?> pages, boolean controlCentre) {
        if (back) {
            return Math.max(index - 1, 0);
        }
        for (int i = index; i < pages.size(); i++) {
            if (!isGranted(pages.get(i), controlCentre)) {
                return i;
            }
        }
        return index;
    }

    private boolean isGranted(Object page, boolean controlCentre) {
        Context context = requireContext();
        if (controlCentre) {
            PermissionModel model = (PermissionModel) page;
            String name = model.getPermissionName();
            if (name.equals(getString(R.string.accessibilityPermission))) return isAccessibilityServiceEnabled();
            if (name.equals(getString(R.string.overlayPermission))) return Settings.canDrawOverlays(context);
            if (name.equals(getString(R.string.notificationListenerPermission))) return isNotificationListenerEnabled();
            return model.isGranted();
        }
        switch ((String) page) {
            case "ACCESSIBILITY":
                return isAccessibilityServiceEnabled();
            case "Notification":
                return isNotificationListenerEnabled();
            case "DND":
                return context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
            default:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** The city at a position, or a failure text that the location callbacks recognise. */
    @SuppressWarnings("deprecation")
    public String reverseGeocode(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "Location not found";
            }
            Address address = addresses.get(0);
            String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            return city != null ? city : address.getAdminArea() != null ? address.getAdminArea() : "Location not found";
        } catch (IOException | IllegalArgumentException e) {
            return "Resolution failed: " + e.getMessage();
        }
    }
}
