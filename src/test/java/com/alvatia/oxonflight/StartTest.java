package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndLauncherStartTheFreeScreenWithItsServices() {
        FlashlightApplication app = (FlashlightApplication) RuntimeEnvironment.getApplication();
        // Two calls return the same object, so the tracker is built once and then kept.
        assertSame(app.getDefaultTracker(), app.getDefaultTracker());
        // The flash feature is set before the activity is built, so the activity sees it from its
        // first lifecycle step.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, postCreate, resume and visible in turn.
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        // logged() idles the main looper before it searches, so work the activity posted has run;
        // a log matches when its message starts with the given text.
        assertTrue(logged("Tracker", "send MainActivity {&t=screenview}"));
        assertTrue(logged("InitLib", "reportConversion"));
        assertTrue(logged("StaticAds", "placeBanner MainScreenBottomBanner BOTTOM"));
        assertTrue(logged("MainActivity", "onError"));
    }
}
