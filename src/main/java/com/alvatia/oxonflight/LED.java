/*
 * Drives the camera flash as a torch through the legacy Camera API. It offers steady on and off, a
 * fixed-rate strobe run on a Timer thread, and a repeating SOS pattern run on its own thread. The
 * camera handle, the flash state and the context are static, so every instance shares one camera.
 * Each pattern method calls stopTimer before starting, and the owning activity is expected to
 * forward onPause, onResume and onDestroy so the camera is released and reopened with the
 * activity.
 */
package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class LED implements SurfaceHolder.Callback {
	/**
	 * Null after onPause or onDestroy release it; ledOn, ledOff and onResume open it again when
	 * needed.
	 */
	private static Camera camera;
	/**
	 * Fetched fresh by ledOn and ledOff. The strobe task and the SOS thread reuse the last fetched
	 * object, so one of those two calls must run before a pattern starts.
	 */
	private Camera.Parameters parameters;
	private static boolean flashOn = false;
	private static Context context;
	private SurfaceView preview;
	private SurfaceHolder holder;
    private Timer strobeTimer;
    private CountDownTimer countDownTimer;
    /**
     * Volatile because the Timer thread writes it too, while stopTimer reads it on the caller's
     * thread.
     */
    volatile boolean strobing = false;
    private Thread sosThread;
    /**
     * Stop signal for the SOS thread, checked before every toggle and every sleep.
     */
    private volatile boolean sosRunning = false;

    public LED(Context cont) {
		context =cont;
        // Camera.open with no argument opens the first back-facing camera and throws a
        // RuntimeException if it cannot be opened.
        camera = Camera.open();
	}

    //
	// TURN LED ON
	//
    public void ledOn() {
    	if (camera == null) camera = Camera.open();
        parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
        flashOn = true;
    }
	
    //
	// TURN LED OFF
	//
    public void ledOff() {
    	if (camera == null) camera = Camera.open();
        parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        flashOn = false;
    }

    //
    // Stopping timer
    //
    public void stopTimer() {
        Log.d("FLIGHT_PRO", "stopTimer() called");
        // Cancels only while strobing is true. A strobe or an SOS run sets that flag as it is
        // started.
        if(strobing) {
            if (strobeTimer != null) {
                strobeTimer.cancel();
            }
            if(countDownTimer != null ) {
                countDownTimer.cancel();
            }
            if(sosThread != null) {
                sosRunning = false;
                sosThread.interrupt();
                strobing = false;
            }
        }
    }

    /**
     * frequency is the gap in milliseconds between toggles and serves as both the first delay and
     * the period. For 250, the LED turns on at 250 ms and off at 500 ms, giving two flashes a
     * second. A period of zero or less makes Timer throw IllegalArgumentException.
     */
    public void ledStrobo(long frequency) {
        stopTimer();

        strobeTimer = new Timer("TIMER");
        strobeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(flashOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    flashOn = false;
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    flashOn = true;
                }
                strobing = true;
            }
        }, frequency, frequency);
        // Set right away rather than on the first tick, so a stopTimer call that comes before that
        // tick still cancels the timer.
        strobing = true;
    }

    public void ledSOS() {
        stopTimer();
        sosThread = new Thread(new Runnable() {
            public void run() {
                if(!sosRunning) { return; }
                // Forcing the LED off first means the first toggle of each group turns it on.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                flashOn = false;
                while(true) {
                    // Six toggles 500 ms apart give three short flashes, ending with the LED off.
                    for(int short_blink = 0; short_blink < 6; short_blink++ ) {
                        // Toggle LED
                        if(flashOn) {
                            if(!sosRunning) { return; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            flashOn = false;
                        } else {
                            if(!sosRunning) { return; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            flashOn = true;
                        }
                        try {
                            if(!sosRunning) { return; }
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same toggling with 1500 ms gaps, giving three long flashes.
                    for(int long_blink = 0; long_blink < 6; long_blink++ ) {
                        // Toggle LED
                        if(flashOn) {
                            // This break only leaves the current group; the checks in the next
                            // group and before the final pause carry the stop out of the while
                            // loop.
                            if(!sosRunning) { break; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            flashOn = false;
                        } else {
                            if(!sosRunning) { break; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            flashOn = true;
                        }
                        try {
                            if(!sosRunning) { break; }
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    for(int ending_blink = 0; ending_blink < 6; ending_blink++ ) {
                        // Toggle LED
                        if(flashOn) {
                            if(!sosRunning) { break; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            flashOn = false;
                        } else {
                            if(!sosRunning) { break; }
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            flashOn = true;
                        }
                        try {
                            if(!sosRunning) { break; }
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Adds a pause after the last short group before the pattern repeats; this
                        // break is the one that leaves the while loop.
                        if(!sosRunning) { break; }
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        strobing = true;
        // Set before start, because the thread returns at once if its first check sees the flag
        // false.
        sosRunning = true;
        sosThread.start();
    }

    /**
     * ledOff already stops the preview. Clearing the preview callback drops any callback still
     * registered on the shared camera, which is then released for other apps; onResume opens it
     * again.
     */
    public void onPause() {
        ledOff();
        if(camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    public void onResume() {
        
        if(camera == null) {
            camera = Camera.open();
        }
        // The stored context must be an Activity whose layout holds a SurfaceView with id PREVIEW;
        // its holder becomes the camera's preview display.
        preview = ((Activity)context).findViewById(R.id.PREVIEW);
        holder = preview.getHolder();
        holder.addCallback(this);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failed setPreviewDisplay is only logged, and the camera stays open without a
            // display.
            e.printStackTrace();
        }
    }
    public void onDestroy() {
        // Stops any running pattern before the shared camera is released and set to null.
        stopTimer();
        if(camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * The surface callbacks do nothing; the holder is given to the camera directly in onResume.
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
}
