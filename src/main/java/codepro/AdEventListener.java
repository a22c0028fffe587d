/*
 * Callbacks for one ad's lifecycle, from loading or failing to load, through opening, leaving the
 * app and completing, to the reward and closing.
 */
package codepro;

/**
 * The events of an ad.
 */
public interface AdEventListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdStarted();

    void onAdLeftApplication();

    void onAdCompleted();

    void onAdClosed();

    void onAdOpened();

    void onRewarded(AdReward reward);
}
