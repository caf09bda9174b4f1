// Stand-in for the ad-loader library's InterstitialNonPersonalizedAdLoader: only the listener the app forwards the ad's events to.
package interstitial;

import adloaders.AdLoaderListener;

public class InterstitialNonPersonalizedAdLoader {
    public AdLoaderListener listener;
}
