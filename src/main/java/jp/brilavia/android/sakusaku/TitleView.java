/*
 * Runs the title screen as a GameState. initialize picks one of four name images, and update
 * advances a frame counter. draw layers the background, the logo, the chosen name, one of two
 * alternating character icons and a sound on/off button in a 320 by 480 layout. onTouchEvent maps
 * touches into that layout to start the game or toggle sound. The options menu opens the result
 * screen or closes the activity.
 */
package jp.brilavia.android.sakusaku;

import android.opengl.GLSurfaceView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class TitleView extends GameState
{
	/** サウンド位置*/
	public static final int SOUND_POSX = 40;
	/**
	 * The sound button is drawn as a 40 by 40 square from this corner. onTouchEvent tests the same
	 * square, x 40..80 and y 60..100, so drawing and touch stay aligned only while both read these
	 * constants.
	 */
	public static final int SOUND_POSY = 60;
	
	public final static int TEXTURE_WIDTH = 256;
	public final static int TEXTURE_HEIGHT = 512;
	
	public final static int SOUND_TEXTURE_WIDTH = 64;
	public final static int SOUND_TEXTURE_HEIGHT = 64;
	
	public final static int LOGO_WIDTH = 256;
	public final static int LOGO_HEIGHT = 148;
	
	public final static int ICON_TEXTURE_WIDTH  = 128;
	public final static int ICON_TEXTURE_HEIGHT = 128;
	
	public final static int ICON1_POSX = 30;
	public final static int ICON1_POSY = 157;
	public final static int ICON2_POSX = 175;
	public final static int ICON2_POSY = 192;
	
	public final static int NAME_POSX = 30;
	public final static int NAME_POSY = 273;
	
	public final static int ICON_WIDTH = 128;
	public final static int ICON_HEIGHT = 128;
	
	public final static int NAME_TEXTURE_WIDTH  = 64;
	public final static int NAME_TEXTURE_HEIGHT = 32;
	
	public final static int NAME_WIDTH = 82;
	public final static int NAME_HEIGHT = 28;

	/** アイコン切り替え時間*/
	public final static int ICON_CHANGE_TIME = 30;
	
	/** 背景テクスチャの格納先ID */
	public static int m_nTexIdBg = -1;
	/** ロゴテクスチャの格納先ID */
	public static int m_nTexIdLogo = -1;
	/** キャラテクスチャの格納先ID */
	public static int m_nTexIdIcon[] = new int[2];
	/**
	 * Four name textures, one per value of m_nNameId.
	 */
	public static int m_nTexIdName[] = new int[4];
	/** サウンドオンテクスチャの格納先ID */
	public static int m_nSoundOnTexId;
	/** サウンドオフテクスチャの格納先ID */
	public static int m_nSoundOffTexId;
	
	/**
	 * Index 0..3 into m_nTexIdName; it keeps its value until initialize runs again.
	 */
	public int m_nNameId;
	
	/**
	 * Frame counter cycling through 0..60. draw shows icon 1 while it is above ICON_CHANGE_TIME
	 * and icon 2 otherwise.
	 */
	private int m_nIconCnt;

	public TitleView(PinponActivity main, SoundPlayer sound,GameText text,GLSurfaceView glSurfaceView) {
		super(main, sound,text);
	}
	
	@Override
	protected void initialize()
	{
		// Math.random() is below 1, so the product truncates to 0..3, which is always a valid
		// index into the four name textures.
		m_nNameId = (int)(Math.random() * 4);
		m_nIconCnt = 0;
	}
	
	@Override
	protected void update() {
		m_nIconCnt++;
		// The reset happens only once the count passes 60, so values 0..60 repeat every 61 frames.
		// That gives 31 frames (0..30) of icon 2, then 30 frames (31..60) of icon 1.
		if(m_nIconCnt > ICON_CHANGE_TIME * 2)
		{
			m_nIconCnt = 0;
		}
	}
	
	@Override
	protected void draw(GL10 gl) {
		// 背景描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdBg, 0, 0, 320, 480, TEXTURE_WIDTH, TEXTURE_HEIGHT, 1.0f, 1.0f);
		
		// ロゴ描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdLogo, 0, 332, 320, LOGO_HEIGHT, TEXTURE_WIDTH, 128, 1.0f, 1.0f);
		
		// 名前描画
		TextureDrawer.drawTextureExt(gl, m_nTexIdName[m_nNameId], NAME_POSX, NAME_POSY,NAME_WIDTH, NAME_HEIGHT, NAME_TEXTURE_WIDTH, NAME_TEXTURE_HEIGHT, 1.0f, 1.0f);
		
		if(m_nIconCnt > ICON_CHANGE_TIME)
		{
			TextureDrawer.drawTextureExt(gl, m_nTexIdIcon[0], ICON1_POSX, ICON1_POSY,ICON_WIDTH, ICON_HEIGHT, ICON_TEXTURE_WIDTH, ICON_TEXTURE_HEIGHT, 1.0f, 1.0f);
		}
		else
		{
			// アイコン2描画
			TextureDrawer.drawTextureExt(gl, m_nTexIdIcon[1], ICON2_POSX, ICON2_POSY,ICON_WIDTH, ICON_HEIGHT, ICON_TEXTURE_WIDTH, ICON_TEXTURE_HEIGHT, 1.0f, 1.0f);
		}
		
		// サウンド設定描画
		if (SoundPlayer.bSound)
			TextureDrawer.drawTextureExt(gl, m_nSoundOnTexId , SOUND_POSX, SOUND_POSY, 40, 40, SOUND_TEXTURE_WIDTH, SOUND_TEXTURE_HEIGHT, 1.0f, 1.0f);
		else if(!SoundPlayer.bSound)
			TextureDrawer.drawTextureExt(gl, m_nSoundOffTexId, SOUND_POSX, SOUND_POSY, 40, 40, SOUND_TEXTURE_WIDTH, SOUND_TEXTURE_HEIGHT, 1.0f, 1.0f);
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		// Maps screen pixels to the 320 by 480 layout and flips y so it grows upward. On a 640 by
		// 960 surface, a touch at (320, 0) becomes (160, 480), the top centre.
		float posX = event.getX() * (320.0f / GameBase.surfaceWidth);
		float posY = 480.0f - event.getY() * (480.0f / GameBase.surfaceHeight);
		
		// The start area is a 100 by 100 box. It reacts to any action type, not just ACTION_DOWN,
		// and it is tested before the sound button.
		if(posX >= 110 && posX <= 210 && posY >= 250 && posY <=350)
		{
			Fade.m_bFadeIn = true;
			PinponActivity.setGameState(PinponActivity.GAMESTATE_SELECT);
		}
		else if(posX >= SOUND_POSX && posX <= SOUND_POSX + 40 && posY >= SOUND_POSY && posY <= SOUND_POSY + 40)
		{
			// Only ACTION_DOWN toggles, so a finger resting or moving on the button flips the
			// setting once per press.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (SoundPlayer.bSound)
				{
					// Stops playback before clearing the flag. Turning sound back on sets the flag
					// first and then restarts the BGM whose ID the activity holds in nowBGMID.
					m_sound.stopAllSound();
					SoundPlayer.bSound = false;
				}
				else if(!SoundPlayer.bSound)
				{
					SoundPlayer.bSound = true;
					m_sound.playBGM(m_main.nowBGMID, true);
				}
			}
		}
		
		return true;
	}

	@Override
	protected boolean onMenuOpened(Menu menu)
	{
		// onMenuItemSelected handles these ids: BUTTON1 switches to the result screen and BUTTON2
		// finishes the activity.
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON1, Menu.NONE, R.string.label_result);
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON2, Menu.NONE, R.string.label_exit);
		return true;
	}
	
	@Override
	protected boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		switch(item.getItemId())
		{
		case Const.ID_MENUITEM_BUTTON1:
			m_main.changeGameState(PinponActivity.GAMESTATE_RESULT);
			break;
		case Const.ID_MENUITEM_BUTTON2:
			m_main.finish();
			break;
		}
		return true;
	}
}
