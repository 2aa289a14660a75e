/*
 * Runs one of two flashlight screens, chosen by the stored "pro" flag. The free screen toggles the
 * camera torch through android.hardware.Camera and shows ads. The pro screen drives an LED object
 * through a vertical seek bar whose position selects steady light, strobe or SOS. onCreate picks
 * the branch, and onResume, onPause, onDestroy, onStart and onStop each branch on proVersion so
 * they touch only what that branch set up. The back key first shows a loaded app wall and finishes
 * the activity once that wall is closed.
 */
package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.initlib.InitLib;
import com.branenex.offersrings.appwall.AppWallAdsRequest;
import com.branenex.offersrings.appwall.AppWallListener;
import com.branenex.offersrings.main.OffersRingSdk;
import com.staticads.lib.BannerPosition;
import com.staticads.lib.StaticAds;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import org.mobilytics.C;
import org.mobilytics.ads.AdsManager;
import org.mobilytics.ads.InitSdksListener;
import org.mobilytics.ads.LoadAdsListener;
import org.mobilytics.ads.PlayAdListener;

public class MainActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static, so they hold whatever initPreferences or reloadPreferences read last; the pro code
     * compares them with "BLACK" and "ENABLED".
     */
    private static String themeColor, enableStartup;
    /**
     * Progress at the moment a drag starts, recorded in onStartTrackingTouch.
     */
    int lastProgress;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private ImageButton setupButton;
    LED led;

    Camera camera;
    SurfaceView previewView;
    ImageButton flashButton;
    SurfaceHolder surfaceHolder;
    /**
     * Free-screen torch state: set by turnOnTorch, cleared by turnOffTorch and onPause, and read
     * by the flash button to decide which way to switch.
     */
    boolean torchOn = false;
    /**
     * Overwritten in onCreate from the "pro" preference before any other code reads it.
     */
    boolean proVersion = true;

    private OffersRingSdk offersRingSdk;
    /**
     * appWallReady turns true once the wall has loaded; appWallShown marks a wall opened from
     * onBackPressed, so the back key and onAppWallClosed know whether to close the activity.
     */
    private boolean appWallReady = false;
    private boolean appWallShown = false;

    private TextView underButtonText;
    private ImageView stripImage, blueUpImage, blueDownImage;
    private Drawable blackThumb, blackThumbSelected, whiteThumb, whiteThumbSelected;
    private VerticalSeekBar verticalSeekBar;
    private Button onOffButton;
    private RelativeLayout mainLayout;
    /**
     * isOn is written only by applyOnLayout (true) and applyOffLayout (false), and gates the seek
     * bar's modes and touch handling.
     */
    private boolean ledDisabled = false, isOn = false, flashLayoutActive = false;
    /**
     * Sleep setting: "ENABLED" makes onPause pause the LED; any other value makes onPause hold the
     * wake lock instead.
     */
    private String flashOffInSleep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        SharedPreferences preferences = this.getSharedPreferences(SP.APP_PREFS, Context.MODE_PRIVATE);
        // A missing key gives the free screen.
        proVersion = preferences.getBoolean("pro", false);

        // Each branch inflates its own layout through its setup method and sets the ad SDKs to a
        // matching paused or enabled state.
        if (proVersion) {
            setupProScreen();
            C.setPaused(this, true);
            StaticAds.disableAds();
        } else {
            setupFreeScreen();
            C.initialize(this, false);
            C.setPaused(this, false);
            // loadAds runs only after the SDK reports an init result; an init error is ignored, so
            // no ads load until turnOffTorch asks again.
            AdsManager.getInstance().initSdks(this, new InitSdksListener() {
                @Override
                public void onInitResult(int code) {
                    loadAds();
                }

                @Override
                public void onError(String message) {
                }
            });
            StaticAds.enableAds();
        }

        //ANALYTICS SETUP
        Tracker mTracker = ((FlashlightApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName("MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //REPORT TO INITLIB
        InitLib.getInstance(getApplicationContext()).reportConversion();

        //ADS SETUP
        StaticAds.onCreateActivity(this);
        StaticAds.placeBanner(this, "MainScreenBottomBanner", BannerPosition.BOTTOM);
        // Runs on both screens; the loaded wall is used by onBackPressed after onAppWallReady
        // fires.
        setupAppWall();
    }

    /**
     * Every result in the listener is ignored; whether an ad loaded is checked later through
     * isAdReady in turnOffTorch.
     */
    private void loadAds() {
        AdsManager.getInstance().loadAds(this, new LoadAdsListener() {
            @Override
            public void onLoadResult(int code) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onAdRequestResult(int code, String message) {
            }
        });
    }

    /**
     * Requests a wall of 20 ads with fixed colors and sizes and loads it asynchronously; apart
     * from the ready and closed callbacks, the listener only logs.
     */
    private void setupAppWall() {
        String token = "YOUR_OFFERSRING_APP_ID";
        offersRingSdk = new OffersRingSdk(token, getApplicationContext());

        AppWallAdsRequest request = new AppWallAdsRequest.Builder()
                .setAppWallType(1)
                .setNumberOfAds(20)
                .setMainColor("#455A64")
                .setButtonBackgroundColors("#14DBA9", "#14DBA9")
                .setButtonTextColors("#ffffff", "#ffffff")
                .setBackgroundColor("#ffffff")
                .setAdDividerWidth(2)
                .setMarginWidth(2)
                .setBorderWidth(0)
                .setAdBackgroundColor("#FFFFFF")
                .build();

        offersRingSdk.loadAppWall(this, request, new AppWallListener() {
            @Override
            public void onAppWallReady() {
                Log.d(TAG, "onAppWallReady");
                // From here on, the next back press shows the wall instead of finishing.
                appWallReady = true;
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "onError", e);
            }

            @Override
            public void onAdClicked(final String name) {
                Log.w(TAG, "onAdClicked " + name);
            }

            @Override
            public void onAdOpened(final String name) {
                Log.w(TAG, "onAdOpened " + name);
            }

            @Override
            public void onAdDismissed(final String name) {
                Log.w(TAG, "onAdDismissed " + name);
            }

            @Override
            public void onAppWallClosed() {
                // Only a wall opened by onBackPressed ends the activity when closed, and the flag
                // is cleared so a later close does nothing.
                if (appWallShown) {
                    finish();
                    appWallShown = false;
                }
            }
        });
    }

    /**
     * Three cases: with the wall on screen, clear the flag and take the default back action; else
     * if a wall is loaded, show it and let onAppWallClosed finish later; else finish at once.
     * Example: with appWallReady true, the first press shows the wall and a second press while it
     * is up takes the default path.
     */
    @Override
    public void onBackPressed() {
        if (appWallShown) {
            appWallShown = false;
            super.onBackPressed();
        } else if (appWallReady) {
            offersRingSdk.showAppWall();
            appWallShown = true;
        } else {
            finish();
        }
    }

    /**
     * Inflates the free layout and wires the torch toggle and the rate-screen button only when the
     * device reports a camera flash; without one it shows a message and finishes.
     */
    void setupFreeScreen() {
        setContentView(R.layout.activity_main_free);
        boolean isFlashAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (isFlashAvailable) {
            flashButton = findViewById(R.id.ibOnOff);
            flashButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button image follows torchOn; any exception while turning on is only
                    // logged, and the image stays in its off state.
                    if (torchOn) {
                        turnOffTorch();
                        flashButton.setImageResource(R.drawable.onoff_button);
                    } else {
                        try {
                            turnOnTorch();
                            flashButton.setImageResource(R.drawable.onoff_button_selected);
                        } catch (Exception e) {
                            Log.d(TAG, "onClick: " + e.getMessage());
                        }
                    }
                }
            });
            ImageButton bottomButton = findViewById(R.id.ibBottom);
            bottomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, RateActivityFree.class);
                    startActivity(i);
                }
            });
        } else {
            Toast.makeText(this, "Your device does not support a flashlight.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Reuses the camera opened in onResume if there is one, sets torch flash mode and starts the
     * preview; torchOn becomes true only if none of these steps throw.
     */
    private void turnOnTorch() {
        if (camera == null) {
            camera = Camera.open();
        }
        Parameters p = camera.getParameters();
        p.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        camera.startPreview();
        torchOn = true;
    }

    /**
     * Switches the flash off and releases the camera, leaving camera null so the next turnOnTorch
     * reopens it. On the free screen it then plays an ad: a loaded full-screen ad if isAdReady,
     * otherwise it requests a new load and shows an interstitial from the banner library.
     */
    private void turnOffTorch() {
        if (camera == null) {
            camera = Camera.open();
        }
        Parameters p = camera.getParameters();
        p.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        camera.stopPreview();
        camera.release();
        camera = null;
        torchOn = false;
        if (!proVersion) {
            if (AdsManager.getInstance().isAdReady()) {
                AdsManager.getInstance().playAd(new PlayAdListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAdError(String message) {
                    }

                    @Override
                    public void onAdComplete() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdClick() {
                    }
                });
            } else {
                loadAds();
                StaticAds.showInterstitial("Interstitial");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the free screen the camera is opened on every resume and bound to the PREVIEW
        // surface, which this activity registers as its holder callback; a setPreviewDisplay
        // failure is only printed.
        if (!proVersion) {
            camera = Camera.open();
            previewView = findViewById(R.id.PREVIEW);
            surfaceHolder = previewView.getHolder();
            surfaceHolder.addCallback(this);
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (!ledDisabled) {
                // With the sleep setting ENABLED, the LED was paused in onPause and resumes here;
                // otherwise the wake lock taken in onPause is released.
                if (flashOffInSleep.equals("ENABLED")) {
                    led.onResume();
                    if (!flashLayoutActive)
                        applyOffLayout(verticalSeekBar, blackThumb, whiteThumb, verticalSeekBar, mainLayout);
                } else {
                    if (wakeLock.isHeld())
                        wakeLock.release();
                }
            }
            // The theme is reread so the layout applied next uses the current value.
            reloadPreferences();
            // Reapplying a layout also calls led.ledOn or led.ledOff, bringing the LED back in
            // line with isOn.
            if (isOn) {
                applyOnLayout(verticalSeekBar, blackThumbSelected, whiteThumbSelected, verticalSeekBar, mainLayout);
            } else {
                applyOffLayout(verticalSeekBar, blackThumb, whiteThumb, verticalSeekBar, mainLayout);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview, detaches the preview callback and releases the camera, then shows the
        // button as off; onResume opens the camera again.
        if (!proVersion) {
            AdsManager.getInstance().onPause(this);
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
            flashButton.setImageResource(R.drawable.onoff_button);
            torchOn = false;
        } else {
            // With the sleep setting ENABLED, the LED timer is stopped and led is paused.
            // Otherwise a partial wake lock keeps the CPU running until onResume or onDestroy
            // releases it.
            if (!ledDisabled) {
                if (flashOffInSleep.equals("ENABLED")) {
                    led.stopTimer();
                    led.onPause();
                } else {
                    wakeLock.acquire();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticAds.onDestroyActivity(this);
        // Pro: drops any held wake lock before tearing down the LED. Free: lets the ad manager
        // clean up.
        if (proVersion) {
            if (wakeLock.isHeld())
                wakeLock.release();
            led.onDestroy();
        } else {
            AdsManager.getInstance().onDestroy(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner library gets start and stop calls on both screens, the ad manager only on the
        // free screen where it was initialized.
        StaticAds.onStartActivity(this);
        if (!proVersion) {
            AdsManager.getInstance().onStart(this);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        StaticAds.onStopActivity(this);
        if (!proVersion) {
            AdsManager.getInstance().onStop(this);
        }
    }

    /**
     * The surface callbacks do nothing; the holder is registered only so the camera has a preview
     * display in onResume.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    //PRO VERSION SETUP
    void setupProScreen() {
        // Must run first: the theme check below and applyInitialState both read the static theme
        // and startup values it loads.
        initPreferences();
        flashLayoutActive = true;
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU awake with the screen off. It is acquired only in
        // onPause, and released in onResume or onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FLASH_ON_IN_SLEEP");
        // Any theme other than "BLACK" uses the white layout.
        if (themeColor.equals("BLACK")) {
            setContentView(R.layout.activity_flash_black);
        } else {
            setContentView(R.layout.activity_flash_white);
        }

        initViews();
        applyInitialState();

        setupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, SetupActivity.class);
                startActivity(i);
            }
        });

        // Tells taps from drags. A gesture with more than 4 move events is left to the seek bar,
        // while a shorter one toggles the LED on release and consumes the up event; moveCount
        // resets on each down. Example: down, 3 moves, up toggles; down, 6 moves, up only moves
        // the thumb.
        verticalSeekBar.setOnTouchListener(new OnTouchListener() {
            int moveCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    moveCount++;
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (moveCount > 4) {
                        return false;
                    }
                    toggleLED();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    moveCount = 0;
                    return false;
                }
                return false;
            }
        });

        // Progress bands pick the mode: above 61 strobe, 41 to 59 steady light, 1 to 38 SOS.
        // Labels and arrows update while dragging, but strobe and SOS start only on release.
        verticalSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isOn) {
                    if (seekBar.getProgress() > 61) {
                        if (!ledDisabled) {
                            // The strobe argument falls as the thumb rises: progress 62 passes
                            // 113, progress 100 passes 75.
                            led.ledStrobo(175 - seekBar.getProgress());
                        }
                        blueUpImage.setVisibility(View.VISIBLE);
                        blueDownImage.setVisibility(View.INVISIBLE);
                    }
                }
                if (isOn) {
                    // A release from 39 to 61 starts neither strobe nor SOS here.
                    if (seekBar.getProgress() < 39) {
                        if (!ledDisabled) {
                            led.ledSOS();
                        }
                        blueUpImage.setVisibility(View.INVISIBLE);
                        blueDownImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags while the light is on change the mode display; any other change
                // hides the arrows and label.
                if (isOn && fromUser) {
                    if (progress > 61) {
                        blueUpImage.setVisibility(View.VISIBLE);
                        underButtonText.setText("STROBO");
                        underButtonText.setVisibility(View.VISIBLE);
                    } else if (progress < 60 && progress > 40) {
                        blueDownImage.setVisibility(View.INVISIBLE);
                        blueUpImage.setVisibility(View.INVISIBLE);
                        underButtonText.setVisibility(View.INVISIBLE);
                        if (!ledDisabled) {
                            led.stopTimer();
                            if (isOn) {
                                led.ledOn();
                            }
                        }
                    } else if (progress < 39 && progress > 0) {
                        blueDownImage.setVisibility(View.VISIBLE);
                        underButtonText.setText("SOS");
                        underButtonText.setVisibility(View.VISIBLE);
                    }

                    // Keeps progress within 1 to 100.
                    if (progress > 100) {
                        seekBar.setProgress(100);
                    }
                    if (progress < 1) {
                        seekBar.setProgress(1);
                    }

                } else {
                    blueDownImage.setVisibility(View.INVISIBLE);
                    blueUpImage.setVisibility(View.INVISIBLE);
                    underButtonText.setVisibility(View.INVISIBLE);
                }

                // The bar accepts input only while the light is on.
                if (!isOn) {
                    seekBar.setEnabled(false);
                } else {
                    seekBar.setEnabled(true);
                }
            }
        });

        // Off-state button: centers the thumb at 50, inside the steady band, switches to the on
        // layout and swaps the button for the bar.
        onOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                verticalSeekBar.setProgress(50);
                applyOnLayout(verticalSeekBar, blackThumbSelected, whiteThumbSelected, verticalSeekBar, mainLayout);
                verticalSeekBar.setVisibility(View.VISIBLE);
                onOffButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turning off first stops any strobe or SOS timer; the layout methods then switch the LED and
     * update isOn.
     */
    public void toggleLED() {
        if (isOn) {
            if (!ledDisabled) {
                led.stopTimer();
            }
            applyOffLayout(verticalSeekBar, blackThumb, whiteThumb, verticalSeekBar, mainLayout);
        } else {
            applyOnLayout(verticalSeekBar, blackThumbSelected, whiteThumbSelected, verticalSeekBar, mainLayout);
        }
    }

    /**
     * Loads the four thumb drawables with bounds set to their intrinsic size so setThumb can draw
     * them. It also creates the LED and finds the setup button, so it must run before any layout
     * method that uses them.
     */
    private void initViews() {
        verticalSeekBar = findViewById(R.id.verticalSeekBar1);
        onOffButton = findViewById(R.id.bOnOff);
        underButtonText = findViewById(R.id.tvUnderButton);
        stripImage = findViewById(R.id.ivStrip);
        blackThumb = getResources().getDrawable(R.drawable.blck_btn);
        blackThumb.setBounds(0, 0, blackThumb.getIntrinsicWidth(),
                blackThumb.getIntrinsicHeight());
        blackThumbSelected = getResources().getDrawable(R.drawable.blck_btn_selected);
        blackThumbSelected.setBounds(0, 0, blackThumbSelected.getIntrinsicWidth(),
                blackThumbSelected.getIntrinsicHeight());
        whiteThumb = getResources().getDrawable(R.drawable.wht_bnt);
        whiteThumb.setBounds(0, 0, whiteThumb.getIntrinsicWidth(),
                whiteThumb.getIntrinsicHeight());
        whiteThumbSelected = getResources().getDrawable(R.drawable.wht_bnt_selected);
        whiteThumbSelected.setBounds(0, 0, whiteThumbSelected.getIntrinsicWidth(),
                whiteThumbSelected.getIntrinsicHeight());
        blueDownImage = findViewById(R.id.ivBlueDown);
        blueUpImage = findViewById(R.id.ivBlueUp);
        mainLayout = findViewById(R.id.relativeLayout);
        if (!ledDisabled)
            led = new LED(this);
        setupButton = findViewById(R.id.ib_flash_light_bottom_button);
    }

    private void applyInitialState() {
        // Starts on if the startup setting is "ENABLED" or isOn is already true, otherwise off.
        if (enableStartup.equals("ENABLED") || isOn) {
            applyOnLayout(verticalSeekBar, blackThumbSelected, whiteThumbSelected, verticalSeekBar, mainLayout);
        } else {
            applyOffLayout(verticalSeekBar, blackThumb, whiteThumb, verticalSeekBar, mainLayout);
        }
    }

    private void initPreferences() {
        SharedPreferences shPrefs = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);

        // Defaults are written only when neither theme key exists. Example: a fresh install gets a
        // black theme, startup disabled and sleep setting disabled; after that, the getString
        // fallbacks apply only to keys missing on their own.
        if (!shPrefs.contains("PREFS_THEME_COLOR") && !shPrefs.contains("PREFS_THEME_LANG")) {
            SharedPreferences.Editor shPrefsEditor = shPrefs.edit();
            shPrefsEditor.putString("PREFS_THEME_COLOR", "BLACK");
            shPrefsEditor.putString("PREFS_THEME_LANG", "ENGLISH");
            shPrefsEditor.putString("PREFS_ENABLE_STARTUP", "DISABLED");
            shPrefsEditor.putString("PREFS_FLASH_OFF_IN_SLEEP", "DISABLED");
            shPrefsEditor.commit();
        }
        flashOffInSleep = shPrefs.getString("PREFS_FLASH_OFF_IN_SLEEP", "ENABLED");
        enableStartup = shPrefs.getString("PREFS_ENABLE_STARTUP", "DISABLED");
        themeColor = shPrefs.getString("PREFS_THEME_COLOR", "WHITE");
    }


    /**
     * Refreshes only the sleep setting and theme; enableStartup keeps the value read by
     * initPreferences.
     */
    private void reloadPreferences() {
        SharedPreferences shPrefs = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
        flashOffInSleep = shPrefs.getString("PREFS_FLASH_OFF_IN_SLEEP", "ENABLED");
        themeColor = shPrefs.getString("PREFS_THEME_COLOR", "WHITE");
    }

    /**
     * Themes the thumb, background, setup button and label color, then redraws the thumb at the
     * current progress and sets isOn. It shows the strip, turns the LED on and replaces the on/off
     * button with the bar. Every call here passes the same seek bar as both sb and bar.
     */
    @SuppressWarnings("deprecation")
    private void applyOnLayout(VerticalSeekBar sb, Drawable black, Drawable white,
                               SeekBar bar, RelativeLayout main) {

        if (themeColor.equals("BLACK")) {
            bar.setThumb(black);
            main.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_background));
            setupButton.setImageDrawable(getResources().getDrawable(R.drawable.black_set_button_selector));
            underButtonText.setTextColor(getResources().getColor(R.color.app_blue));
        } else {
            bar.setThumb(white);
            main.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background));
            setupButton.setImageDrawable(getResources().getDrawable(R.drawable.white_set_button_selector));
            underButtonText.setTextColor(getResources().getColor(android.R.color.black));
        }

        sb.setThumbOffset(0);
        sb.setProgressAndThumb(bar.getProgress());
        isOn = true;

        stripImage.setVisibility(View.VISIBLE);
        if (!ledDisabled)
            led.ledOn();
        onOffButton.setVisibility(View.INVISIBLE);
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * Off-state counterpart of applyOnLayout: sets a themed on/off button background instead of a
     * label color, hides the label, strip and arrows, turns the LED off and shows the button in
     * place of the bar.
     */
    @SuppressWarnings("deprecation")
    private void applyOffLayout(VerticalSeekBar sb, Drawable black, Drawable white,
                                SeekBar bar, RelativeLayout main) {
        if (themeColor.equals("BLACK")) {
            bar.setThumb(black);
            main.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_background));
            setupButton.setImageDrawable(getResources().getDrawable(R.drawable.black_set_button_selector));
            onOffButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button));
        } else {
            bar.setThumb(white);
            main.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background));
            setupButton.setImageDrawable(getResources().getDrawable(R.drawable.white_set_button_selector));
            onOffButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));
        }

        underButtonText.setVisibility(View.INVISIBLE);
        sb.setThumbOffset(0);
        sb.setProgressAndThumb(bar.getProgress());
        isOn = false;
        stripImage.setVisibility(View.INVISIBLE);
        blueDownImage.setVisibility(View.INVISIBLE);
        blueUpImage.setVisibility(View.INVISIBLE);
        if (!ledDisabled)
            led.ledOff();
        onOffButton.setVisibility(View.VISIBLE);
        bar.setVisibility(View.INVISIBLE);
    }
}
