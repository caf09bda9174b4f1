package app.permissions;

/** Marks the activity component as able to inject NewPremiumActivity. */
public interface NewPremiumActivityInjector {
}
