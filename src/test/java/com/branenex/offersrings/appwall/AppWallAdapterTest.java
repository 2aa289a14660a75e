/*
 * Binds AppWallAdapter rows by hand, calling onCreateViewHolder and onBindViewHolder as
 * RecyclerView would, and checks the result. The tests cover how request colors, the divider and
 * the category text reach a row; the press colors of the install button; the loading row at the
 * end; a click when no store activity can open; and how many times a broken image is retried.
 * Clicks and opens reach the shared events list through the listener. Image failures are counted
 * from the OffersRing log tag.
 */
package com.branenex.offersrings.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.branenex.offersrings.entity.OffersRingAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecyclerView parent = new RecyclerView(app);
    /**
     * Only onAdClicked and onAdOpened add to this list. JUnit makes a new test object for each
     * test, so every test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each call sets a new layout manager on the shared parent before the adapter is built.
     */
    private AppWallAdapter adapter(AppWallAdsRequest request, OffersRingAd... ads) {
        parent.setLayoutManager(new LinearLayoutManager(app));
        AppWallAdapter adapter = new AppWallAdapter(app, request, new AppWallListener() {
            public void onAppWallReady() {}
            public void onError(Throwable e) {}
            public void onAdClicked(String name) { events.add("clicked " + name); }
            public void onAdOpened(String name) { events.add("opened " + name); }
            public void onAdDismissed(String name) {}
            public void onAppWallClosed() {}
        });
        // Arrays.asList gives a fixed-size list, so the ads are copied into an ArrayList that can
        // grow and shrink.
        adapter.setAds(new ArrayList<>(Arrays.asList(ads)));
        return adapter;
    }

    /**
     * Creates a holder for the view type at the position, then binds it. The cast works only for
     * ad rows; the loading row is created separately.
     */
    private AppWallAdapter.AdViewHolder bind(AppWallAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return (AppWallAdapter.AdViewHolder) holder;
    }

    /**
     * Every field is fixed except the category and the image URL. The name "Maps" shows up in the
     * listener events and the description "Find your way" in the row.
     */
    private static OffersRingAd ad(String category, String imageUrl) {
        return new OffersRingAd("7", "Maps", "Find your way", imageUrl, category, "com.example.maps");
    }

    /**
     * Only a ColorDrawable background can be read; any other background throws ClassCastException.
     */
    private static int color(android.view.View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void listRowTakesRequestColorsDividerAndCategoryText() {
        // In each color pair the first value is the normal color and the second the pressed one,
        // as the later assertions show. The divider width of 7 becomes the row's bottom margin,
        // while the margin width of 2 is not checked.
        AppWallAdsRequest request = new AppWallAdsRequest.Builder().setAppWallType(0)
                .setButtonBackgroundColors("#14DBA9", "#000000").setButtonTextColors("#ffffff", "#ff0000")
                .setAdBackgroundColor("#FAFAFA").setAdDividerWidth(7).setMarginWidth(2).build();
        // The categories "APPS", "games" and "books" give "Get app", "Play now" and "Install".
        // Uppercase "APPS" still maps to "Get app".
        AppWallAdapter adapter = adapter(request, ad("APPS", null), ad("games", null), ad("books", null));

        AppWallAdapter.AdViewHolder row = bind(adapter, 0);
        assertEquals("Find your way", row.description.getText());
        assertEquals(Color.parseColor("#FAFAFA"), color(row.adLayout));
        assertEquals(7, ((ViewGroup.MarginLayoutParams) row.adLayout.getLayoutParams()).bottomMargin);
        assertEquals("Get app", row.installButton.getText());
        assertEquals(Color.parseColor("#14DBA9"), color(row.installButton));
        assertEquals(Color.WHITE, row.installButton.getCurrentTextColor());

        // A down event swaps in the pressed background and text colors. The up event brings the
        // normal background back; the text color after the up is not checked.
        row.installButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.BLACK, color(row.installButton));
        assertEquals(Color.RED, row.installButton.getCurrentTextColor());
        row.installButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Color.parseColor("#14DBA9"), color(row.installButton));

        assertEquals("Play now", bind(adapter, 1).installButton.getText());
        assertEquals("Install", bind(adapter, 2).installButton.getText());
    }

    @Test
    public void dividerOfMinusOneKeepsLayoutMargins() {
        // No divider width is set here. The bottom margin stays 0, and the margin width of 9 does
        // not go there.
        AppWallAdapter adapter = adapter(new AppWallAdsRequest.Builder().setMarginWidth(9).build(), ad("apps", null));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) bind(adapter, 0).adLayout.getLayoutParams()).bottomMargin);
    }

    @Test
    public void loadingRowIsAddedAndRemovedAtTheEnd() {
        // The loading row is added after the ads and has view type 1, while ad rows have type 0.
        AppWallAdapter adapter = adapter(new AppWallAdsRequest.Builder().setMainColor("#455A64").build(), ad("apps", null));
        adapter.addLoadingItem();
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        RecyclerView.ViewHolder loading = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(loading, 1);
        assertTrue(loading instanceof AppWallAdapter.LoadingViewHolder);

        // Removing it drops the count back to 1 and leaves the ad row at position 0 unchanged.
        adapter.removeLoadingItem();
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
    }

    @Test
    public void clickWithoutStoreAppReportsClickButNotOpened() {
        // With checkActivities on, Robolectric makes startActivity throw when no activity resolves
        // the intent, which is how a device without the store app behaves.
        shadowOf(app).checkActivities(true);
        AppWallAdapter adapter = adapter(new AppWallAdsRequest.Builder().build(), ad("apps", null));
        bind(adapter, 0).installButton.performClick();
        // The click is reported with the ad's name. No "opened" follows, and no activity is
        // recorded as started.
        assertEquals(Arrays.asList("clicked Maps"), events);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void brokenImageIsTriedFiveTimesAtMost() throws Exception {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        AppWallAdapter adapter = adapter(new AppWallAdsRequest.Builder().build(), ad("apps", "file:///no/such/image.png"));
        bind(adapter, 0);
        // Polls for up to 3 seconds, idling the main looper every 50 ms so that load callbacks
        // posted to it run. The loop stops early only at a sixth failure, so an extra retry would
        // still be counted.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && failures() < 6) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, failures());
    }

    private static int failures() {
        int failures = 0;
        // Counts the OffersRing log lines that start with "Image loading failed"; each failed
        // attempt adds one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OffersRing")) {
            if (item.msg.startsWith("Image loading failed")) {
                failures++;
            }
        }
        return failures;
    }
}
