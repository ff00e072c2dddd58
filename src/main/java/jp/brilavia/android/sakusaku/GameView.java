/*
 * Runs the play screen. Each update advances the start countdown until it reports the game has
 * started. From then on it moves the player, status, background, obstacles, enemies and
 * interphones, which all scroll by the shared static Player.m_fSpeed. The counter nCntObstacle
 * grows with the player's speed and decides when obstacles and interphones are placed from fixed
 * pools of reusable objects. Pressing an interphone enough times spawns an enemy through
 * createEnemy, which tracks the enemies shown in enemyList. Touches are rescaled to a 320x480
 * space with y counted from the bottom, then tested against the pause, sound and restart buttons
 * before they move the player.
 */
package jp.brilavia.android.sakusaku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class GameView extends GameState {
	
	/**
	 * Set on each update after the countdown from m_main.fpsManager, cut to an int.
	 */
	public static int nFps;
	
	/**
	 * Returned by getGameLevel and starts at 0, the value of GAMELEVEL_EASY.
	 */
	public static int nLevel = 0;
	public static final int GAMELEVEL_EASY = 0;
	public static final int GAMELEVEL_NOMAL = 1;
	public static final int GAMELEVEL_HURD = 2;
	public static final int GAMELEVEL_SPECIAL = 3;
	
	/** ポーズテクスチャサイズ */
	public static final int BUTTON_TEX_WIDTH = 128;
	public static final int BUTTON_TEX_HEIGHT = 128;
	
	/** ボタンY座標 */
	public static final int BUTTON_POS_Y = 60;
	/** ボタンX座標 */
	public static final int BUTTON_POS_X = 16 + 4;
	/** ボタンの大きさ */
	public static final int BUTTON_SIZE = 40;
	/** 小さくした時のボタンの大きさ */
	public static final int BUTTON_MIN_SIZE = 30;
	/** ポーズボタンのテクスチャID */
	public static int m_nPoseTexId;
	
	/** サウンドボタンX座標 */
	public static final int SOUNDBUTTON_POS_X = 320 - 40 - 20;
	/** サウンドボタンY座標 */
	public final static int SOUNDBUTTON_POS_Y = 60;
	/** サウンドボタンの大きさ */
	public final static int SOUNDBUTTON_SIZE = 40;
	/** 小さくした時のサウンドボタンの大きさ */
	public final static int SOUNDBUTTON_MIN_SIZE = 30;
	/** サウンドボタンのテクスチャサイズ */
	public final static int SOUND_TEX_WIDTH = 64;
	public final static int SOUND_TEX_HEIGHT = 64;
	/** サウンドボタンのテクスチャID */
	public static int m_nSoundTexId;
	public static int m_nSoundStopTexId;

	/** リスタートボタンX座標 */
	public static final int RESTARTBUTTON_POS_X = 160 + 50;
	/** リスタートボタンY座標 */
	public final static int RESTARTBUTTON_POS_Y = 60;
	/** リスタートボタンの大きさ */
	public final static int RESTARTBUTTON_SIZE = 40;
	/** 小さくした時のリスタートボタンの大きさ */
	public final static int RESTARTBUTTON_MIN_SIZE = 30;
	/** リスタートボタンのテクスチャサイズ */
	public final static int RESTART_TEX_HEIGHT = 64;
	public final static int RESTART_TEX_WIDTH = 64;
	/** リスタートボタンのテクスチャID */
	public static int m_nRestartTexId;

	/** プレイヤー */
	private Player player;
	/** 障害物 */
	private Obstacle obstacle[] = new Obstacle[15];
	/** 敵キャラ */
	private Enemy enemy[] = new Enemy[15];
	/** インターホン */
	private Interphone interphone[] = new Interphone[5];
	/** 背景 */
	private Bg bg;
	/** 乱数 */
	private Random rand;
	/** プレイヤーステート */
	private PlayerState state;
	/** カウントスタート */
	private StartCount startcount;
	/** フェード */
	private Fade fade;
	/** 前回存在した敵キャラ */
	private int enemyList[] = new int[15];
	/** 障害物カウント */
	private int nCntObstacle;
	/** 敵カウント */
	private int enemyCnt;
	/** 以前、存在した家 */
	private int nOldhouse;
	/** ピンポンSE */
	public static final int SE_PINPON[] = {R.raw.se_gong, R.raw.se_pinpon, R.raw.se_pinpon,
		R.raw.inter3, R.raw.se_gong};

	/** ステート変更フラグ */
	public boolean m_bStop;
	
	/** 敵の目標X座標 */
	public static final float ENEMY_POSX[] =
		{54.0f, 88.0f, 122.0f, 166.0f, 196.0f,
		 73.0f, 111.0f, 149.0f, 187.0f, 225.0f};
	
	/**
	 * Last touch event, rewritten into game coordinates by onTouchEvent. updateInterphone reads it
	 * and changes its action to ACTION_MOVE after a counted press, so one tap is counted only
	 * once.
	 */
	public static MotionEvent touch;
	/** ボタンサイズ */
	private int nButtonSize;
	/**
	 * Sizes used both for drawing and for touch hit tests. onTouchEvent shrinks them to the MIN
	 * sizes on a press or drag over a button, and draw restores them after each frame.
	 */
	private int nSoundButtonSize;
	private int nRestartButtonSize;
	
	/**
	 * 初期化
	 * @param main		メインアクティビティ
	 * @param sound		サウンド
	 * @param text		テキスト
	 * @param gl		描画ビュー
	 */
	public GameView(PinponActivity main, SoundPlayer sound, GameText text,
			GLSurfaceView gl) {
		super(main, sound, text);
		text.SetGameText();
	}
	
	/**
	 * 初期化
	 */
	protected void initialize() {
		// Also run from the restart dialog, so it must put every actor, counter and flag back to
		// its starting value.
		rand = new Random();
		
		// プレイヤーオブジェクトを生成して初期化
		player = new Player(150.0f,130.0f);
		player.initialize();
		
		// 背景を初期化
		bg = new Bg(3);
		bg.initialize();
		
		for(int nCnt = 0; nCnt < obstacle.length; nCnt++) {
			obstacle[nCnt] = new Obstacle(80.0f, 500.0f);
			obstacle[nCnt].initialize();
		}
		for(int nCnt = 0; nCnt < enemy.length; nCnt++) {
			enemy[nCnt] = new Enemy(0.0f, -320);
			enemy[nCnt].initialize();
			// -1 marks an empty enemyList slot, and updateEnemy and draw skip those slots.
			enemyList[nCnt] = -1;
		}
		for(int nCnt = 0; nCnt < interphone.length; nCnt++) {
			interphone[nCnt] = new Interphone(0.0f, -320);
			interphone[nCnt].initialize();
		}
		// プレイヤーの状態を表すクラス
		state = new PlayerState();
		state.initialize();
		
		startcount = new StartCount();
		startcount.initialize();
		
		fade = new Fade();
		fade.initEmergency();
		
		nCntObstacle = 0;
		enemyCnt = 0;
		// -1 means no house has been pressed yet, so the first press always starts a new combo.
		nOldhouse = -1;
		Score.m_nScore = 0;
		m_bStop = false;
		
		nButtonSize = BUTTON_SIZE;
		nSoundButtonSize = SOUNDBUTTON_SIZE;
		nRestartButtonSize = RESTARTBUTTON_SIZE;
	}
	
	/**
	 * 破棄
	 */
	private void finishGame() {
		// Drops every actor reference, so initialize must run again before update or draw, since
		// both use these fields.
		rand = null;
		state = null;
		player = null;
		bg = null;
		for(int nCnt = 0; nCnt < obstacle.length; nCnt++) {
			obstacle[nCnt] = null;
		}
		for(int nCnt = 0; nCnt < enemy.length; nCnt++) {
			enemy[nCnt] = null;
		}
		for(int nCnt = 0; nCnt < interphone.length; nCnt++) {
			interphone[nCnt] = null;
		}
		// 結果画面に切り替え
		m_main.changeGameState(PinponActivity.GAMESTATE_RESULT);
		Fade.setColor(0.0f, 0.0f, 0.0f, 0.0f);
	}

	/**
	 * アップデート
	 */
	protected void update() {
		// Until the countdown sets m_bGameStart, only the countdown moves and every other actor
		// stays frozen.
		if(!startcount.m_bGameStart) {
			startcount.update();
		}
		else {
			// プレイヤーをアップデート
			player.update();
			state.update();
			
			// 背景をアップデート
			bg.update();
			
			// Enemies update before interphones, so an enemy created by a press in this frame gets
			// its first update in the next frame.
			updateObstacle();
			updateEnemy();
			updateInterphone();

			// ライフが0以下になったときの処理
			fade.update();
			// The m_bExplosion guard makes the explosion, bomb sound and fade start only once.
			if(Player.m_nLife <= 0 && !m_main.explosion.m_bExplosion) {
				m_main.explosion.setExplosion();
				m_sound.playSE(R.raw.se_bom);
				Fade.setAddAlpha(0.01f);
			}
			nFps = (int)m_main.fpsManager.getFPS();

			// Compound assignment to an int truncates the sum, so with the counter at 10 and a
			// speed of 1.2 it becomes 11. At speed 0 the counter stalls, and so does spawning.
			nCntObstacle += Player.m_fSpeed;
			

		}
	}
	
	/**
	 * 障害物更新
	 */
	private void updateObstacle() {
		// Every pool slot is updated, whether it is alive or not.
		for(int nCnt = 0; nCnt < obstacle.length; nCnt++) {
			obstacle[nCnt].update();
			if(obstacle[nCnt].m_bIsAlive) {
				// m_bHit keeps one obstacle from hurting the player more than once.
				if(obstacle[nCnt].checkCollision(player) && !obstacle[nCnt].m_bHit) {
					obstacle[nCnt].m_bHit = true;
					
					// Any hit stops the player. Oil and puddles then set a slow 1.2 instead of a
					// full stop.
					Player.m_fSpeed = 0;
					Player.m_nNotAction = 0;
					// m_fAttack is subtracted from the int life, and the result is truncated.
					Player.m_nLife -= obstacle[nCnt].m_fAttack;
					player.ResetCombo();
					// The hit sound plays only when m_nSoundTime is a multiple of 10.
					if(obstacle[nCnt].m_nSoundTime % 10 == 0) {
						m_sound.playSE(obstacle[nCnt].m_nHitSound);
					}
					if(obstacle[nCnt].m_nType == Obstacle.OBSTYPE_OIL ||
					   obstacle[nCnt].m_nType == Obstacle.OBSTYPE_PUBBLE){
						// 猫が当たった時の処理
						Player.m_fSpeed = 1.2f;
					}
					else if(obstacle[nCnt].m_nType == Obstacle.OBSTYPE_ZITEN) {
						// バナナが当たった時の処理
						// プレイヤーをバナナに密着させる
						if(obstacle[nCnt].m_fPosX >= player.m_fPosX) {
							// プレイヤーがバナナより左側にいる場合
							if(player.m_fPosX <= 110.0f) {
								// Both branches of this if/else reduce to player.m_fPosX =
								// obstacle.m_fPosX + 36, because 48 * 0.75 is 36. For example, an
								// obstacle at 100 puts the player at 136.
								player.m_fPosX += obstacle[nCnt].m_fPosX + 48.0f * 0.75f - player.m_fPosX;
							}
							else {
								player.m_fPosX -= player.m_fPosX - obstacle[nCnt].m_fPosX - 48.0f * 0.75f;
							}
						}
						else {
							if(player.m_fPosX >= 190.0f) {
								player.m_fPosX -= player.m_fPosX - obstacle[nCnt].m_fPosX - 48.0f * 0.75f;
							}
							else {
								player.m_fPosX += obstacle[nCnt].m_fPosX + 48.0f * 0.75f - player.m_fPosX;
							}
						}
						// The destination is moved to the new position so the player stays there.
						player.m_fDstX = player.m_fPosX;
					}
					state.setPlayerState(PlayerState.PLAYERSTATE_HIT, 15);
				}
				
				// 敵との当たり判定であたり
				if(((obstacle[nCnt].m_nType == Obstacle.OBSTYPE_BALL
					|| obstacle[nCnt].m_nType == Obstacle.OBSTYPE_DOG
					|| obstacle[nCnt].m_nType == Obstacle.OBSTYPE_BEE
					)
						&& obstacle[nCnt].m_bHit)
					|| (obstacle[nCnt].m_nType < Obstacle.OBSTYPE_BALL
						&& !obstacle[nCnt].m_bHit)) {
					// Dogs and bees strike enemies whether or not the player touched them. The ball
					// strikes them only after the player hit it, and other types below the ball only
					// before.
					for(int nECnt = 0; nECnt < enemy.length; nECnt++) {
						// m_bHitBall stops an enemy that has already been knocked from being
						// struck again. All 15 enemy slots are tested, not only those in
						// enemyList.
						if(obstacle[nCnt].checkCollision(enemy[nECnt]) && !enemy[nECnt].m_bHitBall) {
							// Setting m_bHit here also stops the obstacle from later damaging the
							// player. For types below the ball, it also stops them striking
							// enemies in later frames.
							obstacle[nCnt].m_bHit = true;
							obstacle[nCnt].m_nHitDrawTime = 0;
							
							enemy[nECnt].m_nAnimeTime = 1;
							enemy[nECnt].m_fSpeed = obstacle[nCnt].m_fHitEnemySpeed;
							if(obstacle[nCnt].m_nType == Obstacle.OBSTYPE_BALL
									|| obstacle[nCnt].m_nType == Obstacle.OBSTYPE_BANANA) {
								final float dstx[] = {
										-8.0f, 8.0f,
								};
								// The ball and the banana score 50 per enemy, plus 5000 when the
								// enemy is the rare one.
								Score.m_nScore += 50;
								if(enemy[nECnt].m_nType == Enemy.ENEMYTYPE_RARE) {
									Score.m_nScore += 5000;
								}
								enemy[nECnt].m_bHitBall = true;
								// The static m_nMoveType alternates between the two entries, so
								// the first knocked enemy drifts by -8, the next by +8, and so on.
								enemy[nECnt].m_fMoveX = dstx[Enemy.m_nMoveType];
								
								Enemy.m_nMoveType = (Enemy.m_nMoveType + 1) % 2;
							}
							if(obstacle[nCnt].m_nSoundTime % 10 == 0) {
								m_sound.playSE(obstacle[nCnt].m_nHitSound);
							}
						}
					}
				}
			}
			// The spawn window is the last m_fDefaultSpeed counts of each 240-count cycle; with a
			// default speed of 4 that is 236 to 239. Adding the default speed after a spawn pushes
			// the counter past the window, so later slots in this loop skip it. For example, 237
			// becomes 241, which is 1 after the modulo.
			if(nCntObstacle % 240 >= 240.0f - Player.m_fDefaultSpeed
					&& !obstacle[nCnt].m_bIsAlive) {
				// 障害物が存在しないとき生成
				float posX = rand.nextInt(164) + 48.0f;
				// posX ranges over 48..211. At 1200 (five cycles) a ball appears and
				// the counter restarts at 0.
				if(nCntObstacle >= 240 * 5) {
					obstacle[nCnt].SetPos(posX, 480.0f, Obstacle.OBSTYPE_BALL);
					nCntObstacle = 0;
				} else {
					obstacle[nCnt].SetPos(posX, 480.0f,
							Obstacle.GetRand(0));
					nCntObstacle += Player.m_fDefaultSpeed;
				}
			}
		}
	}
	
	/**
	 * Places the first dead pool slot at the given position and returns it. It returns null when
	 * all 15 obstacles are alive.
	 */
	public Obstacle createObstacle(float x, float y, int type) {
		for(int nCnt = 0; nCnt < this.obstacle.length; nCnt++) {
			if(!this.obstacle[nCnt].m_bIsAlive) {
				this.obstacle[nCnt].SetPos(x, y, type);
				return this.obstacle[nCnt];
			}
		}
		
		return null;
	}
	
	/**
	 * Only the enemies listed in enemyList are updated. A listed enemy found dead is removed from
	 * the list.
	 */
	private void updateEnemy() {
		for(int nCnt = 0; nCnt < enemyList.length; nCnt++) {
			int nECnt = enemyList[nCnt];
			if(nECnt == -1) {
				continue;
			}
			if(enemy[nECnt].m_bIsAlive) {
				enemy[nECnt].update();
				// An enemy hurts only once its m_nTime reaches MOVE_START_TIME, and never after a
				// ball has knocked it.
				if(enemy[nECnt].checkCollision(player) && enemy[nECnt].m_nTime >= Enemy.MOVE_START_TIME) {
					if(!enemy[nECnt].m_bHitBall) {
						Player.m_nLife -= enemy[nECnt].m_fAttack;
						// Pushes the player up by 30 and sets the destination to match, so the
						// player stays at the new spot. The speed is then restored to the default.
						player.m_fPosY += 30;
						player.m_fDstY = player.m_fPosY;
						Player.m_fSpeed = Player.m_fDefaultSpeed;
						Player.m_nHitTime = 1;
						player.ResetCombo();
						state.setPlayerState(PlayerState.PLAYERSTATE_HIT, 6);
						m_sound.playSE(enemy[nECnt].m_nHitSound);
					}
				}
			}
			else {
				enemyList[nCnt] = -1;
			}
		}
	}

	/**
	 * enemyList slots 0 to 9 form a ring that matches ENEMY_POSX, and enemyCnt is the next ring
	 * slot. Slots 10 to 14 hold enemies pushed out of the ring.
	 */
	public Enemy createEnemy(float x, float y, int type) {
		
		for(int nCnt = 0; nCnt < this.enemy.length; nCnt++) {
			if(!this.enemy[nCnt].m_bIsAlive) {
				this.enemy[nCnt].SetPos(x, y, type);

				// リストから外れるものを跳ね飛ばす
				if(enemyList[enemyCnt] != -1) {
					// 回転が遅いと次世代に侵入するので速めに回転
					this.enemy[enemyList[enemyCnt]].m_fSpeed = -4.0f;
					// The enemy being pushed out gets speed -4 and moves to overflow slot
					// (enemyCnt % 5) + 10. For example, enemyCnt 7 moves it to slot 12, replacing
					// whatever id was there.
					enemyList[(enemyCnt % 5) + 10] = enemyList[enemyCnt];
				}
				// 目標座標を設定
				this.enemy[nCnt].SetDstPosX(ENEMY_POSX[enemyCnt]);
				// リストに追加
				enemyList[enemyCnt] = nCnt;
				enemyCnt = (enemyCnt + 1) % 10;
				return this.enemy[nCnt];
			}
		}
		// Returned when all 15 enemies are alive. updateInterphone ignores the return value, so
		// that press spawns no enemy.
		return null;		
		
	}
	
	private void updateInterphone() {
		for(int nCnt = 0; nCnt < interphone.length; nCnt++) {
			if(interphone[nCnt].m_bIsAlive){
				interphone[nCnt].update();
				if(interphone[nCnt].checkCollisionExt_Center(player)) {
					// プレイヤーの当たり判定よりデカくする
					interphone[nCnt].m_fSizeX = Interphone.TEXTURE_WIDTH + 16.0f;
					interphone[nCnt].m_fSizeY = Interphone.TEXTURE_HEIGHT + 16.0f;
					// The touch was already converted by onTouchEvent, so it is compared in game
					// space with a radius of 37.
					if(touch != null && touch.getAction() == MotionEvent.ACTION_DOWN) {
						if(interphone[nCnt].checkCollision(
							touch.getX(), touch.getY(),
							37.0f)) {
							PlayerState.m_nPinpon ++;
							Score.m_nScore += 100;
							interphone[nCnt].m_nPinponCnt ++;
							state.setPlayerState(PlayerState.PLAYERSTATE_PINPON, 6);
							
							// コンボ
							if(nOldhouse != nCnt) {
								// 同じ家で押していない場合
								nOldhouse = nCnt;
								player.ResetCombo();
							}
							
							player.AddCombo(1);
							// 速度をゆっくり
							Player.m_fSpeed = 1.0f;
							// m_nMax is between 2 and 9. On the last press an enemy is spawned
							// offset (+32, +82) from the interphone. The interphone is then
							// removed 43 updates later, and normal speed resumes.
							if(interphone[nCnt].m_nMax ==
									interphone[nCnt].m_nPinponCnt) {
								createEnemy(interphone[nCnt].m_fPosX + 32,
										interphone[nCnt].m_fPosY + 82,
										Enemy.GetRand(interphone[nCnt].m_nCreateStage));
								PlayerState.m_nHouse += 1;
								interphone[nCnt].m_nDeleteTime = 43;
								
								// 速度復活
								Player.m_fSpeed = Player.m_fDefaultSpeed;
							}
							// 一定値を加算してライフを回復する
							player.Addlife(300);
							// Changing the action keeps the same down event from being counted
							// again on the next update.
							touch.setAction(MotionEvent.ACTION_MOVE);
							// タップされた時の処理
							interphone[nCnt].m_nHitTime = 3;
							// Every tenth press plays se_power12, and the others play the sound
							// picked by m_nSoundType.
							if(interphone[nCnt].m_nPinponCnt % 10 == 0 && interphone[nCnt].m_nPinponCnt != 0)
							{
								m_sound.playSE(R.raw.se_power12);
							}
							else
							{
								m_sound.playSE(SE_PINPON[interphone[nCnt].m_nSoundType]);
							}
						}
					}
				}
				else {
					// When the player leaves the last house pressed, normal speed and animation
					// speed come back. A speed of 0 is left alone, since an obstacle hit set it.
					if(nOldhouse == nCnt && Player.m_fSpeed != 0.0f) {
						Player.m_fSpeed = Player.m_fDefaultSpeed;
						Player.m_nAnimeSpeed = 10;
					}
					interphone[nCnt].m_fSizeX = Interphone.TEXTURE_WIDTH;
					interphone[nCnt].m_fSizeY = Interphone.TEXTURE_HEIGHT;
				}
			}
			else {
				// The spawn window is the m_fDefaultSpeed counts just before 120, halfway through
				// each 240-count cycle. With a default speed of 4 that is 116 to 119, so
				// interphones alternate with obstacles.
				if(nCntObstacle % 240 >= 120.0f - Player.m_fDefaultSpeed
						&& nCntObstacle % 240 < 120 &&
						!interphone[nCnt].m_bIsAlive) {
					// インターホンが存在しないとき生成
					interphone[nCnt].SetPos(
							(rand.nextInt(2) * 218) + 18,
							480.0f);
					// This must come after SetPos, because SetPos clears m_nMax and
					// m_nCreateStage. nextInt(8) + 2 gives a limit of 2 to 9 presses.
					interphone[nCnt].m_nMax = rand.nextInt(8) + 2;
					interphone[nCnt].m_nCreateStage = bg.m_nBgCnt;
					// A reused slot counts as a new house, so the next press on it resets the
					// combo.
					if(nCnt == nOldhouse) {
						nOldhouse = -1;
					}
					// Pushes the counter past the window, so only one interphone spawns per
					// window.
					nCntObstacle += Player.m_fDefaultSpeed;
				}
			}
		}
	}
	
	
	/**
	 * 描画
	 */
	protected void draw(GL10 gl) {
		// 画面をクリアする
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// 背景を表示
		bg.draw(gl);
		
		
		// Drawing order sets the layering: interphones lie under obstacles, obstacles under the
		// player, and the player under enemies.
		for(int nCnt = 0; nCnt < interphone.length; nCnt++) {
			interphone[nCnt].draw(gl);
		}
		for(int nCnt = 0; nCnt < obstacle.length; nCnt++) {
			obstacle[nCnt].draw(gl);
		}
		// プレイヤーを表示
		player.draw(gl);
		
		// Only listed enemies are drawn, so an enemy dropped from enemyList is not drawn.
		for(int nCnt = 0; nCnt < enemyList.length; nCnt++) {
			if(enemyList[nCnt] != -1) {
				enemy[enemyList[nCnt]].draw(gl);
			}
		}

		// プレイヤーの状態を表示
		state.draw(gl, Player.m_nLife);
		
		// Keeps a shrunk button centred. Going from 40 to 30 moves it in by (40 - 30) / 2 = 5.
		int num = (BUTTON_SIZE - nButtonSize) / 2;
		TextureDrawer.drawTextureExt(gl,
				m_nPoseTexId,
				BUTTON_POS_X + num,
				BUTTON_POS_Y + num,
				nButtonSize,
				nButtonSize,
				BUTTON_TEX_WIDTH,
				BUTTON_TEX_HEIGHT,
				1.0f, 1.0f);
		
		num = (SOUNDBUTTON_SIZE - nSoundButtonSize) / 2;
		if(SoundPlayer.bSound)
		{
			TextureDrawer.drawTextureExt(gl,
				m_nSoundTexId,
				SOUNDBUTTON_POS_X + num,
				SOUNDBUTTON_POS_Y + num,
				nSoundButtonSize,
				nSoundButtonSize,
				SOUND_TEX_WIDTH,
				SOUND_TEX_HEIGHT,
				1.0f, 1.0f);
		}
		else if(!SoundPlayer.bSound)
		{
			TextureDrawer.drawTextureExt(gl,
				m_nSoundStopTexId,
				SOUNDBUTTON_POS_X + num,
				SOUNDBUTTON_POS_Y + num,
				nSoundButtonSize,
				nSoundButtonSize,
				SOUND_TEX_WIDTH,
				SOUND_TEX_HEIGHT,
				1.0f, 1.0f);				
		}
		
		num = (RESTARTBUTTON_SIZE - nRestartButtonSize) / 2;
		TextureDrawer.drawTextureExt(gl,
				m_nRestartTexId,
				RESTARTBUTTON_POS_X + num,
				RESTARTBUTTON_POS_Y + num,
				nRestartButtonSize,
				nRestartButtonSize,
				RESTART_TEX_WIDTH,
				RESTART_TEX_HEIGHT,
				1.0f, 1.0f);
		
		// Restores the full sizes, so a shrunk button shows for only one frame unless touches keep
		// arriving.
		nButtonSize = BUTTON_SIZE;
		nSoundButtonSize = SOUNDBUTTON_SIZE;
		nRestartButtonSize = RESTARTBUTTON_SIZE;
		
		//	カウントスタート描画
		startcount.draw(gl);
		
		if(Fade.m_bFadeOut) {
			fade.draw(gl);
		}
		fade.drawEmergency(gl);
		
	}

	/**
	 * タッチ
	 */
	protected boolean onTouchEvent(MotionEvent event) {
		// The same event object is kept in touch, and setLocation below changes its coordinates.
		touch = event;
		
		// Scales the surface to 320 by 480. For example, a surface width of 640 gives a rate of
		// 0.5, so a touch at x 320 maps to 160.
		final float RATE_X = 320.0f / GameBase.surfaceWidth;
		final float RATE_Y = 480.0f / GameBase.surfaceHeight;
		
		float x = event.getX() * RATE_X;
		// Flips y so that 0 is at the bottom. For example, a surface height of 960 and a raw y of
		// 900 give 480 - 450 = 30.
		float y = 480.0f - event.getY() * RATE_Y;
		touch.setLocation(x, y);
		
		if(x >= GameView.BUTTON_POS_X &&
			x <= GameView.BUTTON_POS_X + nButtonSize &&
			y >= GameView.BUTTON_POS_Y &&
			y <= GameView.BUTTON_POS_Y + nButtonSize) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// タップされた時の処理
				nButtonSize = BUTTON_MIN_SIZE;
				// m_main.bUpdate toggles the pause. m_bStop records that the pause stopped the
				// game, so the dialogs do not resume it on No or cancel.
				if(m_main.bUpdate) {
					m_bStop = true;
					m_main.bUpdate = false;
					m_sound.stopAllSound();
					m_sound.playSE(R.raw.se_ketei);
					

				} else {
					m_bStop = false;
					m_main.bUpdate = true;
					m_sound.playBGM(m_main.nowBGMID, true);
					m_sound.playSE(R.raw.se_ketei);
				}
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				nButtonSize = BUTTON_MIN_SIZE;
			}
		} else if(x >= SOUNDBUTTON_POS_X &&
				x <= SOUNDBUTTON_POS_X + nSoundButtonSize &&
				y >= SOUNDBUTTON_POS_Y &&
				y <= SOUNDBUTTON_POS_Y + nSoundButtonSize) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// Sound off stops all sound, and sound on restarts the current BGM in a loop.
				if(SoundPlayer.bSound)
				{
					m_sound.stopAllSound();
					SoundPlayer.bSound = false;
					nSoundButtonSize = SOUNDBUTTON_MIN_SIZE;
				}
				else if(!SoundPlayer.bSound)
				{
					SoundPlayer.bSound = true;
					m_sound.playBGM(m_main.nowBGMID, true);
					nSoundButtonSize = SOUNDBUTTON_MIN_SIZE;
				}
			}else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				nSoundButtonSize = SOUNDBUTTON_MIN_SIZE;
			}
		} else if(x >= RESTARTBUTTON_POS_X &&
				x <= RESTARTBUTTON_POS_X + nRestartButtonSize &&
				y >= RESTARTBUTTON_POS_Y &&
				y <= RESTARTBUTTON_POS_Y + nRestartButtonSize) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// タップされた時の処理
				nRestartButtonSize = RESTARTBUTTON_MIN_SIZE;

				// リスタートしますか？
				AlertDialog.Builder dlg = new AlertDialog.Builder(PinponActivity.This);
				// The game stops while the dialog shows. Yes restarts by re-running initialize on
				// m_main.game and resumes; No and cancel resume only when the pause button has not
				// stopped the game.
				dlg.setMessage("リスタートしますか？");
				dlg.setPositiveButton(R.string.label_yes , 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								m_main.game.initialize();
								Fade.setAddAlpha(0.01f);
								PinponActivity.This.onRestart();
							}
						});
					dlg.setNeutralButton(R.string.label_no,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if(!m_bStop)
								PinponActivity.This.onRestart();
						}
					});
					// キャンセルイベントのリスナー
					dlg.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							if(!m_bStop)
								PinponActivity.This.onRestart();
					}
					});
					dlg.create();
					dlg.show();
					// Stops the game while the dialog is shown.
					PinponActivity.This.onStop();
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				nRestartButtonSize = RESTARTBUTTON_MIN_SIZE;
			}
		} else if(Player.PLAYER_MOVE_TOUCH && m_main.bUpdate) {
			player.SetDstPos(x, y);
		}
		
		
		return true;
	}
	
	/**
	 * メニューオープン
	 */
	protected boolean onMenuOpened(Menu menu) {
		// Adds the two items each time the menu is opened.
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON1, Menu.NONE, "操作切り替え");
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON2, Menu.NONE, R.string.label_result);
		return true;
	}

	/**
	 * メニュー選択
	 */
	protected boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
			
		case Const.ID_MENUITEM_BUTTON1:
			Dialog.createMoveSelectDialog(m_main);
			break;
		case Const.ID_MENUITEM_BUTTON2:
			// リザルトへ
			m_main.changeGameState(PinponActivity.GAMESTATE_RESULT);
			Fade.setAddAlpha(0.01f);
			break;
		}
		return true;
	}
	
	/**
	 * 戻るキーを押した時のハンドラを設定します
	 * @param main	メインアクティビティ
	 * @return 常にfalse
	 */
	
	protected boolean onBackKeyDown(final PinponActivity main) {
		// セレクトへ戻りますか？
		AlertDialog.Builder dlg = new AlertDialog.Builder(main);
		// Asks whether to return to the select screen. Yes switches state and starts a fade. No or
		// cancel resumes unless the pause button stopped the game, and the game stays stopped
		// while the dialog is open.
		dlg.setMessage("セレクト画面に戻りますか？");
		dlg.setPositiveButton(R.string.label_yes , 
			new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	m_main.changeGameState(PinponActivity.GAMESTATE_SELECT);
		        	Fade.setAddAlpha(0.01f);
		        	
		        }
		    });
			dlg.setNeutralButton(R.string.label_no,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if(!m_bStop)
						main.onRestart();
				}
			});
			// キャンセルイベントのリスナー
			dlg.setOnCancelListener(
					new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if(!m_bStop)
						main.onRestart();
			}
			});
			dlg.create();
			dlg.show();
			main.onStop();
		return false;
	}
	
	public static int getGameLevel() {
		return nLevel;
	}
	
}
