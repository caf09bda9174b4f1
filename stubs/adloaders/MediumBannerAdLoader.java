// Stand-in for the ad-loader library's MediumBannerAdLoader: only the listener the app forwards the ad's events to.
package adloaders;

public class MediumBannerAdLoader {
    public AdLoaderListener listener;
}
