/*
 * Runs one scrolling obstacle whose behaviour is chosen by m_nType. SetPos activates an instance
 * and resets its per-spawn state; after that, update dispatches each frame to a per-type routine,
 * and draw renders it. Most routines move the obstacle by Player.m_fSpeed and switch to a knocked
 * behaviour once m_bHit is set. Some types spawn further obstacles or enemies through GameView.
 * draw increments m_nHitDrawTime, and the ZITEN, KAN and GOMI routines read that counter, so their
 * hit reactions depend on draw running between updates.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class Obstacle extends ActorBase {

	/**
	 * Passed to ActorBase as both extents; the collision radius m_fRadius is set separately, per
	 * spawn, in SetPos and per frame by some routines.
	 */
	public static final float RADIUS	= 30.0f;
	public static final int MOVE_START_TIME = 40;
	/**
	 * Type ids are the first index into m_nTexId and the values GetRand returns; OBSTYPE_MAX sizes
	 * that table, and ids 20 to 28 are used only as replacement texture rows in draw on the
	 * special level.
	 */
	public static final int OBSTYPE_CONE = 0;
	public static final int OBSTYPE_CAT_WHITE = 1;
	public static final int OBSTYPE_CAT_BLACK = 2;
	public static final int OBSTYPE_DOG = 3;
	public static final int OBSTYPE_ZITEN = 4;
	public static final int OBSTYPE_PUBBLE = 5;
	public static final int OBSTYPE_BEEHIVE = 6;
	public static final int OBSTYPE_BEE = 7;
	public static final int OBSTYPE_CROW = 8;
	public static final int OBSTYPE_HUN = 9;
	public static final int OBSTYPE_KAN = 10;
	public static final int OBSTYPE_OIL = 11;
	public static final int OBSTYPE_GOMI = 12;
	public static final int OBSTYPE_BANANA = 13;
	public static final int OBSTYPE_BALL = 14;
	public static final int OBSTYPE_GIGI = 15;
	public static final int OBSTYPE_KAISYA = 16;
	public static final int OBSTYPE_BIN = 17;
	public static final int OBSTYPE_SAKANA = 18;
	public static final int OBSTYPE_DAIKON = 19;
	public static final int OBSTYPE_UMA = 20;
	public static final int OBSTYPE_TUBO = 21;
	public static final int OBSTYPE_OKES = 22;
	public static final int OBSTYPE_OKE = 23;
	public static final int OBSTYPE_MARI = 24;
	public static final int OBSTYPE_S_JIJI = 25;
	public static final int OBSTYPE_HIKYAKU = 26;
	public static final int OBSTYPE_INROU = 27;
	public static final int OBSTYPE_SHURI = 28;
	public static final int OBSTYPE_MAX = 29;
	/**
	 * TEXTURE_HEIGHT is also the off-screen limit: once m_fPosY is at or below -64 the obstacle is
	 * deactivated.
	 */
	public static final int TEXTURE_WIDTH = 64;
	public static final int TEXTURE_HEIGHT = 64;


	/**
	 * While true, the type routines run their knocked behaviour, and draw overlays the hit texture
	 * for the first two drawn frames.
	 */
	public boolean m_bHit;
	/**
	 * Set per type: 0 for PUBBLE and OIL, 400 for CONE, ZITEN and BEE, and 800 for the thrown BIN,
	 * SAKANA and DAIKON.
	 */
	public float m_fAttack;
	public float m_fHitEnemySpeed;
	public int m_nType;

	public int m_nAngle;
	public int m_nHitDrawTime;		// ヒットしていた時間
	/**
	 * Sound resource id for a hit; SetPos sets se_dageki, and several routines overwrite it every
	 * frame.
	 */
	public int m_nHitSound;
	/**
	 * Also used as a plain frame counter: ZITEN plays its sound at 29, and BEEHIVE releases bees
	 * at 45.
	 */
	public int m_nSoundTime;		// 音を再生していた時間

	/**
	 * Subtracted from the position in draw to place a 50x20 shadow; m_nShadowType indexes
	 * m_nTexIdShadow, and -1 hides the shadow.
	 */
	public float m_fShadowPosX;
	public float m_fShadowPosY;
	public int m_nShadowType;

	public float m_fSpeed;

	/**
	 * Cycles 0 to 19 in updateBall; draw picks m_nYajirushiPos[(cnt/10)%2], so the arrow offset
	 * switches between 10 and 20 every ten frames (cnt 13 gives index 1, offset 20).
	 */
	public int m_nYajirusiCnt;
	public static int[] m_nYajirushiPos = {10, 20};

