package internal;

/** A fragment that builds its own injection component (see components.ComponentManager). */
public interface GeneratedComponentHolder {
    Object generatedComponent();
}
