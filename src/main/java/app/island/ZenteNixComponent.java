package app.island;

/** Marks the fragment component as able to inject ZenteNixFragment. */
public interface ZenteNixComponent {
}
