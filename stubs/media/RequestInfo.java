// Stand-in for ExoPlayer's MediaItem.RequestMetadata, under the name app/ads/CallbackDispatcher
// uses: the uri, search query and extras that asked for a media item. Its bundle decoder is the
// project's CallbackDispatcher kind 23.
package media;

import android.net.Uri;
import android.os.Bundle;

import app.ads.CallbackDispatcher;
import shared.SharedBuilder;

public final class RequestInfo implements BundleValue {
    public static final RequestInfo EMPTY = new RequestInfo(new SharedBuilder(21, 0));
    public static final BundleCreator CREATOR = new CallbackDispatcher(23);

    public final Uri mediaUri;
    public final String searchQuery;
    public final Bundle extras;

    public RequestInfo(SharedBuilder builder) {
        mediaUri = builder.uri;
        searchQuery = builder.data;
        extras = builder.extras;
    }
}
