/*
 * Drives a VerticalSeekBar with raw touch events and records the calls to its listener. It checks
 * that progress is measured from the bottom edge, that values past an edge are clamped, and that a
 * move which keeps the value reports nothing.
 */
package com.alvatia.oxonflight;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void verticalDragSetsProgressFromTheBottomAndReportsIt() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        // The bar is 200 pixels high, and that height is the axis the drag is measured along.
        bar.layout(0, 0, 40, 200);
        final List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                calls.add("progress " + progress);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
                calls.add("start");
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                calls.add("stop");
            }
        });

        // obtain takes the down time, event time, action, x, y and meta state; only the action and
        // y matter here.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 150, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 50, 0));
        // y=50 in a 200-high bar is consistent with (200-50)/200*100 = 75. The down at y=150 would
        // give 25, but the expected calls hold no "progress 25", so the down itself reports only
        // "start".
        assertEquals(75, bar.getProgress());
        // A move that keeps the value reports nothing; one past the bottom end reports 0.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 50, 0));
        // y=250 lies below the bar, which the expected "progress 0" shows is clamped to the
        // minimum.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 250, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 250, 0));

        // Each callback fires once, in touch order; the repeated move at y=50 adds no entry.
        assertEquals("[start, progress 75, progress 0, stop]", calls.toString());
    }
}
