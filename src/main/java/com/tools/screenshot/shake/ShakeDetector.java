package com.tools.screenshot.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import ab.androidcommons.prefs.PreferenceStore;

import com.tools.screenshot.capture2.ScreenshotHelper;

/**
 * Takes a screenshot when the device is shaken. Every 100 ms the summed change of the three
 * accelerometer axes is scaled to (m/s^2 per ms) x 10000; a value above PREF_SHAKE_THRESHOLD
 * (500-3000, default 1500) is a shake.
 */
public class ShakeDetector implements SensorEventListener {

    private static final String TRIGGER_SHAKE = "Shake";
    private static final long SAMPLE_INTERVAL_MS = 100;

    private final Context context;
    private final SensorManager sensorManager;
    private final int threshold;

    private long lastUpdate;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeDetector(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.threshold = new PreferenceStore(context).get("PREF_SHAKE_THRESHOLD", 1500);
    }

    /**
     * Does nothing on a device without an accelerometer.
     */
    public void start() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            lastUpdate = 0;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastUpdate;
        if (elapsed < SAMPLE_INTERVAL_MS) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = lastUpdate == 0;
        lastUpdate = now;

        float change = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
        lastX = x;
        lastY = y;
        lastZ = z;

        if (!first && change / elapsed * 10000 > threshold) {
            // One screenshot per shake: listening ends until the service starts the detector again.
            stop();
            ScreenshotHelper.takeScreenshot(context, TRIGGER_SHAKE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
