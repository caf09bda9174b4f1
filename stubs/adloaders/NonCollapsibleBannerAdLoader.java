// Stand-in for the ad-loader library's NonCollapsibleBannerAdLoader: only the listener the app forwards the ad's events to.
package adloaders;

public class NonCollapsibleBannerAdLoader {
    public AdLoaderListener listener;
}
