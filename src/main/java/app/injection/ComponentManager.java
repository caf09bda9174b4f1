/*
 * Supplies the parent manager with a FragmentComponent built from the application through
 * createComponent, and makes the parent's generatedComponent() and unwrap() callable from outside
 * as component() and the static findActivity.
 */
package app.injection;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.example.controlcenter.MyApplication;

import app.provider.FragmentComponent;

/** GeneralControlFragment's component manager. */
public final class ComponentManager extends components.ComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }

    public Object component() {
        return generatedComponent();
    }

    @Override
    protected Object createComponent(MyApplication application) {
        return new FragmentComponent(application);
    }

    public static Context findActivity(ComponentContextWrapper wrapper) {
        return unwrap(wrapper);
    }
}
