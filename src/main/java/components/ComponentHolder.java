/*
 * Gives the island fragments a component manager whose component is an AppEntryPoint instead of
 * the base AppComponent. The component is built once, on the first getComponent call. findActivity
 * lets these fragments reach their activity through unwrap.
 */
package components;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.example.controlcenter.MyApplication;

import provider.AppEntryPoint;

/** The island fragments' component manager. */
public final class ComponentHolder extends ComponentManager {
    public ComponentHolder(Fragment fragment) {
        super(fragment);
    }

    public Object getComponent() {
        return generatedComponent();
    }

    @Override
    protected Object createComponent(MyApplication application) {
        return new AppEntryPoint(application);
    }

    public static Context findActivity(ComponentContextWrapper wrapper) {
        return unwrap(wrapper);
    }
}
