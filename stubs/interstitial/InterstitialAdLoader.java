// Stand-in for the ad-loader library's InterstitialAdLoader: only the listener the app forwards the ad's events to.
package interstitial;

import adloaders.AdLoaderListener;

public class InterstitialAdLoader {
    public AdLoaderListener listener;
}
