// Stand-in for the Mobilytics SDK's init callback (an ad service, not rebuilt here).
package org.mobilytics.ads;

public interface InitSdksListener {
    void onInitResult(int code);

    void onError(String message);
}
