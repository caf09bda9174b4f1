package components;

import android.app.Activity;

import com.example.controlcenter.MyApplication;

import di.ActivityComponent;

/** Builds an activity's component once, from the application that owns the singletons. */
public final class ActivityComponentManager {
    private final Activity activity;
    private ActivityComponent component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object getGeneratedComponent() {
        if (component == null) {
            component = new ActivityComponent(MyApplication.from(activity));
        }
        return component;
    }
}
