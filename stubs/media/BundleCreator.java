// Stand-in for ExoPlayer's Bundleable.Creator, under the name app/ads/CallbackDispatcher uses
// (it implements one creator per kind).
package media;

import android.os.Bundle;

public interface BundleCreator {
    BundleValue fromBundle(Bundle bundle);
}
