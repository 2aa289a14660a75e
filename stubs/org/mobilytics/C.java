// Stand-in for the Mobilytics SDK's entry point (an ad service, not rebuilt here).
package org.mobilytics;

import android.content.Context;
import android.util.Log;

public class C {

    public static void initialize(Context context, boolean debug) {
        Log.d("Mobilytics", "initialize debug=" + debug);
    }

    public static void setPaused(Context context, boolean paused) {
        Log.d("Mobilytics", "setPaused " + paused);
    }
}
