// Stand-in for the InitLib conversion SDK (an ad-attribution service, not rebuilt here).
package com.initlib;

import android.content.Context;
import android.util.Log;

public class InitLib {

    private static InitLib instance;

    public static synchronized InitLib getInstance(Context context) {
        if (instance == null) {
            instance = new InitLib();
        }
        return instance;
    }

    public void reportConversion() {
        Log.d("InitLib", "reportConversion");
    }
}
