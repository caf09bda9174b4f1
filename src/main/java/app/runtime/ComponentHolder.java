package app.runtime;

/** A fragment that builds its own injection component (see app.injection.ComponentManager). */
public interface ComponentHolder {
    Object component();
}
