package hilt;

/** An activity that builds its own injection component (see components.ActivityComponentManager). */
public interface ComponentManager {
    Object getGeneratedComponent();
}
