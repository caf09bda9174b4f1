/*
 * Gives the island fragments' components the application object, which is stored once at
 * construction and never replaced.
 */
package provider;

import com.example.controlcenter.MyApplication;

import app.island.IslandControlsComponent;
import app.island.ZenteNixComponent;

/** The component of the island fragments (app.island.Hilt*FragmentBase). */
public final class AppEntryPoint implements ZenteNixComponent, IslandControlsComponent {
    public final MyApplication singletonComponent;

    public AppEntryPoint(MyApplication singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
