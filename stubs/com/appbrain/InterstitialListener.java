// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

/**
 * Load and show events of one InterstitialBuilder.
 */
public interface InterstitialListener {

    enum InterstitialError {
        NO_FILL,
        NETWORK_ERROR
    }

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);

    void onPresented();

    void onDismissed(boolean wasClicked);
}
