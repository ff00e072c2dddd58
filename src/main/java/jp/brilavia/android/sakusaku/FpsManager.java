package jp.brilavia.android.sakusaku;

import android.os.SystemClock;

/**
 * Paces the game loop to a target frame rate and measures the rate actually reached. The host's
 * clock (SystemClock) governs both.
 */
public class FpsManager {
	private final long frameTime;	// 1フレームの時間(ms)
	private long lastTime;			// 前回フレームの時刻
	private long countStart;		// 計測開始時刻
	private int frames;				// 計測中のフレーム数
	private float fps;				// 計測したFPS

	public FpsManager(float fps) {
		frameTime = (long)(1000.0f / fps);
	}

	/**
	 * Waits until one frame's time has passed since the previous frame, then counts the frame.
	 * The rate is measured again each time a second has gone by.
	 */
	public void waitFrame() {
		long now = SystemClock.uptimeMillis();
		if (lastTime != 0 && now < lastTime + frameTime) {
			SystemClock.sleep(lastTime + frameTime - now);
			now = SystemClock.uptimeMillis();
		}
		if (countStart == 0) {
			countStart = now;
		}
		lastTime = now;
		frames++;
		if (now - countStart >= 1000) {
			fps = frames * 1000.0f / (now - countStart);
			frames = 0;
			countStart = now;
		}
	}

	public float getFPS() {
		return fps;
	}
}
