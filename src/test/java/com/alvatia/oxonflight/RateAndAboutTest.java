/*
 * Tests the About and Rate screens in a chosen language and theme. About in Russian shows its rate
 * label, opens the Rate screen and closes from the top button. Rate in the white theme shows an
 * English label on a white background, opens the store page, toasts when no store activity
 * resolves and closes from its top button.
 */
package com.alvatia.oxonflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateAndAboutTest {

    @Test
    public void aboutTopClosesAndRateOpensRateScreen() {
        // The language is saved before the activity is built, so the screen reads it during setup.
        Tries.set(SP.PREFS_THEME_LANG, SP.THEME_LANG_RUSSIAN);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(Tries.shows(about, "Оценить приложение"));
        about.findViewById(R.id.ibRate).performClick();
        assertEquals(RateActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.ibTop).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateOpensStorePageOrToastsWithoutStoreAndTopCloses() {
        Tries.set(SP.PREFS_THEME_COLOR, SP.THEME_COLOR_WHITE);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertTrue(Tries.shows(rate, "Rate in the store"));
        // The root view of the content frame carries the theme background as a plain color
        // drawable.
        View screen = ((ViewGroup) rate.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor());
        rate.findViewById(R.id.ib_rate_app).performClick();
        assertEquals("market://details?id=com.alvatia.oxonflight",
                shadowOf(rate).getNextStartedActivity().getDataString());

        // From here on startActivity throws when nothing resolves the intent, so the second click
        // takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.ib_rate_app).performClick();
        assertEquals(rate.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());

        rate.findViewById(R.id.ib_rate_top).performClick();
        assertTrue(rate.isFinishing());
    }
}
