/*
 * Tests the settings screen's six choice buttons. Each button's icon depends on theme, language
 * and whether it is the current choice. Language and theme buttons save their value and reopen the
 * screen, while the two toggles flip a saved ENABLED or DISABLED value and change the icon in
 * place. The about button opens the About screen and the top button closes.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.icon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This order is the order of icons() and of every expected array: Russian, English, dark,
     * light, start on launch, flash off in sleep.
     */
    private static final int[] BUTTONS = {R.id.ib_set_lang_rus, R.id.ib_set_lang_english,
            R.id.ib_set_theme_dark, R.id.ib_set_theme_light, R.id.ib_set_enable_startup,
            R.id.ib_set_flash_off_in_sleep};

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0);

    private static SetupActivity start() {
        return Robolectric.buildActivity(SetupActivity.class).setup().get();
    }

    /**
     * Reads each button's current icon resource in the order of BUTTONS.
     */
    private static int[] icons(SetupActivity activity) {
        int[] icons = new int[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            icons[i] = icon(activity, BUTTONS[i]);
        }
        return icons;
    }

    @Test
    public void buttonsShowCurrentChoicesByThemeAndLanguage() {
        SetupActivity activity = start();
        assertTrue(Tries.shows(activity, "Flash off in sleep"));
        // Defaults are English and dark, so those two show selected black English artwork and the
        // two toggles show unselected.
        assertArrayEquals(new int[]{R.drawable.set_black_eng_11, R.drawable.set_black_eng_selected_12,
                R.drawable.set_black_eng_selected_04, R.drawable.set_black_eng_05,
                R.drawable.set_black_eng_07, R.drawable.set_black_eng_09}, icons(activity));

        Tries.set(SP.PREFS_THEME_COLOR, SP.THEME_COLOR_WHITE);
        Tries.set(SP.PREFS_THEME_LANG, SP.THEME_LANG_RUSSIAN);
        Tries.set(SP.PREFS_ENABLE_STARTUP, SP.ENABLED);
        Tries.set(SP.PREFS_FLASH_OFF_IN_SLEEP, SP.ENABLED);
        // The saved values are read by a fresh screen.
        activity = start();
        assertTrue(Tries.shows(activity, "Гасить во сне"));
        // Now Russian, light and both toggles show selected, with white Russian artwork.
        assertArrayEquals(new int[]{R.drawable.set_white_ru_selected_11, R.drawable.set_white_ru_12,
                R.drawable.set_white_ru_04, R.drawable.set_white_ru_selected_05,
                R.drawable.set_white_ru_selected_07, R.drawable.set_white_ru_selected_09}, icons(activity));
    }

    @Test
    public void languageAndThemeButtonsSaveChoiceAndReopenScreen() {
        SetupActivity activity = start();
        activity.findViewById(R.id.ib_set_lang_rus).performClick();
        assertEquals(SP.THEME_LANG_RUSSIAN, prefs.getString(SP.PREFS_THEME_LANG, null));
        // A language click finishes this screen and starts a new one of the same class, so the
        // screen is rebuilt with the new language.
        assertTrue(activity.isFinishing());
        assertEquals(SetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = start();
        assertTrue(Tries.shows(activity, "Русский"));
        activity.findViewById(R.id.ib_set_theme_light).performClick();
        assertEquals(SP.THEME_COLOR_WHITE, prefs.getString(SP.PREFS_THEME_COLOR, null));
        // Checked on a freshly started screen, which reads the saved light theme.
        assertEquals(R.drawable.set_white_ru_selected_05, icon(start(), R.id.ib_set_theme_light));
    }

    @Test
    public void togglesFlipSavedValueAndIcon() {
        SetupActivity activity = start();
        activity.findViewById(R.id.ib_set_enable_startup).performClick();
        assertEquals(SP.ENABLED, prefs.getString(SP.PREFS_ENABLE_STARTUP, null));
        // The toggle updates its icon on the same activity, with no restart.
        assertEquals(R.drawable.set_black_eng_selected_07, icon(activity, R.id.ib_set_enable_startup));
        activity.findViewById(R.id.ib_set_enable_startup).performClick();
        assertEquals(SP.DISABLED, prefs.getString(SP.PREFS_ENABLE_STARTUP, null));
        assertEquals(R.drawable.set_black_eng_07, icon(activity, R.id.ib_set_enable_startup));

        // The second toggle starts from DISABLED too, so one click makes it ENABLED.
        activity.findViewById(R.id.ib_set_flash_off_in_sleep).performClick();
        assertEquals(SP.ENABLED, prefs.getString(SP.PREFS_FLASH_OFF_IN_SLEEP, null));
        assertEquals(R.drawable.set_black_eng_selected_09, icon(activity, R.id.ib_set_flash_off_in_sleep));
    }

    @Test
    public void aboutOpensAboutScreenAndTopCloses() {
        SetupActivity activity = start();
        activity.findViewById(R.id.ib_set_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ib_set_top).performClick();
        assertTrue(activity.isFinishing());
    }
}
