/*
 * Controls one player actor that eases toward a target position, optionally steered by device
 * tilt. It also tracks the sprite frame, hit marker, combo and bonus timers, and a life value that
 * drains on every update. Much of its state is static, so all instances share it, and other
 * classes read the position and the no-action timer through the static getters. initialize must
 * run before update, because it sets the level speed and captures the starting pitch that tilt
 * steering is measured against. Each update moves and clamps the player, advances the timers and
 * publishes the position; draw renders from that state.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class Player extends ActorBase {
	
	/*******テクスチャーID******/
	// プレイヤー
	public static int[] m_nTexId = new int[4];
	// スペシャルプレイヤー
	public static int[] m_nTexSpId = new int[4];
	// 当たり判定
	public static int m_nTexIdHit = 0;
	// コンボ
	public static int[] m_nTexIdCombo = new int[3];
	// ボーナステキスト
	public static int[] m_nTexIdBonusText = new int[2]; 
	// ボーナスロゴ
	public static int[][] m_nTexIdBonus = new int[3][2];
	
	/*******共有アニメーション変数******/
	public static int m_nAnimeCnt;
	public static int m_nAnimeTime;
	public static int m_nAnimeSpeed;
	/**
	 * Pitch captured by initialize; tilt steering uses pitch relative to this value.
	 */
	public static float m_fPlayerMoveY;
	
	/*******画像サイズ******/
	public static final int TEXTURE_WIDTH = 64;		// 画像サイズ(幅)
	public static final int TEXTURE_HEIGHT = 64;	// 画像サイズ(高さ)
	/**
	 * Collision radius passed to ActorBase, together with the 64 by 64 sprite size.
	 */
	private static final float RADIUS = 30.0f;		// 当たり判定サイズ
	
	/*******フラグ******/
	public static int m_nHitTime;							// 当たり判定フレーム数
	public static int m_nLife;								// ライフ
	/**
	 * Life drops by 10 per update, so a full 10000 empties after 1000 updates.
	 */
	private static final int LIFE_MAX = 10000;				// ライフ初期化最大値
	public static boolean PLAYER_MOVE_TOUCH = true;			// タッチでプレイヤーを動かす(避け系)
	public static boolean PLAYER_MOVE_KATAMUKI = false;		// 傾きでプレイヤーを動かす(パタパタ系)
	
	/*******速度系******/
	public static final int[] PLAYERSPEED	= { 3,3,3,3 };	// 各ゲームモード時スピード
	/**
	 * Speed also works as a mode flag. Exactly 0 stops movement for a while, exactly 1.0 selects
	 * the spinning frame, and exactly 1.2 is a timed state that reverts. These are exact float
	 * comparisons.
	 */
	public static float m_fSpeed = 3.0f;					// 移動速度
	public float m_fDstX, m_fDstY;							// 移動目的地	
	public static float m_fDefaultSpeed = 3.0f;				// プレイヤーの初期化時スピード
	/**
	 * Counts updates spent at speed 0 or 1.2, and resets to 0 when the level speed returns.
	 */
	public static int m_nNotAction;							// 行動しない時間
	
	/******プレイヤー座標*****/
	public static float posX;								// プレイヤーX座標確認用
	public static float posY;								// プレイヤーY座標確認用

	private float m_fAngle;	// 角度

	// コンボ
	public int m_nComboCnt;		// コンボ数
	public int m_nComboTime;	// コンボの時間
	public int m_nBonus;		// ボーナスの種類
	public int m_nBonusTime;	// ボーナス時間
	
	/* 
	 *	コンストラクタ
	 */
	public Player(float x, float y) {
		super(x, y, TEXTURE_WIDTH, TEXTURE_HEIGHT, RADIUS, true);
	}
	
	/* 
	 *	初期化関数
	 */
	public void initialize() {
		m_nAnimeCnt = 0;
		m_nAnimeTime = 0;
		m_nAnimeSpeed = 5;
		m_nHitTime = 0;
		this.m_fDstX = this.m_fPosX;
		this.m_fDstY = this.m_fPosY;
		
		m_nLife = LIFE_MAX;
		m_fSpeed = 3.0f;
		m_fPlayerMoveY = AccelerometerListener.getPitch();
		
		m_nNotAction = 0;

		this.m_fAngle = 0.0f;
		
		// コンボ初期化
		this.m_nComboCnt = 0;
		this.m_nComboTime = 0;
		this.m_nBonus = 0;
		this.m_nBonusTime = 0;
		// 初期速度の設定
		m_fDefaultSpeed = PLAYERSPEED[GameView.nLevel];
		// The per-level speed replaces the 3.0 set above; GameView.nLevel must index PLAYERSPEED
		// (0 to 3).
		m_fSpeed = m_fDefaultSpeed;
	}
	
	/* 
	 *	更新
	 */
	public void update() {
		
		// 動かないモードはとばす
		if(m_fSpeed != 0){
			// 滑らかに
			float vx = this.m_fDstX - this.m_fPosX;
			this.m_fPosX += vx * 0.15f;
			float vy = this.m_fDstY - this.m_fPosY;
			this.m_fPosY += vy * 0.15f;
			
			// 傾きで目的地を動かす(右に傾けると右へ、奥に傾けると上へ)
			if(PLAYER_MOVE_KATAMUKI) {
				m_fDstX -= AccelerometerListener.getRoll() * 0.2f;
				m_fDstY += (AccelerometerListener.getPitch() - m_fPlayerMoveY) * 0.2f;
			}
			
			// プレイヤーの移動範囲 
			if(m_fDstX <= 78.0f) {
				// The target is clamped to 78..242 horizontally; the position follows it inside
				// that range.
				m_fDstX = 78.0f;
			}
			if(m_fDstX >= 242.0f) {
				m_fDstX = 242.0f;
			}
			
			// プレイヤーの移動範囲 
			if(m_fDstY <= TEXTURE_HEIGHT / 2 + 8) {
				// The lower limit is 64/2+8 = 40 and the upper limit is 360.
				m_fDstY = TEXTURE_HEIGHT / 2 + 8;
			}
			if(m_fDstY >= 360.0f) {
				m_fDstY = 360.0f;			
			}
			
		} else if(m_fSpeed < 1) {
			m_nNotAction++;
			
			if(m_nNotAction > 15) {
				m_fSpeed = m_fDefaultSpeed;
				m_nNotAction = 0;
			}			
		}
		// Speed 1.2 still moves the player. It reverts on the 31st update, when the counter passes
		// 30.
		if(m_fSpeed == 1.2f) {
			m_nNotAction++;
			
			if(m_nNotAction > 30) {
				m_fSpeed = m_fDefaultSpeed;
				m_nNotAction = 0;
			}
		}		

		// アニメカウンタ更新
		if(m_nAnimeSpeed-- > 0) {
			m_nAnimeTime++;
		}

		// アニメカウンタ更新
		if(++m_nAnimeTime > 8.0f - m_fSpeed) {	//アニメスピードがフレーム数を超えた場合
			m_nAnimeTime = 0;	//アニメスピード保存
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;	//アニメカウント更新
		}
		
		// 腹ペコモード時の画像設定
		if(m_fSpeed == 1.0f) {
			// Speed 1.0 forces frame 2. Because X stays within 78..242, x/160 truncates to 0 left
			// of 160 and to 1 from 160 on, giving an angle of 0 or 180.
			m_nAnimeCnt = 2;
			//　プレイヤーの画像を回転させる
			m_fAngle = (int)(m_fPosX / 160.0f) * 180;
		}

		// 被弾カウンタ
		if(m_nHitTime-- <= 0) {
			// Counts down to 0 and stays there; draw shows the hit marker while it is positive.
			m_nHitTime = 0;
		}

		// コンボカウンタ
		if(--m_nComboTime <= 0) {
			// The combo expires when its timer runs out, and the bonus timer is cleared with it.
			m_nComboCnt = 0;
			m_nComboTime = 0;
			m_nBonusTime = 0;
		}
		// ボーナス表示時間
		if(m_nBonusTime > 0) {
			m_nBonusTime--;
		}
		
		// フレームバー
		m_nLife -= 10;
		if(m_nLife <= 0) {
			m_nLife = 0;
		}

		// プレイヤーの座標
		posX = m_fPosX;
		posY = m_fPosY;
	}

	/* 
	 *	目的地
	 */
	public void SetDstPos(float x, float y) {
		// Only X is clamped here; Y is clamped on the next update.
		this.m_fDstX = x;
		this.m_fDstY = y;			
		
		// プレイヤーの移動範囲 
		if(m_fDstX <= 78.0f) {
			m_fDstX = 78.0f;
		}
		if(m_fDstX >= 242.0f) {
			m_fDstX = 242.0f;
		}
	}
	
	/* 
	 *	コンボ処理
	 */
	public void AddCombo(int value) {
		// コンボの加算
		this.m_nComboCnt += value;
		
		// Each addition keeps the combo alive for 30 more updates. A bonus fires only when the
		// count lands exactly on a multiple of 10: 10 gives bonus 0 (+1000), 20 gives bonus 1
		// (+3000), and 30 or more gives bonus 2 (+5000). Adding 2 to 9 reaches 11, which gives no
		// bonus.
		m_nComboTime = 30;
		
		// コンボの追加ボーナス(コンボが10だったらボーナスの追加処理)
		//コンボの加算表示
		if(m_nComboCnt % 10 == 0 && m_nComboCnt !=0) {

			// ボーナスの設定
			this.m_nBonus = Math.min(m_nComboCnt / 10 - 1, 2);

			//現れる時間
			m_nBonusTime = 60;
			
			//Score値を加算
			Score.m_nScore += new int[] { 1000, 3000, 5000 }[m_nBonus];
			
			//SE再生
			PinponActivity.soundPlayer.playSE(R.raw.se_power12);
				
			}
	}
	/* 
	 *	コンボをリセットさせる
	 */
	public void ResetCombo() {
		// With the combo timer at 0, the next update also clears the bonus timer.
		m_nComboCnt = 0;
		m_nComboTime = 0;
	}

	/* 
	 *	Hpの増加処理
	 */
	public void Addlife(int value) {
		// 腹ペコ値を加算
		m_nLife += value;
		
		// 腹ペコ値の上限
		if(m_nLife >= LIFE_MAX) {
			// Life is capped at the same 10000 that initialize sets.
			m_nLife = LIFE_MAX;
		}
	}

	/* 
	 *	描画
	 */
	public void draw(GL10 gl) {
		// 影の描画
		TextureDrawer.drawTextureExt(gl, ActorBase.m_nTexIdShadow, (int)m_fPosX - 22, (int)m_fPosY - 42, 50, 20, 64, 64, 1, 1);
		
		// ゲームレベルによってプレイヤーの描画方法が変る
		if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL){
			// GAMELEVEL_SPECIAL uses the alternate sprite set; both sets are indexed by frame 0 to
			// 2.
			TextureDrawer.drawTexture(gl, m_nTexId[m_nAnimeCnt], (int)m_fPosX, (int)m_fPosY, (int)m_fSizeX, (int)m_fSizeY, 0.0f, m_fAngle, 0.0f, 1.0f, 1.0f);				
		} else {
			TextureDrawer.drawTexture(gl, m_nTexSpId[m_nAnimeCnt], (int)m_fPosX, (int)m_fPosY, (int)m_fSizeX, (int)m_fSizeY, 0.0f, m_fAngle, 0.0f, 1.0f, 1.0f);				
		}
		if(m_nHitTime > 0) {
			TextureDrawer.drawTextureExt(gl, m_nTexIdHit, (int)m_fPosX - 22, (int)m_fPosY - 42, 50, 30, 256, 256, 1, 1); //当たり判定
		}			
		// コンボの描画
		if(m_nComboTime > 0) {
			// The number shifts 32 pixels left for each extra digit, so it stays to the left of
			// the combo label.
			TextDrawer.DrawTextAscii(gl, Enemy.m_nTexIdText[6], (int)(m_fPosX - (String.valueOf(m_nComboCnt).length() - 1) * 32 - 18.0f), (int)(m_fPosY + 32.0f), String.valueOf(m_nComboCnt), 2.0f, 2.0f);
			TextureDrawer.drawTextureExt(gl, m_nTexIdCombo[2], (int)m_fPosX + 5, (int)(m_fPosY + 32.0f), (int)m_fSizeX, (int)m_fSizeY / 2, 64, 32, 1.0f, 1.0f);
			
			// ボーナスの描画
			if(m_nBonusTime > 0) {
				// The bonus logo and text switch between two textures on odd and even timer
				// values, so they flicker for the 60 updates.
				TextureDrawer.drawTextureExt(gl, m_nTexIdBonus[m_nBonus][m_nBonusTime % 2], (int)m_fPosX - 69, (int)(m_fPosY + 64.0f), 128, 32, 128, 32, 1.0f, 1.0f);
				TextureDrawer.drawTextureExt(gl, m_nTexIdBonusText[m_nBonusTime % 2], (int)m_fPosX - 69, (int)(m_fPosY + 96.0f), 128, 32, 128, 32, 1.0f, 1.0f);
		}
		}
	}
	/*
	 * 行動しない時間の設定/取得
	 */
	 public static void setNotAction(int timer) {
		 m_nNotAction = timer;
	 }

	 public static int getNotAction() {
		 return m_nNotAction;
	 }
	 public static float getPosX() {
         return posX;
}

	 public static float getPosY() {
		 return posY;
	}
	 public static float getMoveY() {
         return m_fPlayerMoveY;
}
}
