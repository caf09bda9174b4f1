package inject;

/** A fragment that builds its own injection component (see components.ComponentHolder). */
public interface ComponentSupplier {
    Object getComponent();
}
