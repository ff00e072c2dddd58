/*
 * Each test launches a fresh Host and checks the game's effects through Robolectric's shadows of
 * the system services. It covers the music stream volume, the ringer mode, sensor listening and
 * music across the lifecycle, the banner views and the toast shown from stored data.
 */
package jp.brilavia.android.sakusaku;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import jp.co.cyberagent.AMoAdView;

/** What the game does with the device around it: volume, lifecycle, ads and storage. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
	@Test
	public void volumeKeysStepTheMusicVolumeByOne() {
		Host host = launched();
		AudioManager audio = (AudioManager)host.game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(STREAM_MUSIC, 3, 0);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		// Each key press moves the music volume by one: from 3 up to 4, then down twice to 2.
		assertEquals(4, audio.getStreamVolume(STREAM_MUSIC));
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, audio.getStreamVolume(STREAM_MUSIC));
	}

	@Test
	public void lifecycleSilencesFreezesAndResumesTheGame() {
		Host host = launched();
		SensorManager sensors = (SensorManager)host.game.getSystemService(Context.SENSOR_SERVICE);
		MediaPlayer bgm = PinponActivity.soundPlayer.mpHashMap.get(R.raw.bgm_karakri);
		assertTrue(tiltListened(sensors));
		host.controller.pause();
		assertFalse(bgm.isPlaying());
		assertFalse(tiltListened(sensors));
		host.frames(40);
		int from = host.device.drawnTextures.size();
		host.frames(1);
		// After 40 frames while paused, the next frame still draws the icon texture at index 1.
		assertTrue("the icons kept still", host.device.drawnTextures.subList(from,
				host.device.drawnTextures.size()).contains(TitleView.m_nTexIdIcon[1]));
		host.controller.resume();
		assertTrue(bgm.isPlaying());
		assertTrue(tiltListened(sensors));
		host.controller.pause().stop();
		assertFalse(bgm.isPlaying());
		host.controller.restart();
		assertTrue(bgm.isPlaying());
		host.controller.resume().pause().stop().destroy();
		// Destroying the activity leaves the music player in MediaPlayer's END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());
	}

	@Test
	public void mannerModeMutesTheMusicAtStart() {
		Host host = new Host();
		AudioManager audio = (AudioManager)RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(STREAM_MUSIC, 5, 0);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		host.launch();
		// In vibrate mode, launching sets the music volume to 0, whatever it was before.
		assertEquals(0, audio.getStreamVolume(STREAM_MUSIC));
	}

	@Test
	public void bannerSitsAtTheBottomAndShowsTheMediatedAds() {
		Host host = launched();
		ViewGroup layout = (ViewGroup)((ViewGroup)host.game.findViewById(android.R.id.content)).getChildAt(0);
		AdWhirlLayout banner = null;
		// Keeps the last AdWhirlLayout found among the game layout's direct children.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdWhirlLayout) {
				banner = (AdWhirlLayout)layout.getChildAt(i);
			}
		}
		int[] rules = ((RelativeLayout.LayoutParams)banner.getLayoutParams()).getRules();
		// A non-zero rule entry means the banner is aligned to the bottom of its parent.
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		Advertisement ads = Advertisement.getInstance();
		ads.displayAdmob();
		Host.idle();
		// The test runs the main looper before checking for the AdMob view.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		ads.displayAmoAd();
		View amoad = banner.getChildAt(0);
		assertTrue(amoad instanceof AMoAdView);
		// The AMoAd view is put in hidden and stays hidden until an ad is received.
		assertEquals("no ad came", View.GONE, amoad.getVisibility());
		ads.didReceiveAd();
		assertEquals(View.VISIBLE, amoad.getVisibility());
	}

	@Test
	public void setupPutsTheMediationLayoutIntoTheAdLayout() {
		Host host = launched();
		ViewGroup adLayout = (ViewGroup)host.game.findViewById(R.id.ad_layout);
		Advertisement.getInstance().setupAdvertisement();
		assertTrue(adLayout.getChildAt(0) instanceof AdWhirlLayout);
		// The ad layout's height must match the height reported by getAdWhirlHeight.
		assertEquals(adLayout.getHeight(), Advertisement.getAdWhirlHeight());
	}

	@Test
	public void sdCardDataIsWrittenAndReadBackAsToasts() {
		Host host = launched();
		PinponActivity.SDCardWriter();
		host.game.SDCardReader();
		Host.idle();
		// Writing and then reading the stored sample shows its text in a toast.
		assertEquals("サンプルデータです", ShadowToast.getTextOfLatestToast());
	}

	private static Host launched() {
		Host host = new Host();
		host.launch();
		return host;
	}

	private static boolean tiltListened(SensorManager sensors) {
		// Tilt counts as listened to when any registered sensor listener is an
		// AccelerometerListener.
		return shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof AccelerometerListener);
	}
}
