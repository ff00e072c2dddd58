/*
 * Runs the level select screen. Tapping a plate sets the shared GameView.nLevel (the tutorial
 * plate leaves it unchanged), records the choice and moves the player sprite beside that plate.
 * Once something is chosen, a GO button appears; tapping it pushes the sprite onto it, sets the
 * fade flag and starts play or the tutorial. update toggles the sprite and GO frames, and
 * releasing a touch returns the sprite to the left column unless a fade has begun.
 */
package jp.brilavia.android.sakusaku;

import android.opengl.GLSurfaceView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class SelectView extends GameState{
	
	public static int m_nTexIdBg = -1;	//背景のＩＤ
	public static int m_nTexIdInter = -1;	//インターフェイスのＩＤ
	public static int [] m_nTexIdPlate = new int[2];	//プレートの画像
	public static int [] m_nTexIdMode = new int[5];	//モードの画像
	public static int [] m_nTexIdGo = new int[2];	//GOの画像
	/**
	 * Frame index: 0 and 1 alternate in update, and 2 is the pushed pose set by GO.
	 * Player.m_nTexId reads it directly, while m_nTexIdGo reads it modulo 2.
	 */
	public int m_nAnimeCnt;
	public int m_nAnimeTime;	//アニメーション時間
	
	//スクリーンサイズ
	public final static int BG_WIDTH = 320;
	public final static int BG_HEIGHT = 480;
	//BMPファイルのサイズ
	public final static int BG_TEXTURE_WIDTH = 256;
	public final static int BG_TEXTURE_HEIGHT = 512;
	//インターフェイスの画像のサイズ
	public final static int INTER_WIDTH = 60;
	public final static int INTER_HEIGHT = 90;
	public final static int INTER_TEXTURE_WIDTH = 128;
	public final static int INTER_TEXTURE_HEIGHT = 256;
	//プレイヤーの表示位置
	public final static int [] PLAYER_POS_Y = new int [] {90, 160, 230, 300, 400};
	
	//プレートのサイズ
	public final static int PLATE_WIDTH = 200;
	public final static int PLATE_HEIGHT = 60;
	public final static int PLATE_TEXTURE_WIDTH = 128;
	public final static int PLATE_TEXTURE_HEIGHT = 32;
	
	//モードの画像サイズ
	public final static int MODE_WIDTH = 140;
	public final static int MODE_HEIGHT = 40;
	public final static int PUSH_PLAYER_DOWN = 25;
	public final static int PUSH_PLAYER_POS_X = 270;

	/**
	 * Bottom edges of the four level plates; each plate spans PLATE_HEIGHT (60) upward, and
	 * drawMenu switches texture on MENU_SPECIAL_Y.
	 */
	public final static int MENU_EASY_Y = 270;
	public final static int MENU_NORMAL_Y = 200;
	public final static int MENU_HARD_Y = 130;
	public final static int MENU_SPECIAL_Y = 60;
	
	//モードの状態を表す
	private int m_nSelectMnue;
	/**
	 * These values index PLAYER_POS_Y: special 90, hard 160, normal 230, easy 300, tutorial 400,
	 * each inside its plate's y band (for example, the easy plate spans 270 to 330 and holds 300).
	 */
	public final static int MENU_SPECIAL = 0;
	public final static int MENU_HARD = 1;
	public final static int MENU_NOMAL = 2;
	public final static int MENU_EASY = 3;
	public final static int MENU_TUTORIAL = 4;
	
	public float m_fPosX;  //プレイヤーのｘ座標
	public float m_fPosY;  //プレイヤーのｙ座標

	public SelectView(PinponActivity main, SoundPlayer sound, GameText gt, GLSurfaceView glsurfaceview) {
		super(main, sound, gt);
	}
	
	//開始時の処理(初期化)
	protected void initialize() {
		// The level defaults to easy, and -1 means no choice, which hides GO and disables its hit
		// box. The sprite starts at y 600, beyond the 480-high screen, until a plate is chosen.
		GameView.nLevel = GameView.GAMELEVEL_EASY;
		m_nSelectMnue = -1;
		//カウンタの初期化
		m_nAnimeCnt = 0;
		m_nAnimeTime = 0;
		m_fPosX = 16;
		m_fPosY = 600;
	}
	
	//その後の処理(思考ルーチンの処理などなど)
	protected void update() {
		//アニメーション数と時間を設定
		m_nAnimeTime++;
		// Every 6 frames the frame toggles between 0 and 1; once GO sets it to 2, the guard stops
		// the toggling so the pushed pose stays.
		if(m_nAnimeTime > 5) {
			if(m_nAnimeCnt < 2) {
				m_nAnimeTime = 0;
				m_nAnimeCnt = (m_nAnimeCnt + 1)%2;
			}
		}
	}
	
	//描画（最後）
	protected void draw(GL10 gl) {		
		//背景の描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdBg, 0, 0, BG_WIDTH, BG_HEIGHT, BG_TEXTURE_WIDTH, BG_TEXTURE_HEIGHT, 1, 1);
		
		//SelectPlateの描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdPlate[0], 30, 375, PLATE_WIDTH + 75, PLATE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);
		
		//インターフェイスの描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdInter, 245	, 100, INTER_WIDTH, INTER_HEIGHT, INTER_TEXTURE_WIDTH, INTER_TEXTURE_HEIGHT, 1, 1);

		//ＧＯの描画
		if(m_nSelectMnue != -1) {
			// Drawn only after a choice; when m_nAnimeCnt is 2, the modulo picks GO frame 0.
			TextureDrawer.drawTextureExt(gl, m_nTexIdGo[m_nAnimeCnt%2], 235, 155, INTER_WIDTH + 20, INTER_HEIGHT, INTER_TEXTURE_WIDTH * 2, INTER_TEXTURE_HEIGHT / 2, 1, 1);
		}
		
		//各プレートの描画
		drawMenu(gl, 30, MENU_EASY_Y);
		drawMenu(gl, 30, MENU_NORMAL_Y);
		drawMenu(gl, 30, MENU_HARD_Y);
		drawMenu(gl, 30, MENU_SPECIAL_Y);
		
		//モードのテクスチャを描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdMode[0], 80, 375, 350, PLATE_HEIGHT, 256, PLATE_TEXTURE_HEIGHT, 1, 1);
		TextureDrawer.drawTextureExt(gl, m_nTexIdMode[1], 70, 285, 240, MODE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);
		TextureDrawer.drawTextureExt(gl, m_nTexIdMode[2], 70, 215, 240, MODE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);
		TextureDrawer.drawTextureExt(gl, m_nTexIdMode[3], 70, 145, 240, MODE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);
		TextureDrawer.drawTextureExt(gl, m_nTexIdMode[4], 80, 75, MODE_WIDTH + 70, MODE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);

		//プレイヤーの描画
		TextureDrawer.drawTexture(gl, Player.m_nTexId[m_nAnimeCnt], (int)m_fPosX, (int)m_fPosY, 64, 64, 0, 180, 0 ,1, 1);
			
	}

	//プレートの描画
	private void drawMenu(GL10 gl, int x, int y) {
		
		// The special plate uses the second plate texture with doubled texture dimensions; every
		// other y uses the first.
		if(y == MENU_SPECIAL_Y) TextureDrawer.drawTextureExt(gl, m_nTexIdPlate[1], x, y, PLATE_WIDTH, PLATE_HEIGHT, PLATE_TEXTURE_WIDTH * 2, PLATE_TEXTURE_HEIGHT * 2, 1, 1);
		else	TextureDrawer.drawTextureExt(gl, m_nTexIdPlate[0], x, y, PLATE_WIDTH, PLATE_HEIGHT, PLATE_TEXTURE_WIDTH, PLATE_TEXTURE_HEIGHT, 1, 1);
	}
	
	//タッチイベントの処理
	protected boolean onTouchEvent(MotionEvent event) {
		
		// The touch is mapped into the 320 by 480 space with y up; for example, on a 480 by 720
		// surface a touch at (360, 600) gives (240, 80).
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
		
			//アスペクト比の変換
			float pos_x = event.getX() * ((float)BG_WIDTH/GameBase.surfaceWidth);
			//アスペクト比の変換
			float pos_y = BG_HEIGHT - event.getY() * ((float) BG_HEIGHT / GameBase.surfaceHeight);
			
			
			//ＧＯ!タッチ時の処理
			if(pos_x >= INTER_WIDTH + 185 && pos_x <= (INTER_WIDTH + 185) + INTER_WIDTH  && pos_y >= INTER_HEIGHT + 10 && pos_y <= (INTER_HEIGHT + 10) + INTER_HEIGHT && m_nSelectMnue != -1) {
				// The GO box is x 245 to 305 and y 100 to 190, the area of the interface graphic.
				// With a choice made, tapping it parks the sprite at (270, 113) in pose 2.
				m_fPosX = PUSH_PLAYER_POS_X;
				m_fPosY = 113;
				m_nAnimeCnt = 2;
				m_sound.playSE(R.raw.se_pinpon);
				
				// The tutorial goes to its own state; every level choice goes to play, using the
				// GameView.nLevel set when its plate was tapped.
				if(m_nSelectMnue == MENU_TUTORIAL) {
					Fade.m_bFadeIn = true;
					PinponActivity.setGameState(PinponActivity.GAMESTATE_TUTORIAL);
				}
				else {
					Fade.m_bFadeIn = true;
					PinponActivity.setGameState(PinponActivity.GAMESTATE_PLAYING);
				}
			}
			
			//Hardのプレートをタッチした場合の処理
			if(pos_x >= 30 && pos_x <= PLATE_WIDTH + 30
					&& pos_y >= MENU_HARD_Y && pos_y <= MENU_HARD_Y + PLATE_HEIGHT) {
				// Re-tapping the plate already chosen does nothing, so the sound does not repeat.
				if(m_nSelectMnue != MENU_HARD) {
					GameView.nLevel = GameView.GAMELEVEL_HURD;
					m_nSelectMnue = MENU_HARD;
					m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
					m_sound.playSE(R.raw.se_ketei);
				}
			}
			//Normalのプレートをタッチした場合の処理
			else if(pos_x >= 30 && pos_x <= PLATE_WIDTH + 30
					&& pos_y >= MENU_NORMAL_Y && pos_y <= MENU_NORMAL_Y + PLATE_HEIGHT) {
				if(m_nSelectMnue != MENU_NOMAL) {
					GameView.nLevel = GameView.GAMELEVEL_NOMAL;
					m_nSelectMnue = MENU_NOMAL;
					m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
					m_sound.playSE(R.raw.se_ketei);
				}
			}
			//Easyのプレートをタッチした場合の処理
			else if(pos_x >= 30 && pos_x <= PLATE_WIDTH + 30
					&& pos_y >= MENU_EASY_Y && pos_y <= MENU_EASY_Y + PLATE_HEIGHT) {
				if(m_nSelectMnue != MENU_EASY) {
					GameView.nLevel = GameView.GAMELEVEL_EASY;
					m_nSelectMnue = MENU_EASY;
					m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
					m_sound.playSE(R.raw.se_ketei);
				}
			}
			//特殊モードだ
			else if(pos_x >= 30 && pos_x <= PLATE_WIDTH + 30
					&& pos_y >= MENU_SPECIAL_Y && pos_y <= MENU_SPECIAL_Y + PLATE_HEIGHT) {
				if(m_nSelectMnue != MENU_SPECIAL) {
					GameView.nLevel = GameView.GAMELEVEL_SPECIAL;
					m_nSelectMnue = MENU_SPECIAL;
					m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
					m_sound.playSE(R.raw.se_ketei);
				}
			}
			//Tutorialにタッチした場合の処理
			else if(pos_x >= 30 && pos_x <= PLATE_WIDTH + 30
					&& pos_y >= 375 && pos_y <= 375 + PLATE_HEIGHT) {
				// The tutorial keeps whatever GameView.nLevel was last set.
				if(m_nSelectMnue != MENU_TUTORIAL) {
					m_nSelectMnue = MENU_TUTORIAL;
					m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
					m_sound.playSE(R.raw.se_ketei);
					
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// After GO the fade flag is set, so the sprite stays on the GO button instead of
			// returning to x 16.
			if(!Fade.m_bFadeIn && m_nSelectMnue != -1) {
				m_fPosX = 16;
				m_fPosY = PLAYER_POS_Y[m_nSelectMnue];
				m_nAnimeCnt = 1;
			}
		}

		return true;
	}
		
	@Override
	protected boolean onMenuOpened(Menu menu){
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON1, Menu.NONE, "操作切り替え");//操作切り替え
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON2, Menu.NONE, R.string.label_exit);//終了
		return true;
	}
		
	@Override
	protected boolean onMenuItemSelected(int featureId, MenuItem item){
		switch(item.getItemId()){
		case Const.ID_MENUITEM_BUTTON1://操作切り替え
			Dialog.createMoveSelectDialog(m_main);//操作切り替えダイアログ
			break;
		case Const.ID_MENUITEM_BUTTON2://終了
			m_main.finish();//ゲームの終了
			break;
		}				
		return true;
	}
	
	@Override
	protected boolean onBackKeyDown(PinponActivity main) {
		// Returns true so the back key counts as handled.
		m_main.changeGameState(PinponActivity.GAMESTATE_TITLE);//タイトルシーンに戻る
		return true;
	}
}
