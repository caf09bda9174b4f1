// Stand-in for the ad-loader library's AdaptiveBannerAdLoader: only the listener the app forwards the ad's events to.
package banner;

import adloaders.AdLoaderListener;

public class AdaptiveBannerAdLoader {
    public AdLoaderListener listener;
}
