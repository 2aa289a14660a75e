// Stand-in for a Google Analytics tracker (an analytics service, not rebuilt here): it logs the
// hits that the real one would send.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", "send " + screenName + " " + hit);
    }
}
