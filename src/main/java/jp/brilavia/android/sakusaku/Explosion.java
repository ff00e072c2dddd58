/*
 * Plays an eight-frame explosion from one texture strip across the whole screen. setExplosion
 * restarts it, update steps it and signals the midpoint once, and draw renders the current frame
 * while the flag is set.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

//爆発クラス
public class Explosion {
	//クラス定義
	public static final int TEXTURE_WIDTH = 64;		//テクスチャサイズ横
	public static final int TEXTURE_HEIGHT = 64;	//テクスチャサイズ縦
	public static final int ANIME_NUM = 8;		//アニメーション枚数
	
	//メンバ変数
	public boolean m_bExplosion;	//爆発フラグ
	public int m_nAnimeCnt;		//アニメーションカウンタ
	public int m_nAnimeTime;		//アニメーション周期カウンタ
	
	//テクスチャ
	public static int m_nTexId = -1;
	
	//初期化
	protected void initialize() {
		m_bExplosion = false;
		m_nAnimeCnt = 0;
		m_nAnimeTime = 0;
	}
	//更新
	protected boolean update() {
		if(m_bExplosion) {
			// The post-increment test passes when the counter was 2, so a frame advances every
			// third update and eight frames take 24; true comes back once, on reaching frame 4.
			if(m_nAnimeTime++ >1) {
				m_nAnimeTime = 0;
				m_nAnimeCnt++;
				if(m_nAnimeCnt >= ANIME_NUM) {
					m_bExplosion = false;
				} else if(m_nAnimeCnt == ANIME_NUM / 2) {
					return true;
				}
			}
		}
		return false;
	}
	//爆発フラグを立てる
	protected void setExplosion() {
		m_bExplosion = true;
		m_nAnimeCnt = 0;
		m_nAnimeTime = 0;
	}
	/**
	 * Draws frame m_nAnimeCnt as a 64-wide column of the strip; the negative crop height reads its
	 * rows in reverse.
	 */
	protected void draw(GL10 gl) {
		//アニメーション
		if(m_bExplosion) {
			//透明色を使用可能に
			gl.glEnable(GL10.GL_BLEND);
			// Source-alpha blending lets transparent texels show what lies behind.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			//テクスチャ有効にする
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glActiveTexture(GL10.GL_TEXTURE0);
			// m_nTexId is static, so every explosion binds the same texture.
			gl.glBindTexture(GL10.GL_TEXTURE_2D,m_nTexId);
			
			//採用するマトリクス
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			//ワールドマトリクス
			gl.glLoadIdentity();
			//ワールドマトリクスに設定
			gl.glPushMatrix();
			
			//テクセル座標補正
			gl.glTranslatef(0.375f,0.375f,0.0f);
			
			//テクスチャの色指定
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			
			//テクスチャの座標を指定
			int texRect[] = {m_nAnimeCnt*TEXTURE_WIDTH,TEXTURE_WIDTH,TEXTURE_WIDTH,-TEXTURE_WIDTH};
			
			//テクスチャの座標を指定
			((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,texRect,0);
			
			//補正をかける
			((GL11Ext)gl).glDrawTexiOES((int)(-320.0f * GameBase.ratioWidth),
										(int)(-480.0f * GameBase.ratioHeight),
										0,
										(int)(320.0f
												* GameBase.ratioWidth) * 3,
										(int)(480.0f
												* GameBase.ratioHeight) * 3);
			
			//ワールドマトリクスに戻す
			gl.glPopMatrix();
			
			//テクスチャの無効化
			gl.glDisable(GL10.GL_TEXTURE_2D);
			
			//アルファ値無効化
			gl.glDisable(GL10.GL_BLEND);
		}
	}
}
