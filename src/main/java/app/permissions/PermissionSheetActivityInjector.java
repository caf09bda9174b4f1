package app.permissions;

/** Marks the activity component as able to inject PermissionSheetActivity. */
public interface PermissionSheetActivityInjector {
}
