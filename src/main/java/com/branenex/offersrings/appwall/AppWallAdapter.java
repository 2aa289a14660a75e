/*
 * Binds a list of ads into a RecyclerView as either list rows or tiles, where a null entry in the
 * list stands for a loading row at the end. The request object fixes the layout type once, at
 * construction, and supplies optional colors as strings that are parsed on every bind. Callers set
 * the list with setAds, then grow or shrink it with addItem, removeItem or the loading-row
 * helpers. Each bound ad loads its image through the shared ImageLoader with retries, and a click
 * on the row or its button goes to AdClickHandler while the listener hears about the click and the
 * opening.
 */
package com.branenex.offersrings.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branenex.android.sdk.R;
import com.branenex.offersrings.click.AdClickHandler;
import com.branenex.offersrings.entity.OffersRingAd;
import com.branenex.offersrings.util.Logger;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Class for creating adapter for recycler view
 */
public class AppWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May hold null entries, which getItemViewType reports as loading rows. It stays null until
     * setAds runs, so addItem and removeItem need setAds first.
     */
    private List<OffersRingAd> ads;
    /**
     * 0 gives list rows with an optional divider, 1 gives tiles with a rating line, and any other
     * value binds like a list row.
     */
    private int appWallType;
    private AppWallAdsRequest adsRequest;
    private AppWallListener listener;

    public AppWallAdapter(Context context, AppWallAdsRequest adsRequest, AppWallListener listener) {
        this.context = context;
        this.adsRequest = adsRequest;
        // Read once, so a later change to the request's type does not affect this adapter.
        this.appWallType = adsRequest.getAppWallType();
        this.listener = listener;
    }

    /**
     * Setter for the adapter to cache displayed ads
     *
     * @param ads - list of ads
     */
    public void setAds(List<OffersRingAd> ads) {
        // Keeps the caller's list itself, so the add and remove methods below change that same
        // list.
        this.ads = ads;
    }

    /**
     * Remove ad from cache by index
     * @param position - ad position
     */
    public void removeItem(int position) {
        // Does not notify the RecyclerView; callers that change the list this way must notify it
        // themselves, as the loading-row helpers do.
        ads.remove(position);
    }

    /**
     * Adding ad to cache
     * @param ad - OffersRingAd object
     */
    public void addItem(OffersRingAd ad) {
        ads.add(ad);
    }

    /**
     * Adding loading item to adapter
     */
    public void addLoadingItem() {
        // The null entry becomes the loading row. It is appended at the end, so its index is the
        // new count minus one.
        addItem(null);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Removes loading item from the adapter
     */
    public void removeLoadingItem() {
        // Assumes the last entry is the loading row. With five entries, index 4 is removed and the
        // count drops to 4, which is also the position passed to notifyItemRemoved.
        removeItem(getItemCount() - 1);
        notifyItemRemoved(getItemCount());
    }

    @Override
    public int getItemCount() {
        // Reports zero until setAds has supplied a list.
        return ads != null ? ads.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a loading row and type 0 an ad; onCreateViewHolder uses the same two
        // values.
        return ads.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If list is in loading state, set the progress view color according to AppWall
        if (holder instanceof LoadingViewHolder) {
            // Colors arrive as strings for Color.parseColor, which throws IllegalArgumentException
            // on a string it cannot read. A null color leaves the layout's own color in place.
            if (adsRequest.getMainColor() != null) {
                String color = adsRequest.getMainColor();
                ((LoadingViewHolder) holder).progressBar
                        .getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            AdViewHolder myHolder = (AdViewHolder) holder;
            final OffersRingAd ad = ads.get(position);

            // Setting ad title
            myHolder.title.setText(ad.getTitle());

            // Setting custom ad description color according to AppWall
            if (adsRequest.getAdTextColor() != null) {
                String color = adsRequest.getAdTextColor();
                myHolder.description.setTextColor(Color.parseColor(color));
            }

            // Setting custom ad background color according to AppWall
            if (adsRequest.getAdBackgroundColor() != null) {
                String color = adsRequest.getAdBackgroundColor();
                myHolder.adLayout.setBackgroundColor(Color.parseColor(color));
            }

            // Setting custom image progress bar color according to AppWall
            if (adsRequest.getMainColor() != null) {
                String color = adsRequest.getMainColor();
                myHolder.imageProgress.getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }

            // Setting custom button colors according to AppWall
            final Button button = myHolder.installButton;
            // Pressed-state styling needs all four button colors. If any is missing, the button
            // falls back to the main colors; if those are missing too, it keeps the layout's
            // colors and no touch listener is set here.
            if (adsRequest.getButtonBackgroundColor() != null
                    && adsRequest.getButtonBackgroundColorPressed() != null
                    && adsRequest.getButtonTextColor() != null
                    && adsRequest.getButtonTextColorPressed() != null) {

                final String bgColor = adsRequest.getButtonBackgroundColor();
                final String bgColorPressed = adsRequest.getButtonBackgroundColorPressed();
                final String textColor = adsRequest.getButtonTextColor();
                final String textColorPressed = adsRequest.getButtonTextColorPressed();

                button.setBackgroundColor(Color.parseColor(bgColor));
                button.setTextColor(Color.parseColor(textColor));

                // Switches to the pressed colors on ACTION_DOWN and back on ACTION_UP. Returning
                // false leaves the event unconsumed, so the click listener still fires.
                myHolder.installButton.setOnTouchListener( new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP ) {
                            button.setBackgroundColor(Color.parseColor(bgColor));
                            button.setTextColor(Color.parseColor(textColor));
                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            button.setBackgroundColor(Color.parseColor(bgColorPressed));
                            button.setTextColor(Color.parseColor(textColorPressed));
                        }
                        return false;
                    }
                });
            } else if (adsRequest.getMainColor() != null && adsRequest.getMainTextColor() != null) {
                final String bgColor = adsRequest.getMainColor();
                final String textColor = adsRequest.getMainTextColor();

                button.setBackgroundColor(Color.parseColor(bgColor));
                button.setTextColor(Color.parseColor(textColor));

                // In this branch both touch states use the same main colors.
                myHolder.installButton.setOnTouchListener( new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP ) {
                            button.setBackgroundColor(Color.parseColor(bgColor));
                            button.setTextColor(Color.parseColor(textColor));
                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            button.setBackgroundColor(Color.parseColor(bgColor));
                            button.setTextColor(Color.parseColor(textColor));
                        }
                        return false;
                    }
                });
            }

            // Setting lines layout for ads
            switch (appWallType) {
                case 0:
                    myHolder.description.setText(ad.getDescription());
                    // -1 means no divider; any other width becomes the row's bottom margin in
                    // pixels.
                    if (adsRequest.getAdDividerWidth() != -1) {
                        int dividerWidth = adsRequest.getAdDividerWidth();
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) myHolder.adLayout.getLayoutParams();
                        params.setMargins(0,0,0, dividerWidth);
                        myHolder.adLayout.setLayoutParams(params);
                    }
                    break;
                case 1:
                    // A random value from 4.0 up to but not including 4.8, shown as 4.0 to 4.8
                    // after rounding to one decimal with Locale.US so the separator is always a
                    // dot. A nextDouble of 0.5 gives 4.4 and the text Rating: 4.4.
                    double rating = 4.0 + (new Random().nextDouble() * (4.8 - 4.0));
                    String ratingFormat = "Rating: " + String.format(Locale.US, "%.1f", rating);
                    myHolder.description.setText(ratingFormat);
                    break;
                default:
                    myHolder.description.setText(ad.getDescription());
                    break;
            }

            Logger.debug("Adapter: " + ad.getTitle() + "(" + ad.getId() + ") - " + ad.getImageUrl());
            // The image loads asynchronously, so this returns before the picture appears.
            loadImage(ad.getImageUrl(), myHolder.image, myHolder.imageProgress);

            // Setting button text according to ad type
            switch (ad.getCategory().toUpperCase()) {
                case "APPS":
                    myHolder.installButton.setText("Get app");
                    break;
                case "GAMES":
                    myHolder.installButton.setText("Play now");
                    break;
            }

            View.OnClickListener goToGooglePlay = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onAdOpened is reported only when the click handler calls back, while
                    // onAdClicked is reported on every click, right after handleClick returns.
                    new AdClickHandler(context, new AdClickHandler.OnAdOpenedListener() {
                        @Override
                        public void onAdOpened() {
                            listener.onAdOpened(ad.getTitle());
                        }
                    }).handleClick(ad.getJavaPackage(), ad);
                    listener.onAdClicked(ad.getTitle());
                }
            };

            // Adding on click listeners
            myHolder.installButton.setOnClickListener(goToGooglePlay);
            // The button and the whole row share one listener, so both lead to the same handling.
            myHolder.adLayout.setOnClickListener(goToGooglePlay);
        }
    }

    public void loadImage(String imageUri, final ImageView imageView, final ProgressBar progressBar) {
        // A null or empty address loads nothing and leaves the image view and progress bar as they
        // were.
        if (imageUri != null && !imageUri.isEmpty()) {
            // A protocol-relative address beginning with // is given the https scheme.
            if (imageUri.startsWith("//")) {
                imageUri = "https:" + imageUri;
            }
            // These options show a broken-image icon for empty addresses or failures, clear the
            // view before each load and cache decoded images in memory.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_broken_image_black_24dp)
                    .showImageOnFail(R.drawable.ic_broken_image_black_24dp)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(imageUri, imageView, options, new ImageLoadingListener() {

                // Counter is per listener instance, and a retry reuses this listener, so it
                // counts every attempt at this image.
                private int loadAttempts = 0;

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    loadAttempts++;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    if (failReason != null) {
                        Throwable throwable = failReason.getCause();
                        if (throwable != null) {
                            Logger.error("Image loading failed: " + throwable.toString());
                            throwable.printStackTrace();
                        }
                    }
                    // Because the counter rises on every start, this allows five attempts in all:
                    // the first load and up to four retries, each using this same listener.
                    if (loadAttempts < 5) {
                        ImageLoader.getInstance().displayImage(imageUri, imageView, options, this);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    imageView.setTag("loaded");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    // A cancellation is logged but, unlike a failure, is not retried.
                    Logger.error("Image loading canceled: " + imageUri);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater;
        RecyclerView.ViewHolder holder;

        // Type 1 comes from a null entry and gets the loading layout. Every ad gets the tile
        // layout for wall type 1 and the list layout for any other type.
        if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            View loadingView = inflater.inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(loadingView);
        } else {
            View view;
            switch (appWallType) {
                case 1:
                    inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.item_ad_tile, parent, false);
                    break;
                case 0:
                default:
                    inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.item_ad_list, parent, false);
                    break;
            }
            holder = new AdViewHolder(view);
        }
        return holder;
    }

    /**
     * Looks up each child by id once, when the row view is created, so binding only sets values.
     * The fields are package-private so the adapter can reach them.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, description;
        Button installButton;
        RelativeLayout adLayout;
        ProgressBar imageProgress;

        public AdViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_ad);
            imageProgress = itemView.findViewById(R.id.image_ad_progress);
            title = itemView.findViewById(R.id.text_ad_title);
            description = itemView.findViewById(R.id.text_ad_description);
            installButton = itemView.findViewById(R.id.button_install_offer);
            adLayout = itemView.findViewById(R.id.popup_item_ad);
        }
    }

    /**
     * Holds the progress bar that onBindViewHolder tints with the main color.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        FrameLayout progressHolder;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            Logger.debug("LoadHolder creation");
            progressHolder = itemView.findViewById(R.id.progress_holder);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
