/*
 * Turns an ad click into a store intent built from the given package name, starts it in a new task
 * and then notifies the listener given to the constructor. Only a missing store activity is
 * caught; it is logged and the listener is not told.
 */
package com.branenex.offersrings.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.branenex.offersrings.entity.OffersRingAd;
import com.branenex.offersrings.util.Logger;

/**
 * Opens the store page of a clicked ad's app.
 */
public class AdClickHandler {

    public interface OnAdOpenedListener {
        void onAdOpened();
    }

    private Context context;
    private OnAdOpenedListener listener;

    public AdClickHandler(Context context, OnAdOpenedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reports onAdOpened only once the store page opened.
     */
    public void handleClick(String javaPackage, OffersRingAd ad) {
        Logger.debug("Click: " + ad.getTitle() + "(" + ad.getId() + ") - " + javaPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + javaPackage));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            listener.onAdOpened();
        } catch (ActivityNotFoundException e) {
            Logger.error("No store app for " + javaPackage);
        }
    }
}
