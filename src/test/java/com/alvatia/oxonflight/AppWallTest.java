/*
 * Robolectric tests of the main screen's back button and the app wall dialog. With two ads served
 * through OffersRingSdk, the first back press shows the wall instead of finishing. Its list rows
 * show each ad's title, a rating line and a button label chosen by category, a row click starts
 * the store page, and dismissing the dialog finishes the activity. A second back press while the
 * wall is up, or a back press with no ads served, finishes the screen.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branenex.offersrings.entity.OffersRingAd;
import com.branenex.offersrings.main.OffersRingSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    /**
     * The flash feature is turned on before each test because a device without it toasts and
     * finishes during create, which would hide the back behavior tested here.
     */
    @Before
    public void flash() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /**
     * serve is a static call whose effect is not tied to one activity, so it is reset after each
     * test.
     */
    @After
    public void noAds() {
        OffersRingSdk.serve(null);
    }

    private MainActivity startWithAds() {
        // Lower-case "apps" and mixed-case "Games" exercise the any-case category rule; the button
        // labels checked below expect "Get app" for apps and "Play now" for games.
        OffersRingSdk.serve(Arrays.asList(
                new OffersRingAd("1", "Maps", "Find your way", "", "apps", "com.example.maps"),
                new OffersRingAd("2", "Chess", "Play chess", "", "Games", "com.example.chess")));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstBackShowsWallWhoseAdsOpenTheStoreAndClosingItClosesScreen() {
        MainActivity activity = startWithAds();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        // Idles the main looper so the RecyclerView lays out and binds its rows; otherwise
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup maps = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        ViewGroup chess = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Maps", ((TextView) maps.findViewById(com.branenex.android.sdk.R.id.text_ad_title)).getText());
        // Only the form is fixed: "Rating: 4." and one digit from 0 to 8, so any value from 4.0 to
        // 4.8 passes.
        assertTrue(((TextView) maps.findViewById(com.branenex.android.sdk.R.id.text_ad_description))
                .getText().toString().matches("Rating: 4\\.[0-8]"));
        assertEquals("Get app", ((Button) maps.findViewById(com.branenex.android.sdk.R.id.button_install_offer)).getText());
        assertEquals("Play now", ((Button) chess.findViewById(com.branenex.android.sdk.R.id.button_install_offer)).getText());

        // A click on the row itself, not on its button, opens the store page for the Maps package.
        maps.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.maps", store.getDataString());
        assertTrue(logged("MainActivity", "onAdOpened Maps"));
        assertTrue(logged("MainActivity", "onAdClicked Maps"));

        // Dialog delivers its dismiss listener through a handler message, so the looper is idled
        // before checking that the activity finished.
        wall.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * A second back press while the dialog still shows goes to the default handling and finishes.
     */
    @Test
    public void backWhileWallIsShownTakesDefaultRoute() {
        MainActivity activity = startWithAds();
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutWallClosesScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
