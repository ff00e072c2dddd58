/*
 * Runs one CPU enemy: it enters, closes in on the player, attacks in a way set by its type, and
 * dies once it leaves the screen. SetPos spawns or respawns an instance and sets its attack power.
 * update runs the per-frame movement and a time-driven attack cycle counted in m_nTime. draw
 * renders it from static texture tables shared by every enemy. The static fields also hold the
 * live count and the level's default speed, and GameView.nLevel indexes the level tables, so it
 * must be 0..3 when initialize and SetPos run.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

//CPU用敵クラス
public class Enemy extends ActorBase {
	//クラス定数
	public static final float RADIUS = 23.0f;			//半径	
	public static final int TEXTURE_WIDTH = 64;		//テクスチャサイズ横
	public static final int TEXTURE_HEIGHT = 64;		//テクスチャサイズ縦
	
	public static final int MOVE_START_TIME = 40;	//移動し始める時間
	public static final int MOVE_ATTACK_TIME = 300;//攻撃し始める時間
	
	public static float m_fDefaultSpeed = 0;
	public static float maxPosY = 0;
	
	public static final int ENEMYTYPE_OJI = 0;
	public static final int ENEMYTYPE_OBA = 1;
	public static final int ENEMYTYPE_MAN = 2;
	public static final int ENEMYTYPE_LADY = 3;
	public static final int ENEMYTYPE_SAKANA = 4;
	public static final int ENEMYTYPE_YAOYA = 5;
	public static final int ENEMYTYPE_KAISYA = 6;
	public static final int ENEMYTYPE_OJI_S = 7;
	public static final int ENEMYTYPE_OBA_S = 8;
	public static final int ENEMYTYPE_MAN_S = 9;
	public static final int ENEMYTYPE_LADY_S = 10;
	public static final int ENEMYTYPE_SAKANA_S = 11;
	public static final int ENEMYTYPE_YAOYA_S = 12;
	public static final int ENEMYTYPE_KAISYA_S = 13;
	public static final int ENEMYTYPE_RARE = 14;
	public static final int ENEMYTYPE_MAX = 15;
	
	/**
	 * GetRand picks the row by stage, and each row holds ten type values for one random digit;
	 * repeats weight the odds, e.g. row 0 gives type 0 three times in ten.
	 */
	public static final int[][] ENEMYRANDOM = {
		{0,0,0,1,1,1,2,2,3,3},//0
		{0,1,2,2,3,3,6,6,6,6},//1
		{0,1,2,3,4,4,4,5,5,5}//2
	};
	/**
	 * Used instead of ENEMYRANDOM on the special level; its fourth row repeats the third, and 14
	 * is the rare type.
	 */
	public static final int[][] ENEMYSPECIAL = {
		{5,5,5,0,0,1,2,3,4,6},//0
		{3,3,3,6,6,0,1,2,4,5},//1
		{1,1,1,4,4,0,2,3,14,6},//2
		{1,1,1,4,4,0,2,3,14,6},
	};
	/**
	 * Base attack per level, scaled by type in SetPos and by the MAN charge in update.
	 */
	public static final int[] ENEMYATTACK = {400,600,1000,450};
	/**
	 * Base speed per level, copied into the shared m_fDefaultSpeed by initialize.
	 */
	public static final float[] ENEMY_SPEED = {
		2.6f,//0
		3.0f,//1
		7.0f,//2
		2.8f,//3
	};
	public float m_fDstX;			//X目標座標
	public float m_fDstY;			//Y目標座標
	public float m_fLife = 0;		//ライフ
	private int m_nRotZ = 0;		//Z軸回転
	public int m_nAnimeCnt;		//アニメーション表示カウンタ
	public int m_nAnimeTime;		//アニメーション周期カウンタ
	public float m_fTexPosX;		//テクスチャ座標Ｘ
	public float m_fTexPosY;		//テクスチャ座標Ｙ
	public boolean m_bRetire;
	public float m_fSpeed;			//速度
	public int m_nType;				//タイプ
	public int m_nTime;				//時間
	public float m_fMoveX;			//移動量
	public boolean m_bHitBall;		//ボールと接触したか
	public int m_nHitSound;			//接触サウンド
	public float m_fAttack;		//攻撃力
	public float m_fAttackMove;	//攻撃移動距離
	/**
	 * Live count shared by all instances: SetPos raises it, leaving the screen lowers it, and
	 * initialize on any instance clears it.
	 */
	public static int m_nEnemyNum = 0;
	
	//テクスチャ管理
	public static int[][] m_nTexId = new int[ENEMYTYPE_MAX][4];	//敵
	public static int[] m_nTexIdIkari = new int[ENEMYTYPE_MAX];	//怒り
	public static int m_nTexIdSp = -1;							//スペシャル
	public static int[] m_nTexIdText = new int[7];				//文字
	public static int[] m_nTexIdMark = new int[2];				//印
	public static int m_nTexIdBest = -1;//ベスト
	public static int m_nTexIdScore = -1;//当日得点
	private int m_nRotY;
	public static int m_nMoveType = 0;
	
	//コンストラクタ
	public Enemy(float fx,float fy) {
		super(fx,fy,TEXTURE_WIDTH,TEXTURE_HEIGHT,RADIUS,false);
	}
	//初期化
	public void initialize() {
		m_fDstX = m_fPosX;
		m_fDstY = m_fPosY;
		m_fSpeed = 0;
		m_fAttack = 0;
		m_fLife = 0f;
		m_nAnimeCnt = 0;
		m_nAnimeTime = 0;
		m_fTexPosX = 0;
		m_fTexPosY = 0;
		m_bRetire = false;
		// The count is static, so initializing any one enemy zeroes it for all of them.
		m_nEnemyNum = 0;
		m_nType = 0;
		m_fMoveX = 0;
		m_nHitSound = 0;
		m_fAttackMove = 0;
		m_fDefaultSpeed = ENEMY_SPEED[GameView.nLevel];
	}
	//更新
	public void update() {
		// The target scrolls by the enemy's speed minus the player's scroll speed, so at equal
		// speeds it holds still on screen.
		m_fDstY += m_fSpeed - Player.m_fSpeed;
		// Normal behavior starts after the 40-frame entry, or at once when a negative speed is
		// sending the enemy away.
		if(m_nTime >= MOVE_START_TIME || m_fSpeed < 0) {
			if(m_bHitBall){
				// After a ball hit it spins 40 degrees per frame, drifts by m_fMoveX and its Y
				// drops 2.5 per frame until it goes off screen.
				m_nRotZ = (m_nRotZ + 40) % 361;
				m_fPosX += m_fMoveX;
				m_fPosY += -2.5f;
			} else {
				
				//X軸移動
				//Y軸移動
				m_fPosX += (m_fDstX - m_fPosX) * 0.025f;
				// With the X step above, this closes 2.5% of the X gap and 15% of the Y gap each
				// frame, e.g. a Y gap of 100 becomes 85.
				m_fPosY += (m_fDstY - m_fPosY) * 0.15f;
				
				// Caps the Y target at Player.posY - 30, except for a LADY in her attack phase,
				// who may run past.
				if(m_nType != ENEMYTYPE_LADY || m_nTime < MOVE_ATTACK_TIME) {
					if(Player.posY-30 <= m_fDstY) {
						m_fDstY = Player.posY-30;
					}
				}
				// Within 64 of the player's Y, the enemy starts steering to the player's X.
				if(Player.posY-64 <= m_fDstY) {
					m_fDstX = Player.posX;
				}
				
				m_nAnimeTime++;
				// The four-frame walk cycle advances every 5 updates; every 30 updates, a stopped
				// enemy starts at the default speed.
				if(m_nAnimeTime % 5 == 0) {
					m_nAnimeCnt = (m_nAnimeCnt + 1) % 4;
				}
				if(m_nAnimeTime >= 30) {
					m_nAnimeTime = 0;
					if(m_fSpeed == 0) {
						m_fSpeed = m_fDefaultSpeed;
					}
				}
				
				//攻撃判定
				m_nTime++;
				// Attacks begin at 300 frames and only while playing.
				if(m_nTime >= MOVE_ATTACK_TIME && PinponActivity.gameState == PinponActivity.GAMESTATE_PLAYING) {
					// Throwers reset m_nTime to 40, so they throw again 260 frames later.
					if(m_nType == ENEMYTYPE_OJI) {
						((GameView)PinponActivity.This.game).createObstacle(m_fPosX,m_fPosY,Obstacle.OBSTYPE_BIN);
						m_nTime = MOVE_START_TIME;
						PinponActivity.soundPlayer.playSE(R.raw.se_nageru);
					} else if(m_nType == ENEMYTYPE_SAKANA) {
						((GameView)PinponActivity.This.game).createObstacle(m_fPosX,m_fPosY,Obstacle.OBSTYPE_SAKANA);//さかな
						m_nTime = MOVE_START_TIME;
						PinponActivity.soundPlayer.playSE(R.raw.se_nageru);
					} else if(m_nType == ENEMYTYPE_YAOYA
								|| m_nType == ENEMYTYPE_RARE) {
						((GameView)PinponActivity.This.game).createObstacle(m_fPosX,m_fPosY,Obstacle.OBSTYPE_DAIKON);//やおや
						m_nTime = MOVE_START_TIME;
						PinponActivity.soundPlayer.playSE(R.raw.se_nageru);
					} else if(m_nType == ENEMYTYPE_LADY) {//マダム
						// LADY charges at triple speed at 300 and cancels the player's scroll
						// through 348; at 350 she retreats at -4, and the second assignment sets
						// m_nTime to 0.
						if(m_nTime == MOVE_ATTACK_TIME) {
							m_fSpeed = m_fDefaultSpeed * 3.0f;
						} else if(m_nTime == 350) {
							m_nTime = MOVE_START_TIME;
							m_fSpeed = -4.0f;
							m_nTime = 0;
						} else if(m_nTime <= 348) {
							m_fPosY -= Player.m_fSpeed;
						}
					} else if(m_nType == ENEMYTYPE_OBA) {//おばあさん
						m_fSpeed = Player.m_fDefaultSpeed;
						// OBA aims one tenth of the way from her position toward the player, e.g.
						// player X 200 and hers 100 give 110; she retreats at 350.
						m_fDstX = Player.posX - ((Player.posX - m_fPosX) * 0.9f);
						m_fDstY = Player.posY - ((Player.posY - m_fPosY) * 0.9f);
						if(m_nTime == 350) {
							m_nTime = MOVE_START_TIME;
							m_fSpeed = -4.0f;
						}
					} else if(m_nType == ENEMYTYPE_KAISYA) {//会社員
						// KAISYA leaves at -3 once Fade.updateFlash returns true; the flash sound
						// plays only on the first attack frame.
						if(Fade.updateFlash()) {
							m_nTime = MOVE_START_TIME;
							m_fSpeed = -3.0f;
						}
						if(m_nTime == MOVE_ATTACK_TIME) {
							PinponActivity.soundPlayer.playSE(R.raw.se_flash);
						}
					} else if(m_nType == ENEMYTYPE_MAN) {//デブ
						// MAN at 300 gets 1.5 times his current attack, a 480 push and a heavy hit
						// sound; at 350 he goes back to 1.4 times base and a 20 push. At level 0
						// that is 560, then 840 while charging.
						if(m_nTime == 350) {
							m_nTime = MOVE_START_TIME;
							m_fAttack = ENEMYATTACK[GameView.nLevel] * 1.4f;
							m_nHitSound = R.raw.se_nagurare;
							m_fAttackMove = 20.0f;
						} else if(m_nTime == MOVE_ATTACK_TIME) {
							m_fAttack = m_fAttack * 1.5f;
							m_fAttackMove = 480.0f;
							m_nHitSound = R.raw.se_daidageki;
						}
					}
				}
			}
		} else {
			// Entry phase: the enemy rides the scroll, the text offsets that draw uses grow by 6
			// per frame, and at 40 frames it gets the default speed.
			m_nTime++;
			m_fPosY -= Player.m_fSpeed;
			m_fTexPosX += 6.0f;
			m_fTexPosY += 6.0f;
			if(m_nTime >= MOVE_START_TIME) {
				m_fSpeed = m_fDefaultSpeed;
			}
		}
		
		//減算前のライフで判定
		if(m_fLife-- < 0) {
			m_fSpeed = -4.0f;
		}
		
		//画面外
		if(m_fPosY >= 480 || m_fPosY <= -192 || m_fPosX <= -70 || m_fPosX >= 390) {
			m_bIsAlive = false;
			m_nEnemyNum--;
			if(m_nType == ENEMYTYPE_KAISYA) {
				Fade.setFlashAdd(0, 0.1f);
			}
		}
	}
	//X目標座標設定
	public void SetDstPosX(float fDstX) {
		m_fDstX = fDstX;
	}
	//Y目標座標設定
	public void SetDstPosY(float fDstY) {
		m_fDstY = fDstY;
	}
	//座標・初期化
	public void SetPos(float fx,float fy, int nType) {
		// Target equals position, so the enemy holds still until update gives it a speed or
		// target.
		m_fDstX = m_fPosX = fx;
		m_fDstY = m_fPosY = fy;
		m_fTexPosX = 0;
		m_fTexPosY = 0;
		m_bIsAlive = true;
		m_bRetire = false;
		m_bHitBall = false;
		m_fSpeed = 0;
		m_nTime = 0;
		m_nHitSound = R.raw.se_nagurare;
		m_fAttackMove = 20.0f;
		m_nRotY = 0;
		m_nRotZ = 0;
		m_nEnemyNum++;
		m_nType = nType;
		// Attack is the level's ENEMYATTACK value scaled by type, e.g. level 1 MAN gives 600 × 1.4
		// = 840; other types keep the previous m_fAttack.
		switch(nType) {
		case ENEMYTYPE_OJI://おじさん
			m_fAttack = ENEMYATTACK[GameView.nLevel];
			break;
		case ENEMYTYPE_OBA://おばあさん
			m_fAttack = ENEMYATTACK[GameView.nLevel] * 0.8f;
			break;
		case ENEMYTYPE_MAN://デブ
			m_fAttack = ENEMYATTACK[GameView.nLevel] * 1.4f;
			break;
		case ENEMYTYPE_LADY://マダム
			m_fAttack = ENEMYATTACK[GameView.nLevel] * 0.5f;
			break;
		case ENEMYTYPE_SAKANA:
		case ENEMYTYPE_YAOYA:
		case ENEMYTYPE_RARE:
			m_fAttack = ENEMYATTACK[GameView.nLevel] * 1.6f;
			break;
		case ENEMYTYPE_KAISYA:
			m_fAttack = ENEMYATTACK[GameView.nLevel] * 1.2f;
			break;
		}
		// Life counter for the timeout check in update.
		m_fLife = 10000f;
		// Enemies spawned at or left of X 160 get m_nRotY 180, which flips the rare sprite and
		// sends the entry text the other way in draw.
		if(m_fPosX <= 160) {
			m_nRotY = 180;
		}
	}
	
	//ランダムな敵タイプを返す
	public static int GetRand(int nStage) {
		if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL) {
			// (int)(random × 100) % 10 gives a slot 0..9, e.g. 0.537 gives 53 % 10 = 3; nStage
			// must be a row of the chosen table.
			return ENEMYSPECIAL[nStage][(int)(Math.random() * 100) % 10];
		} else {
			return ENEMYRANDOM[nStage][(int)(Math.random() * 100) % 10];
		}
	}
	
	//描画
	@Override
	public void draw(GL10 gl) {
		if(m_bIsAlive) {
				//影表示
				TextureDrawer.drawTextureExt(gl,m_nTexIdShadow,(int)m_fPosX - 22,(int)m_fPosY - 42,50,20,64,64,1.0f,1.0f);
				
				//人
				if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL) {
					// Normal levels use the type's own texture row and spin by m_nRotZ.
					TextureDrawer.drawTexture(gl,m_nTexId[m_nType][m_nAnimeCnt],
							(int)m_fPosX,(int)m_fPosY,
							(int)m_fSizeX,(int)m_fSizeY,
							0,0,
							m_nRotZ,1.0f,1.0f);
				} else if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL && m_nType == ENEMYTYPE_RARE) {
					TextureDrawer.drawTexture(gl,m_nTexId[m_nType][m_nAnimeCnt],
							(int)m_fPosX,(int)m_fPosY,
							(int)m_fSizeX,(int)m_fSizeY,
							0,m_nRotY,
							0,1.0f,1.0f);
				} else {
					// On the special level, types 0..6 map to texture rows 7..13 by adding
					// ENEMYTYPE_OJI_S.
					TextureDrawer.drawTexture(gl,m_nTexId[ENEMYTYPE_OJI_S + m_nType][m_nAnimeCnt],
							(int)m_fPosX,(int)m_fPosY,
							(int)m_fSizeX,(int)m_fSizeY,
							0,0,
							m_nRotZ,1.0f,1.0f);
				}

				//印表示
				TextureDrawer.drawTextureExt(gl,
						m_nTexIdMark[m_nAnimeCnt % 2],
						(int)m_fPosX, (int)m_fPosY + 12,
						20, 20,
						64,64,
						1.0f, 1.0f );
				
				
				//登場時の文字表示
				if(m_nTime < MOVE_START_TIME && m_fSpeed == 0) {
					
					// Five text pieces trail each other by 30 offset units. The X factor uses
					// integer division, giving -1 for m_nRotY 0 and +1 for 180; e.g. at m_fTexPosX
					// 48, piece 1 sits max(48 - 30, 0) = 18 out.
					for(int i = 0;i < 5;i++) {
						TextureDrawer.drawTextureExt(gl,m_nTexIdText[i],
								(int)(m_fPosX + ((Math.max(m_fTexPosX - (i * 30),0) - 16) * (1 - (1 - m_nRotY / 180) * 2))),
								(int)(m_fPosY + (Math.max(m_fTexPosY - (i * 30),0) - 32)),
								(int)m_fSizeX,(int)m_fSizeY,
								32,32,
								1.0f,1.0f);
					}
					
					if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL) {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[m_nType],
								(int)m_fPosX,(int)m_fPosY,
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					} else if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL && m_nType == ENEMYTYPE_RARE) {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[m_nType],
								(int)m_fPosX,(int)(m_fPosY + 20),
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					} else {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[ENEMYTYPE_OJI_S + m_nType],
								(int)m_fPosX,(int)(m_fPosY + 20),
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					}
				}
				// Warning overlay before an attack: throwers show it for m_nTime 220..295, the
				// others for 250..350; && binds tighter than ||, so each group keeps its own
				// range.
				if((m_nType == ENEMYTYPE_OJI || m_nType == ENEMYTYPE_YAOYA || m_nType == ENEMYTYPE_SAKANA) && 220 <= m_nTime && m_nTime <= 295
						|| (m_nType == ENEMYTYPE_LADY || m_nType == ENEMYTYPE_OBA || m_nType == ENEMYTYPE_KAISYA|| m_nType == ENEMYTYPE_MAN) && 250 <= m_nTime && m_nTime <= 350 ) {
					
					if(GameView.nLevel != GameView.GAMELEVEL_SPECIAL) {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[m_nType],
								(int)m_fPosX,(int)(m_fPosY + 20),
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					} else if(GameView.nLevel == GameView.GAMELEVEL_SPECIAL && m_nType == ENEMYTYPE_RARE) {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[m_nType],
								(int)m_fPosX,(int)(m_fPosY + 20),
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					} else {
						TextureDrawer.drawTexture(gl,m_nTexIdIkari[ENEMYTYPE_OJI_S + m_nType],
								(int)m_fPosX,(int)(m_fPosY + 20),
								(int)m_fSizeX,(int)m_fSizeY,
								0,m_nRotY,
								0,1.0f,1.0f);
					}
				}
				
				//白いフラッシュ
				if(Fade.getFlashAdd() != 0) {
					// Every live enemy draws the flash while Fade returns a nonzero value.
					Fade.drawFlash(gl);
				}
			}
		}
}
