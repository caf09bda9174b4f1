// Stand-in for a builder that R8 shared between several ExoPlayer classes, under the name
// app/ads/CallbackDispatcher uses. kind says which class it builds; CallbackDispatcher builds
// only kind 21, the request metadata of a media item (RequestInfo).
package shared;

import android.net.Uri;
import android.os.Bundle;

public final class SharedBuilder {
    public final int kind;
    public final int flags;

    public Uri uri;
    public String data;
    public Bundle extras;

    public SharedBuilder(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }
}
