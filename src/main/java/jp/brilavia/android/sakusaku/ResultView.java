/*
 * Runs the end-of-game result screen. On entry it compares the finished score with the stored best
 * for the current level, records any new best, writes the scores out and tries to show the
 * Exchanger finish screen. update steps the counters that draw reads to animate the new-best
 * banner, and draw chooses background and button layout from m_nMode (0 normal, 1 new best).
 * Touches are ignored for the first 10 frames. After that they are mapped into a 320 by 480 space
 * with y pointing up and tested against the same layout to retry, share the best score, return to
 * the title or open a web page.
 */
package jp.brilavia.android.sakusaku;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.metaps.Exchanger;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class ResultView extends GameState {

	/**
	 * Counts update calls since initialize; onTouchEvent ignores taps until it passes 10.
	 */
	private int m_nTime;
	/**
	 * Rises once per update and is reset to 0 each time it passes 2, so the two banner counters
	 * below change every third frame.
	 */
	private int m_nAnimeCnt;		//表示切り替えカウンタ
	/**
	 * Alternates between 0 and 1; draw uses it to pick banner texture 3 or 4.
	 */
	private int m_nChangeBG;	//ハイスコア時に背景を切り替えるためのカウンタ
	/**
	 * Cycles 0, 1, 2; draw picks effect texture 5, 6 or 7 from it.
	 */
	private int m_nChangeHighScore;	//ハイスコアの表示のさせ方
	/**
	 * Also used directly as the background index for non-special levels: 0 picks m_nTexIdBg[0] and
	 * 1 picks m_nTexIdBg[1].
	 */
	private int m_nMode;	//ハイスコアかノーマルかを判断するためのフラグ
	/**
	 * Indexes Score.m_HighScore when draw prints the best score.
	 */
	private int m_nGameMode;	//今までプレイしたモードがどれかを判断する
	/**
	 * Set together with m_nMode in initialize; draw uses it to choose between the new-best banner
	 * and the current-plus-best score panel.
	 */
	private boolean m_bHighscore;
	//BMPファイルのサイズ
	public final static int TEXTURE_WIDTH = 256;
	public final static int TEXTURE_HEIGHT = 512;
	//リザルト画面の画像のサイズ
	public final static int MENU_TEXTURE_WIDTH = 128;
	public final static int MENU_TEXTURE_HEIGHT = 32;
	
	//背景（0:ノーマル時,1:ハイスコア時,3〜4:ハイスコアの背景,5〜7:ハイスコアのエフェクト,8〜9:specialモード時）
	public static int [] m_nTexIdBg = new int[10];
	//メニューの画像(0:リトライ,1:ツイート,2:タイトル,3:オプション)
	public static int [] m_nTexIdMenu = new int [4];
	//メニューの座標
	public static final int MENU_LEFT = 5;
	public static final int MENU_WIDTH = 128;
	/**
	 * Bottom edges of the normal layout's buttons in the 320 by 480 space; each button spans
	 * MENU_HEIGHT upward, except the option button, which spans half of it.
	 */
	public static final int MENU_BOTTOM0 = 240;
	public static final int MENU_BOTTOM1 = 175;	
	public static final int MENU_BOTTOM2 = 110;	
	public static final int MENU_BOTTOM3 = 70;
	
	/**
	 * Bottom edges for the new-best layout; the share button at MENU1_BOTTOM1 sits at x 187
	 * (MENU_LEFT + 182), so its box 187 to 315 does not overlap the left column, which spans 5 to
	 * 133.
	 */
	public static final int MENU1_BOTTOM0 = 180;
	public static final int MENU1_BOTTOM1 = 60;
	public static final int MENU1_BOTTOM2 = 110;	
	public static final int MENU1_BOTTOM3 = 70;
	
	public final static int MENU_HEIGHT = 50;
	//難易度
	public static final int MENU_HURD = 0;
	public static final int MENU_NOMAL = 1;
	public static final int MENU_EASY = 2;

	public static int m_nTexIdBestScore = -1;
    public static int m_nTexIdNowScore  = -1;
	
	/**
	 * SetResultText is called once here at construction, not on each initialize.
	 */
	public ResultView (PinponActivity main, SoundPlayer sound, GameText gt, GLSurfaceView glsurfaceview) {
		super(main, sound, gt);
		
		gt.SetResultText();
	}
	
	protected void initialize() {
		//BGM再生
		m_sound.playSE(R.raw.bgm_result);
		//変数初期化
		m_nTime = 0;
		m_nAnimeCnt = 0;
		m_nChangeBG = 0;
		m_nChangeHighScore = 0;
		//プレイしたモードを取得
		m_nGameMode = GameView.getGameLevel();
		//ハイスコアかを判断する
		if(Score.m_HighScore[GameView.nLevel] < Score.m_nScore) {
			Score.m_HighScore[GameView.nLevel] = Score.m_nScore;
			m_nMode = 1;	//ハイスコア
			m_bHighscore = true;
		}
		else	{
			m_nMode = 0;	//ノーマル
			m_bHighscore = false;
		}
		
		//スコアの書き込み
		PinponActivity.This.FileWrite("Pinpon_Data.txt");
		
		// The file write above runs after the comparison, so any new best is already in
		// Score.m_HighScore. Any exception from showFinishScreen is caught and dropped, so
		// initialize still returns normally.
		try{
			Exchanger.showFinishScreen(PinponActivity.This, GameBase.mExchangeListener, false);
		}catch(Exception ex){
		}
		
		
	}
	
	/**
	 * When m_nAnimeCnt reaches 3 it is reset, m_nChangeBG flips and m_nChangeHighScore steps 0 to
	 * 1 to 2 to 0. The banner therefore changes every 3 frames and repeats after 6, while the
	 * effect repeats after 9.
	 */
	protected void update() {
		m_nTime++;
		m_nAnimeCnt++;
		//カウンタが2を超えたら切り替え
		if(m_nAnimeCnt > 2) {
			if(m_nChangeBG == 1) {
			m_nAnimeCnt = 0;
			m_nChangeBG = 0;
			}
			else if(m_nChangeBG == 0) {
			m_nAnimeCnt = 0;
			m_nChangeBG = 1;
			}
			
			if(	m_nChangeHighScore == 0) {
				m_nAnimeCnt = 0;
				m_nChangeHighScore = 1;
			}
			else if(m_nChangeHighScore == 1) {
				m_nAnimeCnt = 0;
				m_nChangeHighScore = 2;
			}
			else if(m_nChangeHighScore == 2) {
				m_nAnimeCnt = 0;
				m_nChangeHighScore = 0;
			}
		}
	}
	
	/**
	 * The special level uses backgrounds 8 (normal) and 9 (new best); every other level uses
	 * m_nTexIdBg[m_nMode]. Button positions here must match the boxes tested in onTouchEvent.
	 */
	protected void draw(GL10 gl) {
		//背景描画
		if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL && m_nMode == 0)	//specialモードだけ背景を変える
			TextureDrawer.drawTextureExt(gl, m_nTexIdBg[8], 0, 0, 320, 480, 256, 512, 1, 1);
		else if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL && m_nMode == 1)
			TextureDrawer.drawTextureExt(gl, m_nTexIdBg[9], 0, 0, 320, 480, 256, 512, 1, 1);
		else
			TextureDrawer.drawTextureExt(gl, m_nTexIdBg[m_nMode], 0, 0, 320, 480, 256, 512, 1, 1);
		//ノーマル時のメニューの描画
		if(m_nMode == 0) {
			//Retry！の描画
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[0], MENU_LEFT, MENU_BOTTOM0, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//ツイートボタンの描画
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[1], MENU_LEFT, MENU_BOTTOM1, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//Title！！！の画像
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[2], MENU_LEFT, MENU_BOTTOM2, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//オプションボタン画像
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[3], MENU_LEFT, MENU_BOTTOM3, MENU_WIDTH, MENU_HEIGHT/2, MENU_TEXTURE_WIDTH * 2, MENU_TEXTURE_HEIGHT * 2, 1, 1);
		}
		//ハイスコア時のメニューの描画
		else {
			//Retry！の描画
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[0], MENU_LEFT, MENU1_BOTTOM0, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//ツイートボタンの描画
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[1], MENU_LEFT + 182, MENU1_BOTTOM1, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//Title！！！の画像
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[2], MENU_LEFT, MENU_BOTTOM2, MENU_WIDTH, MENU_HEIGHT + 0, MENU_TEXTURE_WIDTH, MENU_TEXTURE_HEIGHT, 1, 1);
			//オプションボタン画像
			TextureDrawer.drawTextureExt(gl, m_nTexIdMenu[3], MENU_LEFT, MENU_BOTTOM3, MENU_WIDTH, MENU_HEIGHT/2, MENU_TEXTURE_WIDTH * 2, MENU_TEXTURE_HEIGHT * 2, 1, 1);
		}
		
		// New-best panel: the alternating banner (3 or 4) is drawn first, then the cycling effect
		// (5, 6 or 7) on top at the same 32,410 position.
		if(m_bHighscore){
		    if(m_nChangeBG == 0){
			    TextureDrawer.drawTextureExt(gl, m_nTexIdBg[3], 32, 410, 256, 64, 256, 128, 1, 1);
		    }else{
			    TextureDrawer.drawTextureExt(gl, m_nTexIdBg[4], 32, 410, 256, 64, 256, 128, 1, 1);
			}
		    if(m_nChangeHighScore == 0){
			    TextureDrawer.drawTextureExt(gl, m_nTexIdBg[5], 32, 410, 256, 64, 256, 64, 1, 1);
		    }else if(m_nChangeHighScore == 1){
				TextureDrawer.drawTextureExt(gl, m_nTexIdBg[6], 32, 410, 256, 64, 256, 64, 1, 1);
		    }else if(m_nChangeHighScore == 2){
				TextureDrawer.drawTextureExt(gl, m_nTexIdBg[7], 32, 410, 256, 64, 256, 64, 1, 1);
		    }
			// The x start moves 28 units left per digit at scale 3. For example, a best of 1500
			// has 4 digits and starts at 160 - 112 = 48.
			TextDrawer.DrawTextAscii(gl, Enemy.m_nTexIdText[6], 160 - (String.valueOf(Score.m_HighScore[m_nGameMode]).length() * 28), 340, String.valueOf(Score.m_HighScore[m_nGameMode]), 3.0f, 3.0f);
		    
		}else{
		    // Normal panel: the current score is drawn large at y 300 and the best at half scale
		    // at y 400, each with a label texture drawn above it.
		    TextureDrawer.drawTextureExt(gl, m_nTexIdNowScore, 40, 350, 100, 40, 64, 32, 1, 1);
		    // The per-digit shift here is 16, so a score of 320 starts at 160 - 48 = 112; the
		    // smaller best score below shifts 12 per digit.
		    TextDrawer.DrawTextAscii(gl, Enemy.m_nTexIdText[6], 160 - (String.valueOf(Score.m_nScore).length() * 16), 300, String.valueOf(Score.m_nScore), 3.0f, 3.0f);
		    TextureDrawer.drawTextureExt(gl, m_nTexIdBestScore, 40, 430, 100, 40, 64, 32, 1, 1);
		    TextDrawer.DrawTextAscii(gl, Enemy.m_nTexIdText[6], 160 - (String.valueOf(Score.m_HighScore[m_nGameMode]).length() * 12), 400, String.valueOf(Score.m_HighScore[m_nGameMode]), 1.5f, 1.5f);
		}
	}
	
	protected boolean onTouchEvent(MotionEvent event) {
		//モードが変わった瞬間にタップが反応してしまわないようにする
		if(m_nTime > 10){
			// Only ACTION_DOWN is acted on. Coordinates are scaled to 320 by 480 and y is flipped
			// to point up; for example, on a 640 by 960 surface a touch at (100, 200) becomes (50,
			// 380).
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				//アスペクト比の変換
				float pos_x = event.getX() * (320.0f/GameBase.surfaceWidth);
				//アスペクト比の変換
				float pos_y = 480 -  event.getY() * (480.0f / GameBase.surfaceHeight);
				//ノーマル時のメニュー
				if(m_nMode == 0){
					//リトライ選択
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU_BOTTOM0 && pos_y <= MENU_BOTTOM0 + MENU_HEIGHT) {
						// Sets the shared fade flag and then requests the playing state; the title
						// button uses the same pair with the title state.
						Fade.m_bFadeIn = true;
						PinponActivity.setGameState(PinponActivity.GAMESTATE_PLAYING);
					}
					//ツイート(シェアボタン)
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU_BOTTOM1 && pos_y <= MENU_BOTTOM1 + MENU_HEIGHT) {
							// Plain-text share through a chooser. The text carries
							// Score.m_HighScore for the current level, which after a normal run is
							// the earlier, unchanged best.
							Intent send = new Intent(Intent.ACTION_SEND);
							send.setType("text/plain");
							send.putExtra(Intent.EXTRA_SUBJECT, "pinpon");
							
							
							String score;//スコアを代入
							// The text is the front string, a space, the level name, the score,
							// the tweet string, a full-width space, a link and a hashtag; any
							// level other than EASY, NOMAL or HURD gets the special label.
							if(GameView.nLevel == GameView.GAMELEVEL_EASY)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.easy)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else if(GameView.nLevel == GameView.GAMELEVEL_NOMAL)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.normal)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else if(GameView.nLevel == GameView.GAMELEVEL_HURD)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.hard)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.special)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							
							send.putExtra(Intent.EXTRA_TEXT, score);
							// If no activity can take the chooser intent, the exception is dropped
							// and the screen stays as it is.
							try{ 
								PinponActivity.This.startActivity(Intent.createChooser(send, PinponActivity.This.getText(R.string.browser))); 
							}catch(ActivityNotFoundException ex){	}
					}
					//タイトル選択
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU_BOTTOM2 && pos_y <= MENU_BOTTOM2 + MENU_HEIGHT) {
							Fade.m_bFadeIn = true;
							PinponActivity.setGameState(PinponActivity.GAMESTATE_TITLE);
					}
					//オプション
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU_BOTTOM3 && pos_y <= MENU_BOTTOM3 + MENU_HEIGHT/2) {
						//URLを開く
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The option hit box checked above spans only MENU_HEIGHT/2, so y runs
						// from 70 to 95, matching the half-height button drawn there.
						intent.setData(Uri.parse("http://maker.example/android/"));
						
						try{ 
							PinponActivity.This.startActivity(Intent.createChooser(intent, PinponActivity.This.getText(R.string.browser))); 
						}catch(ActivityNotFoundException ex){	} 
					}
				}
				//ハイスコア時のメニュー
				else {
					//リトライ選択
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU1_BOTTOM0 && pos_y <= MENU1_BOTTOM0 + MENU_HEIGHT) {
						Fade.m_bFadeIn = true;
						PinponActivity.setGameState(PinponActivity.GAMESTATE_PLAYING);
					}
					//ツイート
					if(pos_x >= 187 && pos_x <= MENU_WIDTH  + 187 && pos_y >= MENU1_BOTTOM1 && pos_y <= MENU1_BOTTOM1 + MENU_HEIGHT) {
							Intent send = new Intent(Intent.ACTION_SEND);
							send.setType("text/plain");
							send.putExtra(Intent.EXTRA_SUBJECT, "pinpon");
							
							String score;//スコアを代入
							// Same message format as in the normal layout, but here special is
							// tested explicitly and hard is the fallback label.
							if(GameView.nLevel == GameView.GAMELEVEL_EASY)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.easy)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else if(GameView.nLevel == GameView.GAMELEVEL_NOMAL)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.normal)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL)	score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.special)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							else score = PinponActivity.This.getText(R.string.front)+" "+PinponActivity.This.getText(R.string.hard)+ Score.m_HighScore[GameView.nLevel] + PinponActivity.This.getText(R.string.tweet)+"　"+"http://short.example/app"+" #pinpon";
							
							send.putExtra(Intent.EXTRA_TEXT, score);
							try{ 
								PinponActivity.This.startActivity(Intent.createChooser(send, PinponActivity.This.getText(R.string.browser))); 
							}catch(ActivityNotFoundException ex){	} 
					}
					
					//タイトル選択
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU1_BOTTOM2 && pos_y <= MENU1_BOTTOM2 + MENU_HEIGHT) {
						Fade.m_bFadeIn = true;
						PinponActivity.setGameState(PinponActivity.GAMESTATE_TITLE);
					}
					//オプション
					if(pos_x >= MENU_LEFT && pos_x <= MENU_WIDTH  + MENU_LEFT && pos_y >= MENU1_BOTTOM3 && pos_y <= MENU1_BOTTOM3 + MENU_HEIGHT/2) {
						//URLを開く
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://maker.example/android/"));
						
						try{ 
							PinponActivity.This.startActivity(Intent.createChooser(intent, PinponActivity.This.getText(R.string.browser))); 
						}catch(ActivityNotFoundException ex){	} 
					}
				}
			}
		}

		// Returns true for every event, including those skipped by the frame guard.
		return true;
	}
	
	@Override
	protected boolean onMenuOpened(Menu menu){
		// The item IDs from Const tie these entries to the cases in onMenuItemSelected.
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON1, Menu.NONE, R.string.label_result);//もう一度
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON2, Menu.NONE, R.string.label_exit);//終了
		return true;
	}
	
	@Override
	protected boolean onMenuItemSelected(int featureId, MenuItem item){
		switch(item.getItemId()){
		case Const.ID_MENUITEM_BUTTON1://もう一度
			// Asks the activity to switch to the result state again; BUTTON2 instead ends the
			// activity.
			m_main.changeGameState(PinponActivity.GAMESTATE_RESULT);
			break;
		case Const.ID_MENUITEM_BUTTON2://終了
			m_main.finish();//ゲームの終了。
			break;
		}
		return true;
	}
}
