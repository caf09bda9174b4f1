// Stand-in for ExoPlayer's MediaItem, under the name app/ads/CallbackDispatcher uses: an item's
// id, clip, live settings, metadata and request. Its bundle decoder is the project's
// CallbackDispatcher kind 20.
package media;

import app.ads.CallbackDispatcher;

public final class MediaEntry implements BundleValue {
    public static final BundleCreator CREATOR = new CallbackDispatcher(20);

    public final String mediaId;
    public final ClipProperties clipProperties;
    /** Where and how to load the item; a decoded item has none. */
    public final Object localConfiguration;
    public final LiveSettings liveSettings;
    public final MediaInfo mediaInfo;
    public final RequestInfo requestInfo;

    public MediaEntry(String mediaId, ClipProperties clipProperties, Object localConfiguration,
                      LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.mediaId = mediaId;
        this.clipProperties = clipProperties;
        this.localConfiguration = localConfiguration;
        this.liveSettings = liveSettings;
        this.mediaInfo = mediaInfo;
        this.requestInfo = requestInfo;
    }
}
