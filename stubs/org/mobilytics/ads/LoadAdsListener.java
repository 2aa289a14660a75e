// Stand-in for the Mobilytics SDK's load callback (an ad service, not rebuilt here).
package org.mobilytics.ads;

public interface LoadAdsListener {
    void onLoadResult(int code);

    void onError(String message);

    void onAdRequestResult(int code, String message);
}
