package jp.brilavia.android.sakusaku;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;


import device.GLStandIn;

/**
 * Does the host's part for the game under Robolectric, as Android would: launches it from the
 * splash, gives the renderer a surface and the GL stand-in, runs frames and feeds input.
 */
public class Host {
	public final GLStandIn device = new GLStandIn();
	public ActivityController<logoActivity> logo;
	public ActivityController<PinponActivity> controller;
	public PinponActivity game;

	public Host() {
		fresh();
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The host's player schedules ever more events each time a looping track comes round,
		// so the music is made long enough never to come round.
		for (int id : new int[] { R.raw.bgm_karakri, R.raw.bgm_tamago, R.raw.bgm_kirikabu, R.raw.bgm_easy,
				R.raw.bgm_kinoko, R.raw.bgm_hurd, R.raw.bgm_edo }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
		SensorManager sensors = (SensorManager)RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
	}

	/** Statics outlive a game here, not a process: puts back what a new process has. */
	private static void fresh() {
		Fade.m_bFadeIn = false;
		Fade.m_bFadeOut = false;
		PinponActivity.setGameState(PinponActivity.GAMESTATE_TITLE);
		SoundPlayer.bSound = true;
		GameView.nLevel = 0;
		Player.PLAYER_MOVE_TOUCH = true;
		Player.PLAYER_MOVE_KATAMUKI = false;
		java.util.Arrays.fill(Score.m_HighScore, 0);
	}

	/** Shows the splash and lets its 500 ms pass; returns the intent it started. */
	public Intent splash() {
		logo = Robolectric.buildActivity(logoActivity.class).setup();
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		return shadowOf(logo.get()).getNextStartedActivity();
	}

	/** Starts the game as the splash asks and gives it a 320x480 surface. */
	public PinponActivity launch() {
		controller = Robolectric.buildActivity(PinponActivity.class, splash()).setup();
		game = controller.get();
		game.onSurfaceCreated(device.gl, null);
		game.onSurfaceChanged(device.gl, 320, 480);
		idle();
		return game;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.onDrawFrame(device.gl);
			idle();
		}
	}

	/** A touch in surface pixels, y growing downward. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The device held at this roll and pitch in degrees, as its orientation sensor reports it. */
	public void tilt(float roll, float pitch) {
		SensorManager sensors = (SensorManager)game.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor,
				new float[] { 0.0f, pitch, roll }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
		idle();
	}

	public void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	/** Opens the options menu afresh, as a press of the menu key does, and returns it. */
	public Menu menu() {
		game.closeOptionsMenu();
		idle();
		game.openOptionsMenu();
		idle();
		return shadowOf(game).getOptionsMenu();
	}

	/** Chooses the options-menu item with this id. */
	public void pick(int id) {
		shadowOf(game).clickMenuItem(id);
		idle();
	}

	/** Presses a button of the latest dialog (DialogInterface.BUTTON_*). */
	public static void dialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** Ends the game, keeping its saved files, and starts it again from the splash. */
	public PinponActivity relaunch() {
		controller.pause().stop().destroy();
		fresh();
		return launch();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}
