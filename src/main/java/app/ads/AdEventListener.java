package app.ads;

/**
 * Interface for ad event listeners.
 */
public interface AdEventListener {
    /**
     * Callbacks for an ad's outcomes: shown (its impression), not shown (none held, or it failed to
     * show), and closed after it was shown.
     */
    void onAdShown();

    void onAdNotShown();

    void onAdClosed();
}
