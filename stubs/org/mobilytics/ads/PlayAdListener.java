// Stand-in for the Mobilytics SDK's playback callback (an ad service, not rebuilt here).
package org.mobilytics.ads;

public interface PlayAdListener {
    void onStart();

    void onAdError(String message);

    void onAdComplete();

    void onAdClose();

    void onAdClick();
}
