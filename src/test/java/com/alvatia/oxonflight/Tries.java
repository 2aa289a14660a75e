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
import java.util.List;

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

    public static Camera ledCamera() throws Exception {
        Field camera = LED.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }

    /** The LED's flash mode; read again while a blinking thread is between its remove and put. */
    public static String ledFlashMode() throws Exception {
        String mode = null;
        for (int i = 0; i < 100 && mode == null; i++) {
            mode = ledCamera().getParameters().getFlashMode();
        }
        return mode;
    }

    /** Times, in ms from the call, at which the LED's flash mode changes within the given time. */
    public static List<Long> flashChanges(long millis) throws Exception {
        List<Long> changes = new ArrayList<>();
        long start = System.currentTimeMillis();
        String mode = ledFlashMode();
        while (System.currentTimeMillis() - start < millis) {
            String now = ledFlashMode();
            if (!mode.equals(now)) {
                mode = now;
                changes.add(System.currentTimeMillis() - start);
            }
            Thread.sleep(2);
        }
        return changes;
    }

    public static void set(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0).edit().putString(key, value).commit();
    }

    public static void setPro() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0).edit().putBoolean("pro", true).commit();
    }
}
