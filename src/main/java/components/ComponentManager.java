/*
 * Lazily builds and caches a fragment's dependency component from the application of the
 * fragment's host activity, and subclasses choose the component type by overriding
 * createComponent. The static unwrap helper walks a chain of context wrappers down to its
 * activity.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.example.controlcenter.MyApplication;

import provider.AppComponent;

/** Builds a fragment's component once its host activity is known. */
public class ComponentManager {
    private final Fragment fragment;
    private Object component;

    public ComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The first call needs the fragment attached, since requireActivity throws otherwise; later
     * calls return the cached object without touching the fragment.
     */
    public Object generatedComponent() {
        if (component == null) {
            component = createComponent(MyApplication.from(fragment.requireActivity()));
        }
        return component;
    }

    protected Object createComponent(MyApplication application) {
        return new AppComponent(application);
    }

    /** The activity that a fragment's context wrapper stands on. */
    public static Context unwrap(ContextWrapper wrapper) {
        // Starts from the base context, not the wrapper itself, and stops at the first Activity or
        // non-wrapper context. For example, wrapper to ContextThemeWrapper to Activity returns the
        // Activity, while a chain that holds no Activity returns its innermost context.
        Context context = wrapper.getBaseContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
