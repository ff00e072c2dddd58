package jp.brilavia.android.sakusaku;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class PinponActivity extends GameBase {
	/**
	 * Read by update when a fade-in completes, to choose which screen to build; changeGameState
	 * does not write it.
	 */
	public static int gameState;		// ゲーム状態
	/**
	 * Set in the constructor to the instance being built, so static code can reach the activity.
	 */
	public static PinponActivity This;
	public GameState game;				// ゲーム
	public static SoundPlayer soundPlayer;
	/**
	 * Gates update. It is cleared in onPause and onStop so the screen and fade stop advancing in
	 * the background, and set again on resume, restart and every screen change.
	 */
	public boolean bUpdate;
	public Explosion explosion;		// 爆発エフェクト
	public Fade fade;					// フェード
	public Score score;					// スコア
	/**
	 * Last text read from the score file, after trimming.
	 */
	public static String readString;
	public static int m_nFileScore = 0;
	
	public static final int GAMESTATE_TITLE = 0;
	public static final int GAMESTATE_SELECT = 1;
	public static final int GAMESTATE_TUTORIAL = 2;
	public static final int GAMESTATE_PLAYING = 3;
	public static final int GAMESTATE_RESULT = 4;

	/**
	 * Indexed by GameView.getGameLevel(), so the level must be 0 to 3.
	 */
	private static final int[] GAMEBGM = { R.raw.bgm_easy, R.raw.bgm_kinoko, R.raw.bgm_hurd, R.raw.bgm_edo };

	/**
	 * onResume and onRestart replay whatever track is stored here; -1 is used for no music.
	 */
	public int nowBGMID;

	private static GameText gameText;

	private static final float FPS_NUM = 30f;
	
	/**
	 * Maximum of the music stream, read once in onCreate and used to clamp the volume-up key.
	 */
	private static int maxVolume;
	
	public static AdView adView;

	public PinponActivity() {
		super(FPS_NUM, true);
		This = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameText = new GameText();
		soundPlayer = new SoundPlayer();
		soundPlayer.initializeSoundPlayer(this, 4);
		nowBGMID = -1;
		bUpdate = true;
		explosion = new Explosion();
		explosion.initialize();
		score = new Score();
		score.initialize();
		fade = new Fade();
		fade.initialize();

		// ゲームの状態を変更
		changeGameState(GAMESTATE_TITLE);
		
		// 音量の取得
		AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// マナーモード
		if(am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
			// In vibrate mode the game starts with the music stream at zero; the volume keys can
			// still raise it.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
	}

	/**
	 * Builds a fresh screen object for the given state, initializes it and restarts the background
	 * music. It does not store game_state in gameState, so a later fade-in rebuilds whatever
	 * gameState holds. A value matching no case keeps the previous screen object and still
	 * reinitializes it.
	 */
	public void changeGameState(int game_state) {
		switch(game_state) {
		case GAMESTATE_TITLE:
			nowBGMID = R.raw.bgm_karakri;
			game = new TitleView(this, soundPlayer, gameText, gLSurfaceView);
			// Every entry to the title reloads the high scores, creating the file with zeros if it
			// is absent.
			FileRead("Pinpon_Data.txt");
			break;
		case GAMESTATE_SELECT:
			nowBGMID = R.raw.bgm_tamago;
			game = new SelectView(this, soundPlayer, gameText, gLSurfaceView);
			break;
		case GAMESTATE_TUTORIAL:
			nowBGMID = R.raw.bgm_kirikabu;
			game = new TutorialView(this, soundPlayer, gameText, gLSurfaceView);
			break;
		case GAMESTATE_PLAYING:
			nowBGMID = GAMEBGM[GameView.getGameLevel()];
			game = new GameView(this, soundPlayer, gameText, gLSurfaceView);
			break;
		case GAMESTATE_RESULT:
			// The result screen plays no background music.
			nowBGMID = -1;
			game = new ResultView(this, soundPlayer, gameText, gLSurfaceView);
			break;
		}
		game.initialize();
		bUpdate = true;
		// The old track is stopped before the new one starts, so re-entering the same state
		// restarts its music from the beginning.
		soundPlayer.stopBGM();
		soundPlayer.playBGM(nowBGMID, true);
	}

	/**
	 * The screen and fade advance only while bUpdate is set and no explosion runs.
	 * explosion.update still runs every frame, so the explosion can finish even while paused, and
	 * its completion switches to the result screen.
	 */
	@Override
	protected void update() {
		if(bUpdate && !explosion.m_bExplosion) {
			// フェードインが終わったら状態を切り替える
			if(Fade.m_bFadeIn && !Fade.m_bFadeOut) {
				if(fade.fadeIn()) {
					// Rebuilds whichever screen gameState names; a value outside the five states
					// rebuilds nothing.
					switch(getGameState()) {
					case GAMESTATE_TITLE:
						changeGameState(GAMESTATE_TITLE);
						break;
					case GAMESTATE_SELECT:
						changeGameState(GAMESTATE_SELECT);
						break;
					case GAMESTATE_TUTORIAL:
						changeGameState(GAMESTATE_TUTORIAL);
						break;
					case GAMESTATE_PLAYING:
						changeGameState(GAMESTATE_PLAYING);
						break;
					case GAMESTATE_RESULT:
						changeGameState(GAMESTATE_RESULT);
						break;
					}
				}
			} else if(Fade.m_bFadeOut && !Fade.m_bFadeIn) {
				fade.fadeOut();
			}
			// The screen keeps updating while a fade is in progress.
			game.update();
		}
		if(explosion.update()) {
			changeGameState(GAMESTATE_RESULT);
		}
	}

	@Override
	protected void draw(GL10 gl) {
		// Order matters: the screen first, then the fade overlay, then the explosion on top, so
		// the explosion is not covered by the fade.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		game.draw(gl);
		if(Fade.m_bFadeIn || Fade.m_bFadeOut){
			fade.draw(gl);
		}
		explosion.draw(gl);
		// ロゴ描画		
		if(!Fade.m_bFadeIn && !Fade.m_bFadeOut) {
			if(getGameState() == GAMESTATE_TITLE) {
				// Drawn at 320,480, only on the title screen while no fade runs.
				GameText.drawCopyRight(gl, 320, 480);
			}
		}
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		// テクスチャのロード
		TextureLoader.loadTextureAll(gl, this);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h){
		super.onSurfaceChanged(gl, w, h);
		// Text textures are rebuilt on every size change, after the base class has handled the new
		// size.
		gameText.createText(gl);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		soundPlayer.playBGM(nowBGMID, true);
		bUpdate = true;
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		soundPlayer.playBGM(nowBGMID, true);
		bUpdate = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops all sound; onResume restarts the current track through nowBGMID.
		soundPlayer.stopAllSound();
		bUpdate = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		soundPlayer.stopAllSound();
		// Ends the Flurry analytics session when the activity stops.
		FlurryAgent.onEndSession(this);
		bUpdate = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPlayer.finalizeSoundPlayer();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach the screen only when no explosion or fade is running; the event is always
		// reported as handled.
		if(!explosion.m_bExplosion) {
			if(!Fade.m_bFadeIn && !Fade.m_bFadeOut) {
				game.onTouchEvent(event);
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the screen only when no effect or fade runs, and the screen's return value
		// decides whether the key is consumed. A back press during an effect falls through to the
		// base class. The volume keys step the music stream by one, clamped to 0..maxVolume, and
		// show the system volume UI. With a maximum of 15, for example, a press of up at 15 stays
		// at 15 and a press of down at 0 stays at 0. Any ringer mode other than silent, normal or
		// vibrate returns false.
		boolean ret = true;
		// エフェクト中・フェード中でないとき
		if(keyCode == KeyEvent.KEYCODE_BACK && !explosion.m_bExplosion && !Fade.m_bFadeIn && !Fade.m_bFadeOut){
			ret = game.onBackKeyDown(this);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);

			int now = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			switch(am.getRingerMode()){
			case AudioManager.RINGER_MODE_SILENT:
				now += 1;
				if(now > maxVolume)
					now = maxVolume;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				now += 1;
				if(now > maxVolume)
					now = maxVolume;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				now += 1;
				if(now > maxVolume)
					now = maxVolume;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			default:
				ret = false;
			}
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);

			int now = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			switch(am.getRingerMode()){
			case AudioManager.RINGER_MODE_SILENT:
				now -= 1;
				if(now < 0)
					now = 0;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				now -= 1;
				if(now < 0)
					now = 0;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				now -= 1;
				if(now < 0)
					now = 0;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, now, am.FLAG_SHOW_UI);
				break;
			default:
				ret = false;
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each screen adds its own items, so the menu is rebuilt every time it opens.
		menu.clear();
		// The current screen fills the freshly cleared menu.
		game.onMenuOpened(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onMenuOpened(featureId, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The selected item is handed to the current screen and always reported as handled.
		game.onMenuItemSelected(featureId, item);
		return true;
	}
	
	// ----------------------- ゲッタ/セッタ
	public static int getGameState() {
		return gameState;
	}
	public static void setGameState(int gameState) {
		PinponActivity.gameState = gameState;
	}
	
	//ファイル読み込み
		public void FileRead(String sFilepath)
		{
			// Reads up to 1000 bytes and parses the comma-separated values into Score.m_HighScore
			// in order; for example, "120,0,45,7" gives 120, 0, 45 and 7. An I/O or parse error is
			// printed and stops parsing, keeping the entries already stored.
			try {
				File file = getFileStreamPath(sFilepath);
				if(file.exists())
				{
					byte buffer[] = new byte[1000];
					try (FileInputStream in = openFileInput(sFilepath)) {
						in.read(buffer);
					}
					readString = new String(buffer);
					// trim also strips the zero bytes left in the unused part of the buffer,
					// because it removes every character at or below U+0020.
					readString = readString.trim();
					String[] scores = readString.split(",");
					for(int i = 0;i < scores.length;i++)
					{
						Score.m_HighScore[i] = Integer.parseInt(scores[i]);
					}
					
				}else
				{
					// A missing file is created holding four zeros, and the in-memory scores are
					// reset to match.
					WriterInit(sFilepath);
					Score.m_HighScore[0] = 0;
					Score.m_HighScore[1] = 0;
					Score.m_HighScore[2] = 0;
					Score.m_HighScore[3] = 0;
				}
				 
					
			} catch (IOException | NumberFormatException e) {
				e.printStackTrace();
			}

		}

		// ファイルライト
		public void FileWrite(String sFilepath) {
				// Overwrites the file with the four high scores joined by commas, the same format
				// FileRead parses.
				try (FileOutputStream out = openFileOutput(sFilepath, MODE_PRIVATE)) {
					out.write(String.valueOf(Score.m_HighScore[0]).getBytes());
					out.write(",".getBytes());
					out.write(String.valueOf(Score.m_HighScore[1]).getBytes());
					out.write(",".getBytes());
					out.write(String.valueOf(Score.m_HighScore[2]).getBytes());
					out.write(",".getBytes());
					out.write(String.valueOf(Score.m_HighScore[3]).getBytes());
					
					Log.v("Write", "File write completed.");
				} catch (IOException e) {
					e.printStackTrace();
				}
			
		}
		 
		public void WriterInit(String sFilepath){
			try (FileOutputStream out = openFileOutput(sFilepath, MODE_PRIVATE)) {
				// Same layout FileWrite produces, with every score zero.
				String init = "0,0,0,0";
				out.write(init.getBytes());
				Log.v("Write", "File write completed.");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// SDカード書き込み
		public static void SDCardWriter() {
		     // SDカードディレクトリ
		     File externalro = Environment.getExternalStorageDirectory();
		     // 外部ストレージの状態取得
		     if (externalro.exists() && externalro.canWrite()) {
		       // ディレクトリを作る
		       File folder = new File(externalro.getAbsolutePath() + "/hungrywolf");
		       // The folder is created only when external storage exists and is writable; the
		       // write below is attempted in either case, and any failure is printed.
		       folder.mkdir();
		    }
		     
		    // データファイルパス
		    String filepath = externalro.getAbsolutePath() + "/hungrywolf/data.txt";
		     
		    // OutputStreamWriterを使う書き方
		    try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filepath, false),
		                  "UTF-8"))) {
		           // Replaces any earlier content, because the stream opens with append set to
		           // false.
		           bw.write("サンプルデータです");
		    } catch (UnsupportedEncodingException e) {
		           e.printStackTrace();
		    } catch (FileNotFoundException e) {
		           e.printStackTrace();
		    } catch (IOException e) {
		           e.printStackTrace();
		    }
		    
		     
		  }
		  
		   // SDカード読み込み
		   public void SDCardReader() {
			     BufferedReader br = null;
			    try {
		           // データファイルパス
				    	File externalro = Environment.getExternalStorageDirectory();
		           String filepath = externalro.getAbsolutePath() + "/hungrywolf/data.txt";
		        
		           // Each line of the same file is shown as a short toast while the reader reports
		           // ready.
		           br = new BufferedReader(new FileReader(filepath));
		           while(br.ready()){
		        	   String buf = br.readLine();
		        	   Toast.makeText(PinponActivity.this, buf, Toast.LENGTH_SHORT).show();
		           }
			    } catch (FileNotFoundException e) {
		           System.out.println("ファイルが見つかりません。");
		           e.printStackTrace();
			    } catch (IOException e) {
		           System.out.println("入出力エラーです。");
		           e.printStackTrace();
			    } finally {
		           // Closed in finally so the reader is released whether or not reading failed.
		           if (br != null) {
		                try {
		                       br.close();
		                } catch (IOException e) {
		                       System.out.println("入出力エラーです。");
		                       e.printStackTrace();
		                }
		           }
			    }
	}
		
}