///////Cone
	public int		m_nTime;
	/**
	 * Static, so one value is shared by all instances: each cone that finishes its knock-away
	 * flips it, and the next knocked cone drifts the opposite way.
	 */
	private static int m_nMoveX;

///////Dog/////////////
	public int		m_nAnimeCnt;
	/**
	 * Per-frame horizontal step for walkers; for BIN, SAKANA and DAIKON, m_fMoveX and m_fMoveY
	 * instead hold the target point captured in SetPos.
	 */
	private float	m_fMoveX;
	private float	m_fMoveY;
	public int		m_nAnimeTime;
	/**
	 * 0 or 180, passed as the Y rotation to draw so the sprite faces its walking direction.
	 */
	private int		m_nRotY;
	private int		m_nSizeX;
	private int		m_nSizeY;

	/**
	 * Second index is the animation frame: 0 and 1 while animating, and 2 for the knocked pose,
	 * hence three columns.
	 */
	public static int[][] m_nTexId = new int[OBSTYPE_MAX][3];
	public static int[] m_nTexIdShadow = new int[2];
	public static int[] m_nTexIdBall = new int[2];

/////Obstacle
	public Obstacle(float x,float y){
		super(x, y, RADIUS, RADIUS, 0.5f, false);
	}
	/**
	 * Parks the instance at y 500 and zeroes its counters; it does not touch m_bIsAlive, and it
	 * resets the shared static m_nMoveX for every instance.
	 */
	public void initialize() {
	m_fPosX  = 0.0f;
	m_fPosY  = 500.0f;
	m_fSpeed = 0.0f;
	m_nTime  = 0;
	m_fAttack = 0.0f;
	m_bHit    = false;
	m_nAngle  = 0;
	m_nMoveX  = 0;
	m_fMoveX  = 0.0f;
	m_fMoveY  = 0.0f;
	m_nType   = 0;
	m_nAnimeCnt = 0;
	m_nAnimeTime= 0;
	m_nRotY   = 0;
	m_nSizeX  = 0;
	m_nSizeY  = 0;
	m_nYajirusiCnt = 0;
	}

	/**
	 * Types with no case here (20 and above) get only the off-screen check at the end.
	 */
	public void update() {
		if (m_bIsAlive == false)					// 動いてなかったら早期リターン
			return;

		switch (m_nType) {
		case OBSTYPE_CONE:							// 基本
			updateCone();
			// Applied after updateCone on each frame, overriding whatever SetPos set.
			m_fAttack = 400.0f;
			break;
		case OBSTYPE_CAT_WHITE:						// 白猫
			updateCatW();
			break;
		case OBSTYPE_CAT_BLACK:						// 黒猫
			updateCatB();
			break;
		case OBSTYPE_DOG:							// 犬
			updateDog();
			break;
		case OBSTYPE_ZITEN:							// 自転車
			updateZiten();
			break;
		case OBSTYPE_PUBBLE:						// ゴム
			updatePubble();
			break;
		case OBSTYPE_BEEHIVE:						// 蜂の巣
			updateBeeHive();
			break;
		case OBSTYPE_BEE:							// 蜂
			updateBee();
			break;
		case OBSTYPE_CROW:							// カラス
			updateCrow();
			break;
		case OBSTYPE_HUN:							// 噴水
			updateHun();
			break;
		case OBSTYPE_KAN:							// 缶
			updateKan();
			break;
		case OBSTYPE_OIL:							// オイル
			updateOil();
			break;
		case OBSTYPE_GOMI:							// ゴミ箱
			updateGomi();
			break;
		case OBSTYPE_BANANA:						// バナナ
			updateBanana();
			break;
		case OBSTYPE_BALL:							// ボール
			updateBall();
			break;
		case OBSTYPE_GIGI:							// ギギ
			updategigi();
			break;
		case OBSTYPE_KAISYA:
			updateRiemann();
			break;
		case OBSTYPE_BIN:
			updatebin();
			break;
		// SAKANA and DAIKON share the BIN homing behaviour; they differ only in texture.
		case OBSTYPE_SAKANA:	// 魚
			updatebin();
			break;
		case OBSTYPE_DAIKON:
			updatebin();
			break;
		}
		
		// 画面外に出たら消す
		if(m_fPosY <= -Obstacle.TEXTURE_HEIGHT){
			m_bIsAlive = false;
			m_fPosY  = 500.0f;
		}

	}

	/**
	 * Scrolls with the player and keeps the obstacle alive only while y stays strictly between -64
	 * and 500.
	 */
	public void updateCone() {
	m_fPosY -= Player.m_fSpeed;
	if (m_fPosY >= 500.0f || m_fPosY <= -Obstacle.TEXTURE_HEIGHT) {
		m_bIsAlive = false;
		m_fPosY    = 500.0f;
	}
	if (m_bHit) {
		m_nTime++;
		// The knock-away lasts 45 frames: m_nTime reaches 46 on the next frame, and the obstacle
		// is removed and its state reset.
		if (m_nTime > 45)
		{
			m_bIsAlive = false;
			m_bHit = false;
			m_nAngle = 0;
			m_nTime = 0;
			if (m_nMoveX == 0)
			{
				m_nMoveX = 1;
			}
			else if (m_nMoveX == 1)
			{
				m_nMoveX = 0;
			}
		}
		else
		{
			// Spins 40 degrees per frame; 320 goes to 360 and is kept, then 400 wraps to 0.
			m_nAngle += 40;
			if (m_nAngle > 360)
			{
				m_nAngle = 0;
			}
			if (m_nMoveX == 0)
			{
				m_fPosX += 2.0f;
			}
			else if (m_nMoveX == 1)
			{
				m_fPosX -= 2.0f;
			}
			// Pushes 2.5 px against the scroll each frame, so a knocked cone lags behind the
			// stream.
			m_fPosY += 2.5f;
		}
	}
	}

	/**
	 * Stands still showing frame 2 until hit, then runs at 4 px per frame between x 63 and 272. On
	 * the first hit frame m_fMoveX is 0, so it starts leftward, and the frame alternates on every
	 * update.
	 */
	public void updateDog() {
	if (m_bHit) {
		if ((m_fMoveX == 0) || (m_fPosX >= 272.0f)) {
			m_fMoveX = -4;
			m_nRotY = 0;
		} else if (m_fPosX <= 63.0f) {
			m_fMoveX = 4;
			m_nRotY = 180;
		}
		m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;

		m_fPosX += m_fMoveX;
		m_nSoundTime++;
	} else {
		m_nAnimeCnt = 2;
	}
	m_nSizeX = 48;
	m_nSizeY = 48;
	m_fPosY -= Player.m_fSpeed;
	m_nHitSound = R.raw.se_dog;
	}

	/**
	 * The frame flips every fourth update, since m_nAnimeTime counts 1 to 4 and then resets.
	 * m_nSoundTime stops at 30, so the sound plays once, on the 30th update.
	 */
	public void updateZiten() {
		m_nAnimeTime++;
		if (m_nAnimeTime > 3)
		{
			m_nAnimeTime = 0;
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;
		}

		if(m_nSoundTime == 29){
			if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	PinponActivity.soundPlayer.playSE(R.raw.se_ziten);
			else					PinponActivity.soundPlayer.playSE(R.raw.se_s_uma);		//s馬
		}
		if(m_nSoundTime < 30)	m_nSoundTime++;

	m_nSizeX = 64;
	m_nSizeY = 64;
	// m_fMoveY is -1 from SetPos, so this type descends 1 px per frame faster than the scroll.
	m_fPosY += m_fMoveY - Player.m_fSpeed;
	
	m_fAttack = 400.0f;
	m_fShadowPosY = 42.0f;
	
	// 判定
	m_fRadius = 4.5f;
	
	// ヒット描画の時間経過
	if(m_nHitDrawTime >= 2){
		m_bHit = false;
		m_nHitDrawTime = 0;
	}
	}

	/**
	 * Unhit, it scrolls and cycles the arrow counter. Once hit, it widens its radius to 50 and
	 * bounces in 50 px steps between x 63 and 272, playing a bounce sound on each reversal,
	 * including the first hit frame when m_fMoveX is still 0.
	 */
	public void updateBall() {
	if (m_bHit == false) {
		m_fPosY += -Player.m_fSpeed;
		m_nYajirusiCnt++;
		if(m_nYajirusiCnt >= 20)	m_nYajirusiCnt = 0;
	} else {

		// 判定
		m_fRadius = 50.0f;

		if ((m_fMoveX == 0) || (m_fPosX + 50.0f >= 272.0f)) {
			m_fMoveX = -50;
			if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	PinponActivity.soundPlayer.playSE(R.raw.se_reflect000);
			else					PinponActivity.soundPlayer.playSE(R.raw.se_s_reflect);		//s反射
		} else if (m_fPosX - 50.0f <= 63.0f) {
			m_fMoveX = 50;
			if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	PinponActivity.soundPlayer.playSE(R.raw.se_reflect000);
			else					PinponActivity.soundPlayer.playSE(R.raw.se_s_reflect);		//s反射
		}
		m_fPosX += m_fMoveX;
		// While bouncing it falls 5 px per frame faster than the scroll.
		m_fPosY -= Player.m_fSpeed + 5;
	}
	}

	public void updategigi() {
	if (m_bHit == false) {
		m_nAnimeTime++;
		if (m_nAnimeTime > 3)
		{
			m_nAnimeTime = 0;
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;
		}
		m_nSizeX = 64;
		m_nSizeY = 64;
	}
	else
	{
		m_nAnimeCnt = 2;
		// The post-increment continues from the walking counter (0 to 3), so removal comes 12 to
		// 15 frames after the hit; an OJI enemy is then created at the same spot.
		if (m_nAnimeTime++ > 13)
		{
			m_bIsAlive = false;
			Enemy pEnemy;
			pEnemy = ((GameView)PinponActivity.This.game).createEnemy(m_fPosX, m_fPosY, Enemy.ENEMYTYPE_OJI);
			pEnemy.m_nTime = Enemy.MOVE_START_TIME;
			pEnemy.m_fSpeed = Enemy.m_fDefaultSpeed;
		}
	}
	m_fPosY -= Player.m_fSpeed;
	m_fShadowPosY = 42.0f;
	}

	/**
	 * Walks at the ±1 px step set in SetPos and is removed once x is at or beyond 63 or 272. The
	 * bound is checked before moving, so removal happens one frame after crossing. When hit, it
	 * turns into a KAISYA enemy after the same delay as GIGI.
	 */
	public void updateRiemann() {
		if (m_bHit == false) {
			m_nAnimeTime++;
			if (m_nAnimeTime > 3)
			{
				m_nAnimeTime = 0;
				m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;
			}
		if (m_fPosX <= 63.0f || m_fPosX >= 272.0f)
		{
			m_bIsAlive = false;
		}
		m_fPosX += m_fMoveX;
		m_nSizeX = 64;
		m_nSizeY = 64;
		}
		else
		{
			m_nAnimeCnt = 2;
			if (m_nAnimeTime++ > 13)
			{
				m_bIsAlive = false;
				Enemy pEnemy;
				pEnemy = ((GameView)PinponActivity.This.game).createEnemy(m_fPosX, m_fPosY, Enemy.ENEMYTYPE_KAISYA);
				pEnemy.m_nTime = Enemy.MOVE_START_TIME;
				pEnemy.m_fSpeed = Enemy.m_fDefaultSpeed;
			}
		}
		m_fPosY += -Player.m_fSpeed;
		m_fShadowPosY = 42.0f;
	}

	/**
	 * Moves 5% of the remaining gap toward the target each frame, so the gap shrinks geometrically
	 * (100, 95, 90.25 and so on). It is removed when the gap measured before the step is within 4
	 * px (squared, 16). It does not scroll with the player.
	 */
	public void updatebin() {
	float vecX,vecY,dis;
	if (m_bHit == false) {
		// 回転
		m_nAngle += 40;
		if (m_nAngle > 360)	m_nAngle = 0;
		//追尾
		vecX = m_fMoveX - m_fPosX;
		vecY = m_fMoveY - m_fPosY;
		m_fPosX += vecX * 0.05f;
		m_fPosY += vecY * 0.05f;
		dis = vecX * vecX + vecY * vecY;
		if (dis <= 4.0f * 4.0f)
		{
			m_bIsAlive = false;
		}
	} 
	else 
	{
		m_bIsAlive = false;			//死
	}
	}

	/**
	 * Walks 2 px per frame between x 63 and 272, with the frame flipping every fourth update.
	 * updateCone then adds the scroll, the off-screen check and the knock-away, and m_fMoveX still
	 * applies while knocked.
	 */
	public void updateCatW() {
	if (m_bHit == false) {
		if ((m_fMoveX == 0) || (m_fPosX >= 272.0f))
		{
			m_fMoveX = -2;
			m_nRotY = 0;
		}
		else if (m_fPosX <= 63.0f)
		{
			m_fMoveX = 2;
			m_nRotY = 180;
		}
		m_nAnimeTime++;
		if (m_nAnimeTime > 3)
		{
			m_nAnimeTime = 0;
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;
		}
	}
	else
	{
		m_nAnimeCnt = 2;
	}
	m_fPosX += m_fMoveX;
	updateCone();
	m_nSizeX = 48;
	m_nSizeY = 24;
	m_nHitSound = R.raw.se_cat;
	}

	/**
	 * Like the white cat, but at 4 px per frame with the frame flipping every sixth update; its
	 * radius is set to 5.5 only while unhit.
	 */
	public void updateCatB() {
	if (m_bHit == false) {
		if ((m_fMoveX == 0) || (m_fPosX >= 272.0f))
		{
			m_fMoveX = -4;
			m_nRotY = 0;
		}
		else if (m_fPosX <= 63.0f)
		{
			m_fMoveX = 4;
			m_nRotY = 180;
		}
		m_nAnimeTime++;
		if (m_nAnimeTime > 5)
		{
			m_nAnimeTime = 0;
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2;
		}
		m_nSizeX = 48;
		m_nSizeY = 24;
		m_fRadius = 5.5f;
	}
	else
	{
		m_nAnimeCnt = 2;
	}
	m_fPosX += m_fMoveX;
	updateCone();
	m_nHitSound = R.raw.se_cat;
	}

	/**
	 * m_bHit is cleared every frame, so this type never enters a knocked state or shows the hit
	 * flash; it has no attack and no shadow.
	 */
	public void updatePubble() {
	m_fAttack = 0.0f;
	m_bHit = false;
	m_fPosY -= Player.m_fSpeed;
	m_fHitEnemySpeed = 1.0f;
	m_nSoundTime++;
	m_nHitSound = R.raw.se_mizu;
	m_fHitEnemySpeed = 0.0f;
	m_nShadowType = -1;
	}

	public void updateBeeHive() {
	if (m_bHit) {	// 当たった
		// m_nSoundTime starts at 0 in SetPos and counts only hit frames, so three bees appear on
		// the 46th hit frame. They are spaced 30 px toward x 160, each up to 30 px lower at
		// random.
		if (m_nSoundTime == 45) {	// ミツバチを繰り出す
			if (160.0f > m_fPosX) {					// 右サイドの時
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX + 30, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX + 60, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
			} else {								// 左サイドの時
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX - 30, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
				((GameView)PinponActivity.This.game).createObstacle(m_fPosX - 60, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BEE);
			}
		}
		// Even counts give +10 degrees and odd counts -10, so the hive shakes every frame.
		m_nAngle = (1-(m_nSoundTime%2)*2)*10;	// ゆれゆれ
		m_nSoundTime++;
	}
	m_fPosY -= Player.m_fSpeed;
	m_fShadowPosY = 42.0f;
	m_nHitSound = R.raw.se_syoutotu;
}

	public void updateBee() {
		// Falls 2 px per frame faster than the scroll, and the frame flips every fifth update.
		m_fPosY -= Player.m_fSpeed + 2;
		m_fAttack = 400.0f;
		m_nAnimeTime++;
		if(m_nAnimeTime > 4){
			m_nAnimeTime = 0;
			m_nAnimeCnt = (m_nAnimeCnt + 1) % 2; 
		}
		m_nShadowType = 1;
		m_fShadowPosY = 27.0f; 
	}

	public void updateCrow() {
	m_bIsAlive = false;
	m_fPosY  = 500.0f;
	}

	public void updateHun() {
	}

	public void updateKan() {
	// A value of 1 means draw has shown one hit frame. Bumping it to 2 makes the single OIL spawn
	// happen only once and also ends the flash.
	if (m_bHit && m_nHitDrawTime == 1) {
		((GameView)PinponActivity.This.game).createObstacle(m_fPosX, m_fPosY, OBSTYPE_OIL);
		m_nHitDrawTime++;
	}
	updateCone();

	if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	m_nHitSound = R.raw.se_kan;
	else					m_nHitSound = R.raw.se_s_tubo;
	}

	public void updateOil() {
	m_fAttack = 0.0f;
	m_bHit = false;
	m_fPosY -= Player.m_fSpeed;
	m_fHitEnemySpeed = 1.0f;		// 敵の速度
	m_nSoundTime++;
	m_nHitSound = R.raw.se_siripu;
	m_nShadowType = -1;

	}

	/**
	 * Triggered the same way as KAN. It drops three BANANA obstacles 40 px apart toward x 160,
	 * tilts 90 degrees away from them and switches to frame 1.
	 */
	public void updateGomi() {
	if (m_bHit && m_nHitDrawTime == 1) {

		// 生成
		if (160.0f > m_fPosX)									// 右サイドの時
		{
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX + (32 + 8), m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX + (32 + 8) * 2, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			m_nAngle = -90;
		}
		else																// 左サイドの時
		{
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX - (32 + 8), m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			((GameView)PinponActivity.This.game).createObstacle(m_fPosX - (32 + 8) * 2, m_fPosY + (float)(Math.random() * 30), OBSTYPE_BANANA);
			m_nAngle = 90;
		}
		m_nHitDrawTime++;
		m_nAnimeCnt = 1;
	}
	m_nSizeX = 48;
	m_nSizeY = 48;
	m_fPosY -= Player.m_fSpeed;
	m_nHitSound = R.raw.se_gomi2;
	if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL)	m_fShadowPosY = 25.0f;
	else					m_fShadowPosY = 33.0f;

	}

	public void updateBanana() {
	updateCone();
	m_nHitSound = R.raw.se_siripu;
	}

	/**
	 * Must be called to activate an instance, because update and draw return early while
	 * m_bIsAlive is false. Defaults are applied first, then the type-specific overrides.
	 */
	public void SetPos(float x, float y, int nType) {

	m_fPosX  = x;
	m_fPosY  = y;
	m_bIsAlive = true;
	m_bHit     = false;
	m_nAngle   = 0;
	m_fMoveX = 0;
	m_fMoveY = -1;
	m_nAnimeCnt= 0;
	m_nAnimeTime = 0;
	m_fSpeed = 0;
	m_nHitDrawTime = 0;
	m_fRadius	= 5.5f;
	m_nSizeX	= 32;
	m_nSizeY	= 32;
	m_fAttack   = 0.0f;
	m_nHitSound = R.raw.se_dageki;
	m_nSoundTime = 0;
	m_fHitEnemySpeed = -1 * 4.0f;
	m_fShadowPosX = 24.0f;
	m_fShadowPosY = 24.0f;
	m_nShadowType = 0;
	m_nYajirusiCnt = 0;

	m_nType  = nType;
	if (m_nType == OBSTYPE_KAISYA) {
		// Yields 0 or 1. Lane 0 spawns at x 64 moving +1 with the sprite mirrored; lane 1 spawns
		// at x 269 moving -1.
		int nLane = (int)(Math.random() * 10) % 2;	// 左右どちらかのレーン
		m_fPosX = 205 * nLane + (TEXTURE_WIDTH/2 + 32);
		m_fMoveX = 1 - nLane * 2;
		m_nRotY = (1 - nLane) * 180;
	} else if (m_nType == OBSTYPE_BIN || m_nType == OBSTYPE_SAKANA || m_nType == OBSTYPE_DAIKON) {
 
		// The player position is captured once here; later updates home on this fixed point.
		m_fMoveX = Player.posX;	//プレイヤー位置
		m_fMoveY = Player.posY;
		
		m_fAttack = 800.0f;
		m_nSizeX	= 16;
		m_nSizeY	= 32;
		m_fRadius	= 5.5f;
	} else if (m_nType == OBSTYPE_BEEHIVE || m_nType == OBSTYPE_GOMI) {	// 蜂の巣orゴミ箱
		// Yields x 60 or 256, one of the two screen sides.
		m_fPosX = (int)(Math.random() * 100) % 2 * 196 + 60;
	}
	}

	/**
	 * (int)(random*150) is 0 to 149, and %15 maps ten values onto each column, so every column is
	 * equally likely. Both branches use the same formula. nZone must be 0 to 2, and the result is
	 * an obstacle type.
	 */
	public static int GetRand(int nZone)
	{
		int rand;
		if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	rand = (int)(Math.random() * 150) % 15;
		else					rand = (int)(Math.random() * 150) % 15;
		if(GameView.nLevel!=GameView.GAMELEVEL_SPECIAL)	return RAND[nZone][rand];
		else					return SPECIALRAND[nZone][rand];
	}
	
	///////////////////////////////////////////////////////////////////////////////

    public static final int[][] RAND = 
    {   {4,4,0,1,2,3,4,5,6,6,10,12,14,15,16},
        {4,4,0,1,2,3,4,5,6,6,10,12,14,15,16},
        {4,4,0,1,2,3,4,5,6,6,10,12,14,15,16},
    };
    /**
     * Repeated entries set the odds per zone; for example, zone 1 returns each of 15, 12 and 10
     * with a chance of 3 in 15.
     */
    public static final int[][] SPECIALRAND = 
    {   {1,1,2,2,3,3,6,6,5,5,16,15,12,10,14},
        {15,15,15,12,12,12,10,10,10,14,4,16,1,3,6},
        {4,4,4,4,16,16,16,16,14,12,10,15,2,3,5},
    };


	/**
	 * Draws the shadow, then the sprite, then either the hit overlay or the ball arrow. On the
	 * special level, nine types swap to the texture rows 20 to 28.
	 */
	@Override
	public void draw(GL10 gl) {
		if (m_bIsAlive == false)
			return;

		if (m_nShadowType != -1) {
			TextureDrawer.drawTextureExt(gl, m_nTexIdShadow[m_nShadowType], (int)(m_fPosX - m_fShadowPosX), (int)(m_fPosY - m_fShadowPosY), 50, 20, TEXTURE_WIDTH, TEXTURE_HEIGHT, 1.0f, 1.0f);
		}

		if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_ZITEN){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_UMA][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_KAN){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_TUBO][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_GOMI){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_OKES][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_BANANA){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_OKE][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_GIGI){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_S_JIJI][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_KAISYA){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_HIKYAKU][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_SAKANA){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_INROU][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_DAIKON){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_SHURI][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else if(GameView.nLevel==GameView.GAMELEVEL_SPECIAL && m_nType==OBSTYPE_BALL){
			TextureDrawer.drawTexture(gl, m_nTexId[OBSTYPE_MARI][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}else{
			TextureDrawer.drawTexture(gl, m_nTexId[m_nType][m_nAnimeCnt], (int) m_fPosX, (int) m_fPosY, m_nSizeX, m_nSizeY, 0.f, m_nRotY, m_nAngle, 1.0f, 1.0f);
		}

		// 当たった時の描画
		if (m_nHitDrawTime < 2 && m_bHit) {
			// This increment is what the ZITEN, KAN and GOMI update routines count, which limits
			// the overlay to two frames.
			m_nHitDrawTime++;
			TextureDrawer.drawTextureExt(gl, Player.m_nTexIdHit, (int)m_fPosX - 20, (int)m_fPosY - 42, 50, 30, 256, 256, 1.0f, 1.0f);

		} else if (m_nType == OBSTYPE_BALL && m_bHit == false) {
			TextureDrawer.drawTextureExt(gl, m_nTexIdBall[0], (int)m_fPosX - m_nSizeX / 2, (int)(m_fPosY + m_nSizeY - m_nYajirushiPos[(m_nYajirusiCnt/10) % 2]), m_nSizeX, m_nSizeY, TEXTURE_WIDTH, TEXTURE_HEIGHT, 1.0f, 1.0f);
		}
	}

}
