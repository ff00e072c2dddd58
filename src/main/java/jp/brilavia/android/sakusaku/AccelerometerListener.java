/*
 * Caches the latest orientation and accelerometer readings from SensorEvent callbacks in static
 * arrays and fields, so any code can read them through the static getters without holding a
 * listener instance. Events from sensors other than these two types are ignored.
 */
package jp.brilavia.android.sakusaku;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * オリエンテーションセンサーと加速度センサーの値を保持するListenerクラスです。
 */
public class AccelerometerListener implements SensorEventListener {

	/** オリエンテーションセンサーの値 */
	private static float[] orientation = new float[3];
	/** 加速度センサーの値 */
	private static float[] accel = new float[3];
	/** オリエンテーションセンサーの精度 */
	private static int orientationSensorAccuracy;
	/** 加速度センサーの精度 */
	private static int accelerometerAccuracy;

	/**
	 * コンストラクタ
	 */
	public AccelerometerListener() {
		// Clears the shared static arrays, so constructing a second listener wipes the readings
		// already stored through the first one.
		for (int i = 0; i < 3; i++) {
			orientation[i] = 0.0f;
			accel[i] = 0.0f;
		}
	}

	/**
	 * 方位角を度単位(整数に切り捨て)で取得します。
	 */
	public static float getAzimuth() {
		// The int cast truncates toward zero before the value widens back to float, so 359.7
		// becomes 359.0 and -12.8 becomes -12.0.
		return (int) orientation[0];
	}

	/**
	 * ピッチを度単位(整数に切り捨て)で取得します。
	 */
	public static float getPitch() {
		return (int) orientation[1];
	}

	/**
	 * ロールを度単位(整数に切り捨て)で取得します。
	 */
	public static float getRoll() {
		return (int) orientation[2];
	}

	/**
	 * x軸方向の加速度を取得します。
	 */
	public static float getAccelX() {
		return accel[0];
	}

	/**
	 * y軸方向の加速度を取得します。
	 */
	public static float getAccelY() {
		return accel[1];
	}

	/**
	 * z軸方向の加速度を取得します。
	 */
	public static float getAccelZ() {
		return accel[2];
	}

	/**
	 * This is an instance method, but it reads the static field that every listener shares.
	 */
	public int getOrientationSensorAccuracy() {
		return orientationSensorAccuracy;
	}

	public int getAccelerometerAccuracy() {
		return accelerometerAccuracy;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
			orientationSensorAccuracy = accuracy;
		} else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometerAccuracy = accuracy;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the first three values of each event are copied, into the same arrays each time.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			for (int i = 0; i < 3; i++) {
				orientation[i] = event.values[i];
			}
		} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			for (int i = 0; i < 3; i++) {
				accel[i] = event.values[i];
			}
		}
	}
}
