package app.island;

/** Marks the fragment component as able to inject IslandControlsFragment. */
public interface IslandControlsComponent {
}
