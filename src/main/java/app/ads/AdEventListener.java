package app.ads;

/**
 * Interface for ad event listeners.
 */
public interface AdEventListener {
    /**
     * Callbacks for the shown, dismissed and failed-to-show outcomes of an ad.
     */
    void onAdShown();

    void onAdDismissed();

    void onAdFailedToShow();
}
