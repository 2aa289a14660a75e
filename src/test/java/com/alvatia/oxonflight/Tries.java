package com.alvatia.oxonflight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * What the tests read back: the stand-ins' logs, shown icons, the LED's camera, app settings.
 */
public class Tries {

    public static boolean logged(String tag, String message) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the screen shows this text: the word of one of its buttons, in its language. */
    public static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    public static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static String ledFlashMode() throws Exception {
        Field camera = LED.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return ((Camera) camera.get(null)).getParameters().getFlashMode();
    }

    public static void set(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0).edit().putString(key, value).commit();
    }

    public static void setPro() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0).edit().putBoolean("pro", true).commit();
    }
}
