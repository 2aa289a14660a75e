// Stand-in for the StaticAds SDK (an ad service, not rebuilt here): it keeps the placements that
// init registers and logs the banners and interstitials that the real SDK would show.
package com.staticads.lib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StaticAds {

    private static final String TAG = "StaticAds";

    private static final List<String> banners = new ArrayList<>();
    private static final List<String> interstitials = new ArrayList<>();
    private static boolean adsEnabled = true;

    public static void init(List<String> bannerPlacements, List<String> interstitialPlacements, Context context) {
        banners.clear();
        banners.addAll(bannerPlacements);
        interstitials.clear();
        interstitials.addAll(interstitialPlacements);
        Log.d(TAG, "init banners=" + banners + " interstitials=" + interstitials);
    }

    public static void enableAds() {
        adsEnabled = true;
    }

    public static void disableAds() {
        adsEnabled = false;
    }

    public static void onCreateActivity(Activity activity) {
        Log.d(TAG, "onCreateActivity " + activity.getLocalClassName());
    }

    public static void onStartActivity(Activity activity) {
        Log.d(TAG, "onStartActivity " + activity.getLocalClassName());
    }

    public static void onStopActivity(Activity activity) {
        Log.d(TAG, "onStopActivity " + activity.getLocalClassName());
    }

    public static void onDestroyActivity(Activity activity) {
        Log.d(TAG, "onDestroyActivity " + activity.getLocalClassName());
    }

    public static void placeBanner(Activity activity, String placement, BannerPosition position) {
        if (adsEnabled && banners.contains(placement)) {
            Log.d(TAG, "placeBanner " + placement + " " + position);
        }
    }

    public static void showInterstitial(String placement) {
        if (adsEnabled && interstitials.contains(placement)) {
            Log.d(TAG, "showInterstitial " + placement);
        }
    }
}
