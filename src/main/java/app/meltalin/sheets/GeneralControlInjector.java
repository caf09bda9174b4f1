package app.meltalin.sheets;

/** Marks the fragment component as able to inject GeneralControlFragment. */
public interface GeneralControlInjector {
}
