/*
 * Times the LED's blink patterns from the flash-change timestamps that Tries.flashChanges records
 * over a window in milliseconds. SOS over 4800 ms must end with short gaps of 400 to 800 ms and a
 * long one of 1300 to 1900 ms. stopTimer right after starting strobe or SOS must leave no changes
 * and the torch on.
 */
package com.alvatia.oxonflight;

import static com.alvatia.oxonflight.Tries.flashChanges;
import static com.alvatia.oxonflight.Tries.ledFlashMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LEDTest {

    /**
     * One LED per test on the application context; onDestroy after each test stops it.
     */
    private final LED led = new LED(RuntimeEnvironment.getApplication());

    @After
    public void stop() {
        led.onDestroy();
    }

    @Test
    public void sosBlinksThreeShortThreeLongThreeShort() throws Exception {
        led.ledOff();
        led.ledSOS();
        List<Long> changes = flashChanges(4800);
        led.stopTimer();

        // The first switch-on comes at once and may be missed; the toggles after it are timed.
        int last = changes.size() - 1;
        assertTrue(changes.toString(), last >= 6);
        // With last = 6, this checks the five short gaps between entries 0 and 1 through 4 and 5,
        // and the gap from 5 to 6 is then the long one.
        for (int i = last - 5; i < last; i++) {
            long length = changes.get(i) - changes.get(i - 1);
            assertTrue(changes.toString(), length > 400 && length < 800);
        }
        long longFlash = changes.get(last) - changes.get(last - 1);
        assertTrue(changes.toString(), longFlash > 1300 && longFlash < 1900);
    }

    @Test
    public void stopTimerStopsStrobeOrSosJustStarted() throws Exception {
        led.ledOn();
        led.ledStrobo(50);
        led.stopTimer();
        // stopTimer halts the pattern but leaves the light in the torch mode that ledOn set.
        assertEquals(0, flashChanges(300).size());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());

        led.ledSOS();
        led.stopTimer();
        assertEquals(0, flashChanges(700).size());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ledFlashMode());
    }
}
