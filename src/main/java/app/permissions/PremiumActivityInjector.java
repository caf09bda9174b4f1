package app.permissions;

/** Marks the activity component as able to inject PremiumActivity. */
public interface PremiumActivityInjector {
}
