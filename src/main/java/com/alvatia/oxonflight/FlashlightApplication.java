/*
 * Application class that, when the process starts, registers one banner placement name and one
 * interstitial placement name with StaticAds. It also builds a single Google Analytics tracker
 * from an XML configuration the first time one is asked for.
 */
package com.alvatia.oxonflight;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.staticads.lib.StaticAds;

import java.util.Arrays;

public class FlashlightApplication extends MultiDexApplication {
    private Tracker tracker; // GA tracker for particular application.

    @Override
    public void onCreate() {
        super.onCreate();
        StaticAds.init(Arrays.asList("MainScreenBottomBanner"), Arrays.asList("Interstitial"), this);
    }

    /**
     * Synchronized so that two threads asking at the same moment still share one tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

}
