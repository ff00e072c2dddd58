/*
 * Scrolls two stacked 320x480 background tiles upward by the player's speed each frame and wraps
 * each one below the other once it leaves the top. After enough scrolled distance it switches to
 * another background pair, inserting a 64-pixel transition strip, and on some stage counts it
 * raises the enemy speed. initialize must run before update or draw, since it sets the tile size
 * and the texture indices.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

/**
 * 背景クラス
 * 縦にスクロールする背景のカプセルクラスです。
 */
public class Bg {

	public static final int 		TEXTURE_WIDTH		= 256;		// テクスチャの横幅
	public static final int 		TEXTURE_HEIGHT		= 512;		// テクスチャの縦幅

	public static final int 		CHANGE_TIME			= 960;		// 背景変更時間

	public static final int[][] 	STAGE = {
		{ 0,1,2 },
		{ 0,1,2 },
		{ 0,1,2 },
	};

	/**
	 * Background pair n uses entries 2n and 2n+1, and the special level adds 6 to both.
	 */
	public static int[]			m_nTexId = new int[12];			// 背景画像
	public int					m_nTexIdBg1;					// 背景画像1
	public int					m_nTexIdBg2;					// 背景画像2
	public static int[]			m_nTexIdChange = new int[2];	// 背景変更画像

	private float				m_fPosY  	= 0;	// アクター原点位置Y(1)
	private float				m_fPos2Y 	= 0;	// アクター原点位置Y(2)

	public static final float[] SPEED	= { 0.2f, 0.4f, 0.6f, 0.4f};	// レベルごとの敵スピード加算量

	public int					m_nStageCnt;	// ステージカウンタ
	public int					m_nBgCnt;		// 背景カウンタ
	public int					m_nTimeCnt;		// 時間カウンタ
	public boolean 				m_bChange;		// 背景変更フラグ

	private int					m_nSizeX = 0;   // 横幅
	private int					m_nSizeY = 0;   // 縦幅

	public int					m_nBgNum;		// 背景枚数

	public Bg(int nBgNum) {
		m_nBgNum = nBgNum;
	}

	/**
	 * 初期化
	 */
	public void initialize() {

		// アクター位置
		m_fPosY 		= 0;
		m_fPos2Y 		= 480;

		m_nSizeX = 320;
		m_nSizeY = 480;

		m_nTimeCnt		= 0;

		// The level picks the starting pair, so level 1 starts with textures 2 and 3; the special
		// level uses pair 0 and draws from entries 6 and 7.
		m_nBgCnt = GameView.nLevel;
		if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL){
			m_nBgCnt = 0;
		}
		m_nTexIdBg1 = m_nBgCnt * 2;
		m_nTexIdBg2 = m_nBgCnt * 2 + 1;

		m_bChange   = false;

		m_nStageCnt		= 0;

	}

	/**
	 * アクターの１フレーム分の更新
	 */
	public void update() {

		m_fPosY = m_fPosY - Player.m_fSpeed;
		m_fPos2Y = m_fPos2Y - Player.m_fSpeed;

		// 画面外に出た背景を下に回す
		if( m_fPosY <= -m_nSizeY ) {
			// Adding the height twice moves the tile from above the screen to just below its
			// partner: -480 + 480 + 480 = 480.
			m_fPosY = m_fPosY + m_nSizeY;
			m_fPosY = m_fPosY + m_nSizeY;

			if( m_nTimeCnt >= CHANGE_TIME && !m_bChange ) {
				if(GameView.GAMELEVEL_HURD == GameView.nLevel)
				{
					// On the hard level the next pair is random in 0 to m_nBgNum-1, so it can
					// repeat the current one.
					m_nBgCnt = (int)(Math.random() * 100) % m_nBgNum ;
				}else {
					m_nBgCnt = (m_nBgCnt + 1) % m_nBgNum ;
				}
				m_nTexIdBg1 = m_nBgCnt * 2;
				// Shifts the new tile down 64 to make room for the transition strip drawn just
				// above it.
				m_fPosY += 64.0f;
				m_bChange = true;
				m_nStageCnt++;

				// Speed rises at stages 3, 6, 9, 12 and 15, five times at most; SPEED is indexed
				// by level, so the level must be 0 to 3.
				if(m_nStageCnt % 3 == 0 && (m_nStageCnt <= 15))
					Enemy.m_fDefaultSpeed += SPEED[GameView.nLevel];

			} else {
				// The flag stays set only until the next wrap of the first tile. The second tile's
				// wrap resets the counter, so the next switch needs another 960 of distance.
				m_bChange = false;
			}
		}

		if( m_fPos2Y <= -m_nSizeY ) {
			m_fPos2Y = m_fPos2Y + m_nSizeY;
			m_fPos2Y = m_fPos2Y + m_nSizeY;

			if( m_bChange ) {
				m_nTexIdBg2 = m_nBgCnt * 2 + 1;
				m_fPos2Y += 64.0f;
				m_nTimeCnt = 0;
			}
		}
		// The sum is truncated each frame, so a speed of 2.5 adds only 2.
		m_nTimeCnt = (int)(m_nTimeCnt + Player.m_fSpeed);

	}

	/**
	 * 描画
	 * @param (GL10 gl)glオブジェクト
	 */
	public void draw(GL10 gl) {

		// 背景変更用の背景
		if( m_bChange ) {
			if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL){
				TextureDrawer.drawTextureExt(gl, m_nTexIdChange[0], 0, (int)m_fPosY - 64, m_nSizeX, 64, 256, 64, 1.0f, 1.0f );
			}else {
				TextureDrawer.drawTextureExt(gl, m_nTexIdChange[1], 0, (int)m_fPosY - 64, m_nSizeX, 64, 256, 64, 1.0f, 1.0f );

			}
		}

		// 通常時用の背景
		if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL){

			TextureDrawer.drawTextureExt(gl, m_nTexId[m_nTexIdBg1], 0, (int)m_fPosY, m_nSizeX, m_nSizeY, Bg.TEXTURE_WIDTH, Bg.TEXTURE_HEIGHT, 1.0f, 1.0f );
			TextureDrawer.drawTextureExt(gl, m_nTexId[m_nTexIdBg2], 0, (int)m_fPos2Y, m_nSizeX, m_nSizeY, Bg.TEXTURE_WIDTH, Bg.TEXTURE_HEIGHT, 1.0f, 1.0f );
		}else {
			TextureDrawer.drawTextureExt(gl, m_nTexId[m_nTexIdBg1 + 6], 0, (int)m_fPosY, m_nSizeX, m_nSizeY, Bg.TEXTURE_WIDTH, Bg.TEXTURE_HEIGHT, 1.0f, 1.0f );
			TextureDrawer.drawTextureExt(gl, m_nTexId[m_nTexIdBg2 + 6], 0, (int)m_fPos2Y, m_nSizeX, m_nSizeY, Bg.TEXTURE_WIDTH, Bg.TEXTURE_HEIGHT, 1.0f, 1.0f );

		}

	}
}
