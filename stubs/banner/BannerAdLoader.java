// Stand-in for the ad-loader library's BannerAdLoader: only the listener the app forwards the ad's events to.
package banner;

import adloaders.AdLoaderListener;

public class BannerAdLoader {
    public AdLoaderListener listener;
}
