/*
 * Runs an interactive tutorial as a GameState, driven by a step machine in m_nTutorialMode. The
 * steps are: a short wait, step 1 (moving the player), step 2 (reaching and pressing one
 * interphone), step 3 (a timed run with enemies and obstacles), then an end screen. While an
 * explanation panel is shown, each step update returns early, so the scene freezes until the Next
 * button is touched. onTouchEvent keeps the latest event, rescaled to the 320 by 480 layout, in
 * the static touch field. The step updates read that field and mark it ACTION_MOVE once used, so
 * one press counts once.
 */
package jp.brilavia.android.sakusaku;

import android.opengl.GLSurfaceView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public class TutorialView extends GameState
{
	/** テクスチャサイズ*/
	public final static int FRAM_TEXTURE_WIDTH = 256;
	public final static int FRAM_TEXTURE_HEIGHT = 256;
	
	public final static int STEP_TEXTURE_WIDTH = 256;
	public final static int STEP_TEXTURE_HEIGHT = 128;
	
	public final static int MESSAGE_TEXTURE_WIDTH = 256;
	public final static int MESSAGE_TEXTURE_HEIGHT = 128;
	
	public final static int EXPLANATION_TEXTURE_WIDTH = 256;
	public final static int EXPLANATION_TEXTURE_HEIGHT = 256;
	
	public final static int FRAM_POS_X = 10;
	public final static int FRAM_POS_Y = 43;
	
	public final static int FRAM_SIZE_X = 300;
	public final static int FRAM_SIZE_Y = 275;
	
	public final static int MESSAGE_POS_X = 60;
	public final static int MESSAGE_POS_Y = 165;
	
	public final static int MESSAGE_SIZE_X = 200;
	public final static int MESSAGE_SIZE_Y = 105;
	
	public final static int STEP_POS_X = 45;
	public final static int STEP_POS_Y = 320;
	
	public final static int STEP_SIZE_X = 230;
	public final static int STEP_SIZE_Y = 105;
	
	public final static int EXPLANATION_POS_X = 20;
	public final static int EXPLANATION_POS_Y = 25;
	
	public final static int EXPLANATION_SIZE_X = 280;
	public final static int EXPLANATION_SIZE_Y = 270;
	
	public final static int NEXT_POS_X = 75;
	public final static int NEXT_POS_Y = 25;
	
	public final static int NEXT_SIZE_X = 150;
	public final static int NEXT_SIZE_Y = 35;
	
	/**
	 * Values of m_nTutorialMode; update and onTouchEvent switch on it, and transitions only move
	 * forward from SELECT to END.
	 */
	public final static int TUTORIALSTATE_SELECT = 0;
	public final static int TUTORIALSTATE_STEP1 = 1;
	public final static int TUTORIALSTATE_STEP2 = 2;
	public final static int TUTORIALSTATE_STEP3 = 3;
	public final static int TUTORIALSTATE_END = 4;
	
	/**
	 * Indexes into the five m_nTexIdMessage entries; MESSAGE_NONE (-1) makes draw skip the
	 * message.
	 */
	public final static int MESSAGE_KATAMUKERO = 0;
	public final static int MESSAGE_TIKAZUKE = 1;
	public final static int MESSAGE_TOUCH = 2;
	public final static int MESSAGE_NIGERO = 3;
	public final static int MESSAGE_KAWASE = 4;
	public final static int MESSAGE_NONE = -1;
	
	/**
	 * Indexes into m_nTexIdStep; STEP_NONE (-1) hides the step banner.
	 */
	public final static int STEP_NONE = -1;
	public final static int STEP_GOKUI = 0;
	
	public final static int STEP_1 = 1;
	public final static int STEP_2 = 2;
	public final static int STEP_3 = 3;
	
	/**
	 * Indexes into the seven m_nTexIdExplanation entries. Any value but EXPLANATION_NONE shows the
	 * panel with its Next button and makes the step updates return early.
	 */
	public final static int EXPLANATION_NONE = -1;
	public final static int EXPLANATION_MOVE1 = 0;
	public final static int EXPLANATION_MOVE2 = 1;
	public final static int EXPLANATION_PINPON = 2;
	public final static int EXPLANATION_ENEMY = 3;
	public final static int EXPLANATION_OBSTACLE = 4;
	public final static int EXPLANATION_TENSION = 5;
	public final static int EXPLANATION_CONCLUSION = 6;
	
	/** 画像のテクスチャ用リスト */
	public static int m_nTexIdFrame;
	public static int[] m_nTexIdStep = new int[5];
	public static int[] m_nTexIdMessage = new int[5];
	public static int[] m_nTexIdExplanation = new int[7];
	public static int m_nTexIdNext;
	
	/** 最後のタッチイベント*/
	public static MotionEvent touch;
	
	/**
	 * Frames since the last cone respawn in step 3; a new cone needs more than 80.
	 */
	private int nCntObstacle;
	/**
	 * Counts ACTION_DOWN presses in step 1 that do not hit Next, before the step can advance.
	 */
	private int nMoveCnt;
	/**
	 * Frame counter reused by phase: the opening wait, the step 3 timeline, and the end-screen
	 * delay before Next is accepted.
	 */
	private int nTimeCnt;
	private PlayerState state;
	private Player player;
	/**
	 * Fixed pool of eight enemies. enemyList holds indices into it, not the enemies themselves.
	 */
	private Enemy[] enemy = new Enemy[8];
	/**
	 * Next enemyList slot to fill, cycling 0..4.
	 */
	private int enemyCnt;
	private float m_fOldRoll;
	private Bg bg;
	private Interphone[] interphone = new Interphone[3];
	private Obstacle[] obstacle = new Obstacle[3];
	private Random rand;
	/**
	 * Frames since an interphone last respawned, or since the last time the respawn test passed.
	 */
	private int nInterCounter;
	/**
	 * Slots hold enemy pool indices or -1 for empty. Slots 0..4 form the active ring filled
	 * through enemyCnt. Slots 5..7 receive enemies pushed out of that ring.
	 */
	private int[] enemyList = new int[8];
	
	/** Pington音テーブル*/
	public final static int SE_PINPON[] = {
		R.raw.se_gong,R.raw.se_pinpon,R.raw.se_gong,R.raw.se_gong,R.raw.se_gong
	};
	
	/** Enemyの表示位置*/
	public final static float ENEMY_POSX[] = {
		54,88,122,166,196,	//手前
		73,111,149,187,225,	//奥
	};
	
	private int m_nTutorialMode;
	private int m_nExplanationMode;
	private int m_nStepMode;
	private int m_nMessageMode;
	/**
	 * Index of the interphone pressed last. Set to -1 when that interphone respawns, so leaving
	 * its range no longer restores the speed.
	 */
	private int nOldhouse;
	
	public TutorialView(PinponActivity main, SoundPlayer sound,GameText text,GLSurfaceView glSurfaceView) 
	{
		super(main, sound,text);
		// テキストのセット
		text.SetGameText();
	}
	
	@Override
	protected void initialize()
	{
		rand = new Random();
		player = new Player(150.0f, 130.0f);
		player.initialize();
		
		bg = new Bg(1);
		bg.initialize();
		for(int nCnt=0;nCnt<obstacle.length;nCnt++)
		{
			obstacle[nCnt] = new Obstacle(80,500);
			obstacle[nCnt].initialize();
		}
		for(int nCnt=0;nCnt<enemy.length;nCnt++)
		{
			enemy[nCnt] = new Enemy(0,-320);
			enemy[nCnt].initialize();
			// -1 marks the slot empty; update and draw skip such slots.
			enemyList[nCnt] = -1;
		}
		for(int nCnt=0;nCnt<interphone.length;nCnt++)
		{
			interphone[nCnt] = new Interphone(0, 50);
			interphone[nCnt].initialize();
		}
		
		state = new PlayerState();
		state.initialize();
		
		// 回転値の保存
		m_fOldRoll = 0;
		nOldhouse = 0;
		
		m_nMessageMode = MESSAGE_NONE;
		// m_nStepMode is not set here. On a new instance it is 0, STEP_GOKUI, so that banner shows
		// during the opening wait.
		m_nTutorialMode = TUTORIALSTATE_SELECT;
		m_nExplanationMode = EXPLANATION_NONE;
		
		// カウンター
		nTimeCnt = 0;
		nCntObstacle = 0;
		nMoveCnt = 0;
		enemyCnt = 0;
		nInterCounter = 0;
	}
	
	@Override
	protected void update()
	{
		switch(m_nTutorialMode)
		{
		case TUTORIALSTATE_SELECT:
			// Post-increment compares the old value, so the switch to step 1 happens on the 62nd
			// update, when the old value is 61.
			if(nTimeCnt++ > 60)
			{
				m_nTutorialMode = TUTORIALSTATE_STEP1;
				// The first panel shown is EXPLANATION_MOVE2 (index 1), not MOVE1.
				m_nExplanationMode = EXPLANATION_MOVE2;
				m_nStepMode = STEP_1;
				nTimeCnt = 0;
				nMoveCnt = 0;
			}
			break;
			
		case TUTORIALSTATE_STEP1:
			updeteStep1();
			break;
		
		case TUTORIALSTATE_STEP2:
			updeteStep2();
			break;
			
		case TUTORIALSTATE_STEP3:
			updeteStep3();
			break;
		
		case TUTORIALSTATE_END:
			// Only counts frames; onTouchEvent accepts Next once this is above 60.
			nTimeCnt++;
			break;
		}
	}
	
	private void updeteStep1()
	{
		// Freezes the player while a panel is up. The step is left from onTouchEvent, not here.
		if(m_nExplanationMode != EXPLANATION_NONE)
		{
			return;
		}
		
		player.update();
		state.update();
		
		m_nMessageMode = MESSAGE_TOUCH;
	}
	
	private void updeteStep2()
	{
		if(m_nExplanationMode != EXPLANATION_NONE)
		{
			return;
		}
		
		// The offsets run from the interphone centre to the player position. The test compares
		// squared lengths against the squared reach, which avoids a square root. For example,
		// offsets 30 and 40 give 2500, which is inside when fRadius is at least 50.
		float distanceX = interphone[0].m_fPosX + interphone[0].m_fSizeX / 2 - player.m_fPosX;
		float distanceY = interphone[0].m_fPosY + interphone[0].m_fSizeY / 2 - player.m_fPosY;
		float fRadius = interphone[0].m_fRadius + player.m_fRadius / 2;
		
		float distance = distanceX*distanceX + distanceY*distanceY;
		if(distance <= fRadius * fRadius)
		{
			m_nMessageMode = MESSAGE_TOUCH;
			// Stops the player while in reach; speed 3 is restored when the last press moves on to
			// step 3.
			Player.m_fSpeed = 0;
			interphone[0].update();
			interphone[0].m_fSizeX = 80;
			interphone[0].m_fSizeY = 80;
			//タッチ
			if(touch != null && touch.getAction() == MotionEvent.ACTION_DOWN && interphone[0].checkCollision(touch.getX(), touch.getY(), 37))
			{
				// The press is tested with touch.getX()/getY(), which already hold layout
				// coordinates because onTouchEvent rewrote them with setLocation.
				interphone[0].m_nPinponCnt++;
				
				if(interphone[0].m_nPinponCnt == 1)
				{
					// The first press opens the TENSION panel, which freezes this step until Next
					// is touched.
					m_nExplanationMode = EXPLANATION_TENSION;
				}
				
				// m_nMax was set to 3 in step 1. The third press starts step 3 and puts the first
				// enemy into pool slot 0 and list slot 0, so enemyCnt becomes 1.
				if(interphone[0].m_nMax == interphone[0].m_nPinponCnt)
				{
					m_nTutorialMode = TUTORIALSTATE_STEP3;
					m_nStepMode = STEP_3;
					m_nExplanationMode = EXPLANATION_ENEMY;
					enemy[0].SetPos(interphone[0].m_fPosX + 32, interphone[0].m_fPosY + 32,rand.nextInt(2));
					enemyList[0] = 0;
					enemyCnt = (enemyCnt + 1) % 5;
					m_nMessageMode = MESSAGE_NONE;
					Player.m_fSpeed = 3;
				}
				
				// Marks the event as used, so later frames do not count the same press again.
				touch.setAction(MotionEvent.ACTION_MOVE);
				interphone[0].m_nHitTime = 3;
				m_sound.playSE(R.raw.se_gong);
			}
		}
		else
		{
			player.update();
			state.update();
			m_nMessageMode = MESSAGE_TIKAZUKE;
		}
	}
	
	private void updeteStep3()
	{
		if(m_nExplanationMode != EXPLANATION_NONE)
		{
			return;
		}
		
		// サイクル
		nTimeCnt++;
		
		// Frames 168 onward: three obstacles enter at random x 48..211 (nextInt(164) gives
		// 0..163), staggered at y 480, 500 and 520, with random type 0..3.
		if(nTimeCnt == 168)
		{
			obstacle[0].SetPos(rand.nextInt(164) + 48, 480.0f,rand.nextInt(4));
			obstacle[1].SetPos(rand.nextInt(164) + 48, 500.0f,rand.nextInt(4));
			obstacle[2].SetPos(rand.nextInt(164) + 48, 520.0f,rand.nextInt(4));
		}
		
		// During frames 219..249 the KAWASE message shows and everything else is frozen. The
		// message clears at 250, and the tutorial ends at 350. nTimeCnt was last reset when the
		// opening wait ended.
		if(nTimeCnt > 218 && nTimeCnt < 250)
		{
			m_nMessageMode = MESSAGE_KAWASE;
			return;
		}
		else if(nTimeCnt == 250)
		{
			m_nMessageMode = MESSAGE_NONE;
		}
		else if(nTimeCnt == 350)
		{
			m_nTutorialMode = TUTORIALSTATE_END;
			m_nExplanationMode = EXPLANATION_CONCLUSION;
			nTimeCnt = 0;
			return;
		}
		
		player.update();
		state.update();
		bg.update();
		
		for(int nCnt=0;nCnt<obstacle.length;nCnt++)
		{
			obstacle[nCnt].update();

			// m_bHit makes each obstacle damage the player or push an enemy at most once until it
			// is reset elsewhere.
			if(obstacle[nCnt].m_bIsAlive && !obstacle[nCnt].m_bHit)
			{
				if(obstacle[nCnt].checkCollision(player))
				{
					obstacle[nCnt].m_bHit = true;
					Player.m_fSpeed = 0;
					// A hit stops the player, takes 400 life, clears the combo and plays the hit
					// state for 15.
					Player.m_nLife -= 400;
					player.ResetCombo();
					m_sound.playSE(R.raw.se_dageki);
					state.setPlayerState(PlayerState.PLAYERSTATE_HIT, 15);
				}
				
				// 敵がいるなら
				for(int nECnt=0;nECnt<enemy.length;nECnt++)
				{
					if(obstacle[nCnt].checkCollisionCenter_Ext(enemy[nECnt]))
					{
						obstacle[nCnt].m_bHit = true;
						// Any enemy overlapping an unhit obstacle has its speed set to -4.
						enemy[nECnt].m_fSpeed = -4;
						m_sound.playSE(R.raw.se_dageki);
					}
				}
			}
			
			// Only after frame 250, and only when more than 80 frames have passed since the last
			// cone. The break limits respawning to one cone per frame.
			if(nCntObstacle > 80 && nTimeCnt > 250 && !obstacle[nCnt].m_bIsAlive)
			{
				float fPosX = rand.nextInt(164) + 48;
				obstacle[nCnt].SetPos(fPosX, 480.0f,Obstacle.OBSTYPE_CONE);
				nCntObstacle = 0;
				break;
			}
		}
		
		Enemy.maxPosY = 0;
		
		for(int nCnt=0;nCnt<enemyList.length;nCnt++)
		{
			int nECnt = enemyList[nCnt];
			if(nECnt == -1)
			{
				continue;
			}
			
			// A dead enemy's slot is cleared below, but this pass still updates its target x
			// through the old index.
			if(enemy[nECnt].m_bIsAlive)
			{
				enemy[nECnt].update();
				
				//家で落ち込む時、画面外に行くときは処理しない
				if(enemy[nECnt].checkCollisionExt_Center(player) && enemy[nECnt].m_nTime >=Enemy.MOVE_START_TIME)
				{
					// Contact with an enemy counts only after its m_nTime reaches MOVE_START_TIME.
					// The player loses that enemy's attack value and is moved 20 up the layout.
					Player.m_nLife -= enemy[nECnt].m_fAttack;
					// プレイヤーの座標を変える(外側に飛ばす)
					player.m_fPosY += 20;
					Player.m_fSpeed = 3;
					Player.m_nHitTime = 1;
					state.setPlayerState(PlayerState.PLAYERSTATE_HIT, 6);
					m_sound.playSE(R.raw.se_dageki);
				}
			}
			else
			{
				enemyList[nCnt] = -1;
			}
			// 目的地点を変える
			if(nCnt < interphone.length + 2)
			{
				// interphone.length + 2 is 5, so only ring slots 0..4 get the front-row positions
				// ENEMY_POSX[0..4]. Slots 5..7 keep their previous target.
				enemy[nECnt].SetDstPosX(ENEMY_POSX[nCnt]);
			}
		}
		
		for(int nCnt=0;nCnt<interphone.length;nCnt++)
		{
			if(interphone[nCnt].m_bIsAlive)
			{
				interphone[nCnt].update();
				if(interphone[nCnt].checkCollisionExt_Center(player))
				{
					
					// Enlarged from 64 to 80 while the player is in reach, and shrunk back in the
					// else branch.
					interphone[nCnt].m_fSizeX = 80;
					interphone[nCnt].m_fSizeY = 80;
					if(touch != null && touch.getAction() == MotionEvent.ACTION_DOWN && interphone[nCnt].checkCollision(touch.getX(), touch.getY(), 37))
					{
						interphone[nCnt].m_nPinponCnt++;
						if(nOldhouse != nCnt)
						{
							nOldhouse = nCnt;
						}
						// The player slows to 1 after each press and regains speed 3 only after
						// leaving this interphone's reach.
						Player.m_fSpeed = 1;
						
						// When the press count reaches m_nMax, the first dead enemy in the pool is
						// spawned at this interphone. If its ring slot is occupied, the old enemy
						// gets speed -4 and moves to slot (enemyCnt % 3) + 5. For example, ring
						// slots 3 and 4 move to 5 and 6.
						if(interphone[nCnt].m_nMax == interphone[nCnt].m_nPinponCnt)
						{	
							for(int nECnt=0;nECnt<enemy.length;nECnt++)
							{
								if(!enemy[nECnt].m_bIsAlive)
								{
									enemy[nECnt].SetPos(interphone[nCnt].m_fPosX, interphone[nCnt].m_fPosY,rand.nextInt(2));
									// すでにEnemyがいた場合リストから外す
									if(enemyList[enemyCnt] != -1)
									{
										enemy[enemyList[enemyCnt]].m_fSpeed = -4;
										enemyList[(enemyCnt % 3) + 5] = enemyList[enemyCnt];
									}
									enemyList[enemyCnt] = nECnt;
									enemyCnt = (enemyCnt + 1) % 5;
									break;
								}
							}
							
						}
						
						// Every accepted press adds 1000 life and plays the sound chosen by this
						// interphone's m_nSoundType.
						player.Addlife(1000);
						touch.setAction(MotionEvent.ACTION_MOVE);
						interphone[nCnt].m_nHitTime = 3;
						m_sound.playSE(SE_PINPON[interphone[nCnt].m_nSoundType]);
					} 
				}
				else
				{
					// Speed is not restored when it is 0, which is the value an obstacle hit sets.
					if(nOldhouse == nCnt && Player.m_fSpeed != 0)
					{
						Player.m_fSpeed = 3;
						Player.m_nAnimeSpeed = 10;
					}
					interphone[nCnt].m_fSizeX = 64;
					interphone[nCnt].m_fSizeY = 64;
				}
			}
			// 家を再設定
			else if(nInterCounter > rand.nextInt(200) + 20 && nTimeCnt > 250)
			{
				if(!interphone[nCnt].m_bIsAlive)
				{
					// インターホン再設定
					interphone[nCnt].SetPos(rand.nextInt(2) * 218 + 18, 480.0f);
					// Needs 2..8 presses before it releases an enemy. It enters at x 18 or 236,
					// one of the two sides.
					interphone[nCnt].m_nMax = rand.nextInt(7) + 2;

					if(nCnt == nOldhouse)
					{
						nOldhouse = -1;
					}
				}
				
				// The counter resets whenever the random threshold of 20..219 is passed. The other
				// interphones must wait for a fresh threshold before they can respawn.
				nInterCounter = 0;
			}
		}
		
		nInterCounter++;
		nCntObstacle++;
	}
	
	@Override
	protected void draw(GL10 gl) 
	{
		// Draws the scene first and the overlays last: message, explanation panel with Next, step
		// banner, then the life display.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		bg.draw(gl);
		
		for(int nCnt=0;nCnt<interphone.length;nCnt++)
		{
			interphone[nCnt].draw(gl);
		}
		
		for(int nCnt=0;nCnt<obstacle.length;nCnt++)
		{
			obstacle[nCnt].draw(gl);
		}
		
		player.draw(gl);
		
		for(int nCnt=0;nCnt<enemyList.length;nCnt++)
		{
			// Only ring and pushed-out slots that hold an index are drawn.
			if(enemyList[nCnt]!=-1)
			{
				enemy[enemyList[nCnt]].draw(gl);
			}
		}
		
		// メッセージ
		if(m_nMessageMode != MESSAGE_NONE)
		{
			TextureDrawer.drawTextureExt(gl, m_nTexIdMessage[m_nMessageMode], MESSAGE_POS_X, MESSAGE_POS_Y, MESSAGE_SIZE_X, MESSAGE_SIZE_Y, 
					MESSAGE_TEXTURE_WIDTH, MESSAGE_TEXTURE_HEIGHT, 1.0f, 1.0f,0.1f);
		}
		
		// 説明枠とテキスト描画
		if(m_nExplanationMode != EXPLANATION_NONE)
		{
			TextureDrawer.drawTextureExt(gl, m_nTexIdFrame, FRAM_POS_X, FRAM_POS_Y, FRAM_SIZE_X, FRAM_SIZE_Y, 
					FRAM_TEXTURE_WIDTH, FRAM_TEXTURE_HEIGHT, 1.0f, 1.0f, 1.0f);

			
			TextureDrawer.drawTextureExt(gl, m_nTexIdExplanation[m_nExplanationMode], EXPLANATION_POS_X,
					EXPLANATION_POS_Y, EXPLANATION_SIZE_X, EXPLANATION_SIZE_Y, EXPLANATION_TEXTURE_WIDTH, 
					EXPLANATION_TEXTURE_HEIGHT, 1.0f, 1.0f);
			
			// The Next button sits at layout (85, 68). The touch tests accept x 85..235 and y
			// 68..103, so both must change together.
			TextureDrawer.drawTextureExt(gl, m_nTexIdNext, NEXT_POS_X + 10, NEXT_POS_Y+43, NEXT_SIZE_X, NEXT_SIZE_Y, 
					128, 32, 1.0f, 1.0f, 1.0f);
			
		}
		
		// ステップ描画
		if(m_nStepMode != STEP_NONE)
		{
			TextureDrawer.drawTextureExt(gl, m_nTexIdStep[m_nStepMode], STEP_POS_X, STEP_POS_Y, STEP_SIZE_X, STEP_SIZE_Y, 
					STEP_TEXTURE_WIDTH, STEP_TEXTURE_HEIGHT, 1.0f, 1.0f);
		}
		state.draw(gl,Player.m_nLife);
	}
	
	@Override
	protected boolean onTouchEvent(MotionEvent event)	// タッチイベント
	{
		// The event itself is kept and rewritten below. getX/getY then return layout coordinates
		// for every later reader, including the interphone press tests.
		touch = event;
		// タッチ位置を変換一定期間そのまま
		float posX = event.getX() * (320.0f / GameBase.surfaceWidth);
		float posY = 480.0f - event.getY() * (480.0f / GameBase.surfaceHeight);
		touch.setLocation(posX, posY);
		
		// プレイヤーの移動に使用
		if(Player.PLAYER_MOVE_TOUCH)
		{ 
			// Every action type, including moves, updates the touch movement target when that mode
			// is on.
			player.SetDstPos(posX, posY);
		}
		
		// Only ACTION_DOWN advances the tutorial, so dragging across Next does not skip panels.
		if(event.getAction() == MotionEvent.ACTION_DOWN)               
		{
			switch(m_nTutorialMode)
			{
			case TUTORIALSTATE_SELECT:

				break;
				
			case TUTORIALSTATE_STEP1:
				// 進む処理
				if(m_nExplanationMode != EXPLANATION_NONE && (posX >= NEXT_POS_X + 10 && posX <= NEXT_POS_X + 10 + NEXT_SIZE_X && posY >= NEXT_POS_Y + 43 && posY <= 43 + NEXT_POS_Y + NEXT_SIZE_Y))
				{
					// Hitting Next only closes the panel. The press that advances the step is
					// counted separately.
					m_nExplanationMode = EXPLANATION_NONE;
					m_nStepMode = STEP_NONE;
					break;
				}
				// すぐには進まない
				if(nMoveCnt <= 2)
				{
					// Presses that miss Next, even while a panel is up, are counted here. The
					// fourth such press can advance, and only if a movement mode flag is set.
					nMoveCnt++;
					break;
				}

				if(Player.PLAYER_MOVE_TOUCH || Player.PLAYER_MOVE_KATAMUKI)
				{
					// Places the single interphone at x 18 or 236 and y 150, needing 3 presses.
					interphone[0].SetPos(rand.nextInt(2) * 218 + 18, 150);
					interphone[0].m_nMax = 3;
					m_nTutorialMode = TUTORIALSTATE_STEP2;
					m_nStepMode = STEP_2;
					m_nExplanationMode = EXPLANATION_PINPON;
					m_nMessageMode = MESSAGE_NONE;
				}
				break;
				
			case TUTORIALSTATE_STEP2:
				// 進む処理
				if(m_nExplanationMode != EXPLANATION_NONE && (posX >= NEXT_POS_X + 10 && posX <= NEXT_POS_X + 10 + NEXT_SIZE_X && posY >= NEXT_POS_Y + 43 && posY <= 43 + NEXT_POS_Y + NEXT_SIZE_Y))
				{
					m_nExplanationMode = EXPLANATION_NONE;
					m_nStepMode = STEP_NONE;
				}
				break;
				
			case TUTORIALSTATE_STEP3:
				// 進む処理
				if(m_nExplanationMode == EXPLANATION_ENEMY && (posX >= NEXT_POS_X + 10 && posX <= NEXT_POS_X + 10 + NEXT_SIZE_X && posY >= NEXT_POS_Y + 43 && posY <= 43 + NEXT_POS_Y + NEXT_SIZE_Y))
				{
					// Step 3 shows two panels in turn: ENEMY then OBSTACLE. The second Next closes
					// them.
					m_nExplanationMode = EXPLANATION_OBSTACLE;
					break;
				}
				
				else if(m_nExplanationMode == EXPLANATION_OBSTACLE && (posX >= NEXT_POS_X + 10 && posX <= NEXT_POS_X + 10 + NEXT_SIZE_X && posY >= NEXT_POS_Y + 43 && posY <= 43 + NEXT_POS_Y + NEXT_SIZE_Y))
				{
					m_nExplanationMode = EXPLANATION_NONE;
					m_nStepMode = STEP_NONE;
				}
				break;
				
			case TUTORIALSTATE_END:
				if(nTimeCnt > 60 && (posX >= NEXT_POS_X + 10 && posX <= NEXT_POS_X + 10 + NEXT_SIZE_X && posY >= NEXT_POS_Y + 43 && posY <= 43 + NEXT_POS_Y + NEXT_SIZE_Y))
				{
					// Returns to selection only after the 60-frame end delay.
					m_main.changeGameState(PinponActivity.GAMESTATE_SELECT);
				}
				break;
			}
		}
		return true;
	}

	@Override
	protected boolean onMenuOpened(Menu menu) 
	{
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON1, Menu.NONE, "操作切り替え");
		menu.add(Menu.NONE, Const.ID_MENUITEM_BUTTON2, Menu.NONE, R.string.label_back);
		return true;
	}
	
	@Override
	protected boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		switch(item.getItemId())
		{
		case Const.ID_MENUITEM_BUTTON1:
			// The first menu item opens the dialog built by Dialog.createMoveSelectDialog.
			Dialog.createMoveSelectDialog(m_main);
			break;
		case Const.ID_MENUITEM_BUTTON2:
			m_main.changeGameState(PinponActivity.GAMESTATE_SELECT);
			break;
		}
		return true;
	}

	@Override
	protected boolean onBackKeyDown(PinponActivity main)
	{
		m_main.changeGameState(PinponActivity.GAMESTATE_SELECT);
		// Also sets the fade alpha step to 0.01 before the screen change.
		Fade.setAddAlpha(0.01f);
		return true;
	}
	
}
