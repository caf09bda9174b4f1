// Stand-in for the ad-loader library's listener (its packages appear here as adloaders, banner and
// interstitial): the full-screen and banner events the app's AdCallbackWrapper forwards to it.
package adloaders;

public interface AdLoaderListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdOpened();
}
