package app.zentenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.OverlayBinding;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;

/** AccService bound as the system binds it once the user enables it, and the island it draws. */
public final class IslandService {
    private IslandService() {}

    public static AccService bind() throws RemoteException {
        // The bus scope outlives a test; a cancelled one is replaced when the island shows.
        CoroutineScopeKt.cancel(DynamicMessageBus.scope, null);
        // The island's flags are static and outlive a test too.
        DynamicViewHelper.isExpanded = false;
        DynamicViewHelper.isBluetoothShown = false;
        DynamicViewHelper.isLargeViewShown = false;
        return OverlayBinding.bind();
    }

    public static boolean onScreen(AccService service, View view) {
        WindowManager wm = service.getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(view);
    }

    /**
     * The bus is collected on an IO thread, which holds the next message 3 s (real time) after most
     * kinds, and the views change on the main looper: run it until done.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }
}
