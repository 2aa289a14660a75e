package com.branenex.offersrings.appwall;

/**
 * Callbacks of the app wall: its loading, the ads shown on it and its closing.
 */
public interface AppWallListener {
    void onAppWallReady();

    void onError(Throwable e);

    void onAdClicked(String name);

    void onAdOpened(String name);

    void onAdDismissed(String name);

    void onAppWallClosed();
}
