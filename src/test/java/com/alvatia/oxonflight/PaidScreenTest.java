/*
 * Tests the pro main screen after Tries.setPro, driving the vertical seek bar with synthetic
 * touches. The on/off button hides itself and shows the bar at 50 with the torch on. A tap on the
 * bar turns the light off, and drags to 100, 50 and 20 select strobe, steady and SOS, shown by the
 * hint text and blue arrows. Saved settings decide start on launch, the theme after returning from
 * settings, and what pausing does: hold a wake lock, or release the camera and bring the light
 * back on resume.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.flashChanges;
import static com.alvatia.oxonflight.Tries.ledCamera;
import static com.alvatia.oxonflight.Tries.ledFlashMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaidScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private VerticalSeekBar bar;

    @Before
    public void bought() {
        Tries.setPro();
    }

    @After
    public void lightOff() {
        // Stops any strobe or SOS timer so it doesn't keep toggling the flash into the next test.
        activity.led.stopTimer();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bar = activity.findViewById(R.id.verticalSeekBar1);
    }

    private void touch(int action, int progress) {
        // Maps a progress to a y coordinate with 0 at the bottom: on a bar 200 pixels high,
        // progress 20 gives y = 80 * 200 / 100 = 160.
        float y = (100 - progress) * bar.getHeight() / 100f;
        // x is fixed at 1 and both times at 0; only y carries the progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
    }

    private void drag(int progress) {
        // The drag starts at the bar's current progress so the down touch itself does not move it.
        touch(MotionEvent.ACTION_DOWN, bar.getProgress());
        for (int i = 0; i < 5; i++) {
            touch(MotionEvent.ACTION_MOVE, progress);
        }
        touch(MotionEvent.ACTION_UP, progress);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String hint() {
        TextView hint = activity.findViewById(R.id.tvUnderButton);
        // A hidden hint counts as empty text, so the steady position is checked as "".
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    @Test
    public void firstRunSeedsDefaultsAndOnOffButtonLightsAtFifty() throws Exception {
        start();
        SharedPreferences prefs = activity.getSharedPreferences(SP.APP_PREFS, 0);
        // First run writes four defaults, joined here in the order theme color, language, start on
        // launch and flash off in sleep.
        assertEquals("BLACK ENGLISH DISABLED DISABLED", prefs.getString(SP.PREFS_THEME_COLOR, "") + " "
                + prefs.getString(SP.PREFS_THEME_LANG, "") + " " + prefs.getString(SP.PREFS_ENABLE_STARTUP, "")
                + " " + prefs.getString(SP.PREFS_FLASH_OFF_IN_SLEEP, ""));
        assertTrue(visible(R.id.bOnOff));
        assertFalse(visible(R.id.verticalSeekBar1));

        activity.findViewById(R.id.bOnOff).performClick();

        assertEquals(50, bar.getProgress());
        assertTrue(visible(R.id.verticalSeekBar1));
        assertFalse(visible(R.id.bOnOff));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());
    }

    @Test
    public void tapTogglesLightAndDragsPickStrobeSteadyOrSos() throws Exception {
        start();
        activity.findViewById(R.id.bOnOff).performClick();
        // A down and an up at the same spot with no moves count as a tap, which turns the light
        // off and brings the on/off button back.
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 50);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ledFlashMode());
        assertTrue(visible(R.id.bOnOff));

        activity.findViewById(R.id.bOnOff).performClick();
        drag(100);
        assertEquals("STROBO", hint());
        assertTrue(visible(R.id.ivBlueUp));
        List<Long> changes = flashChanges(1000);
        // Average gap over the window: for example 13 changes spanning 900 ms give 900 / 12 = 75
        // ms, inside the 65 to 90 range.
        double period = (changes.get(changes.size() - 1) - changes.get(0)) / (changes.size() - 1.0);
        assertTrue(changes.toString(), period > 65 && period < 90);

        drag(50);
        assertEquals("", hint());
        assertEquals(0, flashChanges(300).size());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());

        drag(20);
        assertEquals("SOS", hint());
        assertTrue(visible(R.id.ivBlueDown));
        assertFalse(visible(R.id.ivBlueUp));
        // In SOS the strobing flag is set as well.
        assertTrue(activity.led.strobing);
    }

    @Test
    public void startOnLaunchTurnsLightOnAtStart() throws Exception {
        // Both values are written before start, so the screen reads them during setup.
        Tries.set(SP.PREFS_THEME_COLOR, SP.THEME_COLOR_BLACK);
        Tries.set(SP.PREFS_ENABLE_STARTUP, SP.ENABLED);
        start();
        assertTrue(visible(R.id.verticalSeekBar1));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());
    }

    @Test
    public void bottomButtonOpensSettingsAndReturnFollowsTheTheme() {
        start();
        activity.findViewById(R.id.ib_flash_light_bottom_button).performClick();
        assertEquals(SetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Tries.set(SP.PREFS_THEME_COLOR, SP.THEME_COLOR_WHITE);
        // Pause then resume stands for returning from settings; the theme saved meanwhile must be
        // applied to the background and button.
        controller.pause().resume();
        assertEquals(R.drawable.white_background,
                shadowOf(activity.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.white_set_button_selector,
                Tries.icon(activity, R.id.ib_flash_light_bottom_button));
    }

    @Test
    public void sleepSettingPausesLedOrHoldsWakeLock() throws Exception {
        start();
        controller.pause();
        // With flash off in sleep left DISABLED, pausing holds a wake lock and resuming releases
        // it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Back: pause, then destroy with no resume between.
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        Tries.set(SP.PREFS_FLASH_OFF_IN_SLEEP, SP.ENABLED);
        start();
        activity.findViewById(R.id.bOnOff).performClick();
        drag(100);
        // Read before pause, because pause releases this camera.
        Camera camera = ledCamera();
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        // Sleeps 300 ms, well over the strobe period, so a pattern still running would have
        // toggled the mode back before the check.
        Thread.sleep(300);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        controller.resume();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());
        SurfaceView preview = activity.findViewById(R.id.PREVIEW);
        // The camera in use after resume is bound to the same preview surface holder.
        assertSame(preview.getHolder(), shadowOf(ledCamera()).getPreviewDisplay());
    }
}
