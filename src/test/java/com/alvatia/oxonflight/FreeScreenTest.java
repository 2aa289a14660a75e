/*
 * Tests the free main screen, where each start first sets whether the device reports a camera
 * flash. The on/off button opens the camera in torch mode; the next press turns the flash off,
 * releases the camera, clears the field, restores the icon and plays an ad. Pausing releases the
 * camera and resets the torch flag and icon, the bottom button opens the buy screen, and without a
 * flash the screen toasts and finishes during create.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.icon;
import static com.alvatia.oxonflight.Tries.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeScreenTest {

    /**
     * Returns an unstarted controller so a test can stop after create, as the no-flash case does,
     * or run the full setup.
     */
    private ActivityController<MainActivity> start(boolean flash) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        return Robolectric.buildActivity(MainActivity.class);
    }

    @Test
    public void flashButtonSwitchesTorchAndEachSwitchOffShowsAnAd() {
        MainActivity activity = start(true).setup().get();
        activity.findViewById(R.id.ibOnOff).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.onoff_button_selected, icon(activity, R.id.ibOnOff));

        // Kept in a local because the field is cleared when the torch goes off, yet its flash mode
        // and release are still checked.
        Camera camera = activity.camera;
        activity.findViewById(R.id.ibOnOff).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.camera);
        assertEquals(R.drawable.onoff_button, icon(activity, R.id.ibOnOff));
        assertTrue(logged("AdsManager", "playAd"));
        assertFalse(logged("StaticAds", "showInterstitial"));

        // The ad loaded at start is used up: the next switch-off asks for one and shows the
        // static interstitial.
        activity.findViewById(R.id.ibOnOff).performClick();
        // On, then off: this is the second switch-off.
        activity.findViewById(R.id.ibOnOff).performClick();
        assertTrue(logged("StaticAds", "showInterstitial Interstitial"));
    }

    @Test
    public void resumeBindsPreviewAndPauseReleasesCameraAndResetsIcon() {
        ActivityController<MainActivity> controller = start(true).setup();
        MainActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.PREVIEW);
        // setup runs resume, which must have bound the preview surface's holder to the camera.
        assertSame(preview.getHolder(), shadowOf(activity.camera).getPreviewDisplay());
        activity.findViewById(R.id.ibOnOff).performClick();
        Camera camera = activity.camera;

        // Pause alone, without stop, is enough to release the camera and reset the torch flag and
        // icon.
        controller.pause();

        assertTrue(shadowOf(camera).isReleased());
        assertFalse(activity.torchOn);
        assertEquals(R.drawable.onoff_button, icon(activity, R.id.ibOnOff));
    }

    @Test
    public void bottomButtonOpensBuyScreen() {
        MainActivity activity = start(true).setup().get();
        activity.findViewById(R.id.ibBottom).performClick();
        assertEquals(RateActivityFree.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceWithoutFlashToastsAndCloses() {
        // Only create runs, since the toast and finish are expected to happen there.
        MainActivity activity = start(false).create().get();
        assertEquals("Your device does not support a flashlight.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
