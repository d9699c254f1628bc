/*
 * Turns accelerometer readings into a single shake event: start registers for readings, and
 * onSensorChanged measures how fast the reading changes. The first change above the threshold
 * vibrates the device for 500 ms and calls the listener. It stays silent after that until
 * resetShake, stop or start clears the shaking flag.
 */
package com.talrelor.ad.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public final class ShakeDetector implements SensorEventListener {

	private final static int DURATION = 500;  // 震动时间
	private final static int TIME = 70; // 70毫秒
	private final static float THRESHOLD = 3000; // 阀值
	/**
	 * Static, so all instances share the SensorManager fetched by the latest start call.
	 */
	private static SensorManager sensorManager;
	private Sensor sensor;
	private Vibrator vibrator;
	private ShakeListener listener;
	private boolean shaking = false;
	private float lastX, lastY, lastZ;
	private long lastTime;
	private Context context;

	public ShakeDetector(Context context) {
		this.context = context;
	}

	public final void start() {
		try {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			// With no accelerometer, nothing is registered and no callbacks arrive, and no error
			// is reported.
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
			shaking = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		shaking = false;
	}

	public final void resetShake() {
		shaking = false;
	}

	/**
	 * @param listener
	 */
	public final void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	public final void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastTime;
		// A reading less than 70 ms after the last accepted one is dropped, so the interval
		// divided by below is at least 70.
		if (timeInterval < TIME) {
			return;
		}
		lastTime = currentTime;
		float X = event.values[SensorManager.DATA_X];
		float Y = event.values[SensorManager.DATA_Y];
		float Z = event.values[SensorManager.DATA_Z];
		float dsX = X - lastX;
		float dsY = Y - lastY;
		float dsZ = Z - lastZ;
		lastX = X;
		lastY = Y;
		lastZ = Z;
		// Length of the change across the three axes, divided by the elapsed ms and scaled by
		// 10000. For example, a change of length 21 over 70 ms gives 21/70*10000 = 3000, exactly
		// the threshold.
		double speed = Math.sqrt(dsX * dsX + dsY * dsY + dsZ * dsZ) / timeInterval * 10000;
		if (speed >= THRESHOLD) {
			if (!shaking) {
				try {
					vibrator.vibrate(DURATION);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// Called with no null check, so the listener must be set before shaking can be
				// detected.
				listener.onShake();
				shaking = true;
			}
		}
	}

	/**
	 * @param sensor
	 * @param accuracy
	 */
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
