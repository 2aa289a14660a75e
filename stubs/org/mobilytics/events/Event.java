// Stand-in for the Mobilytics SDK's event reporting (an analytics service, not rebuilt here).
package org.mobilytics.events;

import android.content.Context;
import android.util.Log;

public class Event {

    public void sendEvent(int id, String name, String value, String extra, Context context) {
        Log.d("Event", "sendEvent " + id + " " + name + " " + value + " " + extra);
    }
}
