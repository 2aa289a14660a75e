/*
 * Tests the free version's buy and rate screen. IabHelper.sellForTest makes the pro_light purchase
 * succeed; a buy click then stores pro as true, starts the main screen, finishes and reports event
 * 900 pro. Without it the click changes nothing. A purchase already owned makes a later start
 * finish at once and restore pro. The rate button opens the store page, toasts when no store
 * activity resolves, and the top button closes the screen.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.iapbilling.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyScreenTest {

    /**
     * The same preferences file the activity writes; Robolectric gives each test a fresh
     * application, so values don't carry over between tests.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(SP.APP_PREFS, 0);

    private RateActivityFree start() {
        return Robolectric.buildActivity(RateActivityFree.class).setup().get();
    }

    @Test
    public void paidPurchaseSetsProOpensPaidScreenAndReportsIt() {
        IabHelper.sellForTest(RuntimeEnvironment.getApplication(), "pro_light");
        RateActivityFree activity = start();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ibRateBuy).performClick();

        assertTrue(prefs.getBoolean("pro", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(logged("Event", "sendEvent 900 pro"));
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        RateActivityFree activity = start();
        activity.findViewById(R.id.ibRateBuy).performClick();
        assertFalse(prefs.getBoolean("pro", false));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownedUpgradeAtStartSetsProAndCloses() {
        IabHelper.sellForTest(RuntimeEnvironment.getApplication(), "pro_light");
        // The first start and click make the purchase owned; clearing the preferences afterwards
        // removes pro, so the second start must find the ownership on its own.
        start().findViewById(R.id.ibRateBuy).performClick();
        prefs.edit().clear().commit();

        assertTrue(start().isFinishing());
        assertTrue(prefs.getBoolean("pro", false));
    }

    @Test
    public void rateOpensStorePageOrToastsWithoutStoreAndTopCloses() {
        RateActivityFree activity = start();
        activity.findViewById(R.id.ibRateApp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alvatia.oxonflight", store.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which is how the no-store toast path is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ibRateApp).performClick();
        assertEquals(activity.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ibRateTop).performClick();
        assertTrue(activity.isFinishing());
    }
}
