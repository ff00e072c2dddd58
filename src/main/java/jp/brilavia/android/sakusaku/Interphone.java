/*
 * Handles one interphone. SetPos places and revives it, then each update moves it down by the
 * shared Player.m_fSpeed. It dies once it is fully below the bottom edge, or when a delete
 * countdown set by the game runs out. While its hit countdown runs, it draws a larger hit texture.
 * SetPos clears the press count, press limit and stage, and the game fills them in afterwards.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

/**
 * インターホンクラス
 */
public class Interphone extends ActorBase {
	/** テクスチャサイズ */
	public final static int TEXTURE_WIDTH = 64;
	public final static int TEXTURE_HEIGHT = 64;
	
	/** ヒット時のテクスチャサイズ */
	public final static int TEXTURE_HIT_WIDTH = 128;
	public final static int TEXTURE_HIT_HEIGHT = 128;
	
	/** 半径 */
	public final static float RADIUS = 40.0f;
	/** ピンポン音タイプ */
	public int m_nSoundType;
	/** ヒット時間 */
	public int m_nHitTime;
	/** ピンポン回数 */
	public int m_nPinponCnt;
	/** 最大数 */
	public int m_nMax;
	/** 生成時のステージ */
	public int m_nCreateStage;
	/** 消滅時間 */
	public int m_nDeleteTime;
	/** テクスチャID */
	public static int m_nTexId[] = new int[2];
	
	/**
	 * 初期化
	 * @param x
	 * @param y
	 */
	public Interphone(float x, float y) {
		super(x, y, TEXTURE_WIDTH, TEXTURE_HEIGHT, RADIUS, false);
	}
	
	/**
	 * 初期化
	 */
	public void initialize() {
		m_fPosX = 0.0f;
		m_fPosY = 0.0f;
		m_nPinponCnt = 0;
		m_nMax = 0;
	}
	
	/**
	 * 位置設定
	 * @param x
	 * @param y
	 */
	public void SetPos(float x, float y) {
		m_fPosX = x;
		m_fPosY = y;
		m_nPinponCnt = 0;
		m_nMax = 0;
		m_nCreateStage = 0;
		m_bIsAlive = true;
		
		// Truncation gives 0 to 4, which matches the five entries of GameView.SE_PINPON.
		m_nSoundType = (int)(Math.random() * 5.0);
	}

	/**
	 * アップデート
	 */
	public void update() {
		//=============================
		// 移動
		//=============================
		m_fPosY -= Player.m_fSpeed;

		// 画面外へ行ったら
		if(m_fPosY <= -TEXTURE_HEIGHT) {
			m_bIsAlive = false;
		}
		
		// ヒットカウントが0以上の時
		if(m_nHitTime > 0) {
			m_nHitTime--;
			if(m_nHitTime <= 0) {
				m_nHitTime = 0;
			}
		}
		
		// 消滅時間
		if(m_nDeleteTime > 0) {
			// Set to 43 by the game, so the interphone dies on the 43rd update after that.
			m_nDeleteTime--;
			if(m_nDeleteTime <= 0) {
				m_bIsAlive = false;
			}
		}
		
	}
	
	/**
	 * 描画
	 */
	public void draw(GL10 gl) {
		if(m_bIsAlive) {
			// While m_nHitTime is above 0, which is 3 updates after a press, it draws texture 1
			// with the 128-unit texture size.
			if(m_nHitTime > 0) {
				TextureDrawer.drawTextureExt(gl, 
						m_nTexId[1],
						(int)m_fPosX,
						(int)m_fPosY,
						(int)m_fSizeX,
						(int)m_fSizeY,
						TEXTURE_HIT_WIDTH,
						TEXTURE_HIT_HEIGHT,
						1.0f, 1.0f);
			}
			else {
				TextureDrawer.drawTextureExt(gl, 
						m_nTexId[0],
						(int)m_fPosX,
						(int)m_fPosY,
						(int)m_fSizeX,
						(int)m_fSizeY,
						TEXTURE_WIDTH,
						TEXTURE_HEIGHT,
						1.0f, 1.0f);
			}
		}
	}	
}
