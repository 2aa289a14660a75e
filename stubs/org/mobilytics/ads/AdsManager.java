// Stand-in for the Mobilytics SDK's video ads (an ad service, not rebuilt here): initSdks reports
// success, loadAds makes one ad ready, and playAd runs the listener through a whole ad and uses
// the ad up.
package org.mobilytics.ads;

import android.app.Activity;
import android.util.Log;

public class AdsManager {

    private static final String TAG = "AdsManager";
    private static final AdsManager instance = new AdsManager();

    private boolean adReady = false;

    public static AdsManager getInstance() {
        return instance;
    }

    public void initSdks(Activity activity, InitSdksListener listener) {
        Log.d(TAG, "initSdks");
        listener.onInitResult(0);
    }

    public void loadAds(Activity activity, LoadAdsListener listener) {
        adReady = true;
        Log.d(TAG, "loadAds: one ad ready");
        listener.onLoadResult(0);
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void playAd(PlayAdListener listener) {
        adReady = false;
        Log.d(TAG, "playAd");
        listener.onStart();
        listener.onAdComplete();
        listener.onAdClose();
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
