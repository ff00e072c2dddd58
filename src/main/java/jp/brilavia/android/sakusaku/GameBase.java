package jp.brilavia.android.sakusaku;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.metaps.ExchangerListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Activity that owns the GL surface and runs the game loop at a fixed frame rate: each frame
 * calls update() and then draw(). It also starts the analytics session, puts the banner area and
 * the ad_layout at the bottom of the game layout and listens to the tilt sensors while resumed.
 */
public abstract class GameBase extends Activity implements GLSurfaceView.Renderer {
	// サーフェイスのサイズ(ピクセル)
	public static int surfaceWidth;
	public static int surfaceHeight;
	// サーフェイスとゲーム画面(320x480)の比率
	public static float ratioWidth = 1.0f;
	public static float ratioHeight = 1.0f;
	public static ExchangerListener mExchangeListener;

	public GLSurfaceView gLSurfaceView;
	public FpsManager fpsManager;
	private final boolean bFullScreen;
	private SensorManager sensorManager;
	private AccelerometerListener accelerometerListener;

	public GameBase(float fps, boolean fullScreen) {
		fpsManager = new FpsManager(fps);
		bFullScreen = fullScreen;
	}

	protected abstract void update();

	protected abstract void draw(GL10 gl);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the content view is set.
		if (bFullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		gLSurfaceView = new GLSurfaceView(this);
		gLSurfaceView.setRenderer(this);
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gLSurfaceView);
		LinearLayout adLayout = new LinearLayout(this);
		adLayout.setId(R.id.ad_layout);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adLayout, adParams);
		setContentView(layout);

		// 広告
		Advertisement advertisement = Advertisement.getInstance();
		advertisement.configure(this, this);
		advertisement.addAdvertisement(layout, getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);

		// 解析
		new FlurryAgent.Builder().build(this, getString(R.string.flurry_app_key));

		// 傾きセンサー
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		accelerometerListener = new AccelerometerListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gLSurfaceView.onResume();
		Advertisement.getInstance().resumeAdvertisement();
		for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ORIENTATION)) {
			sensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)) {
			sensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		gLSurfaceView.onPause();
		Advertisement.getInstance().pauseAdvertisement();
		sensorManager.unregisterListener(accelerometerListener);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Pixel coordinates with the origin at the bottom left, as the drawers expect.
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0.0f, width, 0.0f, height, -1.0f, 1.0f);
		surfaceWidth = width;
		surfaceHeight = height;
		ratioWidth = width / Const.GAME_SCREEN_WIDTH;
		ratioHeight = height / Const.GAME_SCREEN_HEIGHT;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		fpsManager.waitFrame();
		update();
		draw(gl);
	}
}
