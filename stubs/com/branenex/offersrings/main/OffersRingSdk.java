// Stand-in for the OffersRing ad server client (an ad service, not rebuilt here). It serves only the
// ads that a test or a try hands to serve(); with none, loadAppWall reports an error. showAppWall
// shows the served ads over the activity in a real RecyclerView with the SDK's AppWallAdapter.
package com.branenex.offersrings.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branenex.offersrings.appwall.AppWallAdapter;
import com.branenex.offersrings.appwall.AppWallAdsRequest;
import com.branenex.offersrings.appwall.AppWallListener;
import com.branenex.offersrings.entity.OffersRingAd;
import com.branenex.offersrings.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OffersRingSdk {

    private static List<OffersRingAd> servedAds;

    private Activity activity;
    private AppWallAdsRequest request;
    private AppWallListener listener;
    private List<OffersRingAd> ads;

    public OffersRingSdk(String token, Context context) {
        Logger.debug("OffersRingSdk " + token);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /**
     * The ads that the server answers with from now on; null for none.
     */
    public static void serve(List<OffersRingAd> ads) {
        servedAds = ads;
    }

    public void loadAppWall(Activity activity, AppWallAdsRequest request, AppWallListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
        if (servedAds == null || servedAds.isEmpty()) {
            listener.onError(new IOException("The OffersRing server has no ads"));
            return;
        }
        ads = new ArrayList<>(servedAds.subList(0, Math.min(request.getNumberOfAds(), servedAds.size())));
        listener.onAppWallReady();
    }

    public void showAppWall() {
        RecyclerView wall = new RecyclerView(activity);
        if (request.getAppWallType() == 1) {
            wall.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            wall.setLayoutManager(new LinearLayoutManager(activity));
        }
        if (request.getBackgroundColor() != null) {
            wall.setBackgroundColor(Color.parseColor(request.getBackgroundColor()));
        }
        AppWallAdapter adapter = new AppWallAdapter(activity, request, listener);
        adapter.setAds(ads);
        wall.setAdapter(adapter);

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(wall);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onAppWallClosed();
            }
        });
        dialog.show();
    }
}
