/*
 * Keeps the player's run counters, a face state that can time out, and a two-frame animation, and
 * draws the HUD: life icons, a fire marker, the face, and right-aligned best and current scores.
 * Each frame, update advances distance, the state timer and the animation. setPlayerState starts a
 * timed state. draw reads the current values and static values from other classes.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class PlayerState {
	
	// Score
	public static int m_nPinpon;
	public static int m_nHouse;
	public static int m_nDistance;
	
	// State
	public static final int PLAYERSTATE_NORMAL	= 0;
	public static final int PLAYERSTATE_PINPON  = 1;
	public static final int PLAYERSTATE_HIT		= 2;
	/**
	 * Used as the index into m_nTexIdFace, so only 0 to 2 are valid.
	 */
	public int m_nPlayerState;
	
	public int m_nAnimeCnt;
	public int m_nAnimeTime;
	public int m_nTimeCnt;

	// Texture
	public static int[] m_nTexIdLife = new int[2];
	public static int  m_nTexIdBbs = -1;
	public static int[] m_nTexIdFire = new int[2];
	public static int[] m_nTexIdFace = new int[3];
	
	public PlayerState(){
		initialize();
	}
	
	protected void initialize(){
		m_nPinpon = 0;
		m_nHouse = 0;	
		m_nDistance = 0;
		
		m_nPlayerState = PLAYERSTATE_NORMAL;
		
		m_nAnimeCnt  = 0;
		m_nAnimeTime = 0;
		
		m_nTimeCnt = 0;
	}
	
	protected void update(){
		// update distance from speed
		m_nDistance += Player.m_fSpeed;
		if( m_nDistance >= 99999 ){ m_nDistance = 99999; }
		
		// time count
		if( m_nTimeCnt > 0 && --m_nTimeCnt <= 0 ){
			m_nPlayerState = PLAYERSTATE_NORMAL;
		}
		
		// animetion
		if( ++m_nAnimeTime > 5 ){
			m_nAnimeTime = 0;
			m_nAnimeCnt  = (m_nAnimeCnt+1)%2;
		}
	}
	
	protected void setPlayerState( int nState, int nTime ){
		m_nPlayerState	= nState;
		m_nTimeCnt		= nTime;
	}
	
	protected void draw( GL10 gl, int nLife ){
		// Draws (nLife+48)/1666+1 icons: nLife 1 gives 1 icon, 10000 gives 7. The fire x is
		// 36+nLife/10000*115, reaching 151 at 10000.
		if( nLife > 0 ){
			// Life Bar
			for( int nCnt = 0; nCnt < (int)((nLife+48)/1666.0f) + 1; nCnt++ ){
				TextureDrawer.drawTextureExt(
					gl, m_nTexIdLife[nCnt%2],
					40+nCnt*20, 440+nCnt%2*-4, 20, 20, 64, 32, 1.0f, 1.0f );
			}
			
			// Life Bar - fire
			TextureDrawer.drawTextureExt(
					gl, 
					m_nTexIdFire[m_nAnimeCnt], 
					36+(int)(nLife/10000.0f*(40+75)), 425, 45, 45, 32, 32, 1.0f, 1.0f );
		}
		
		// Player
		TextureDrawer.drawTextureExt(
				gl, m_nTexIdFace[m_nPlayerState],
				2, 432, 40, 40, 32, 32, 1.0f, 1.0f );
		

		
		// Best Score

		TextureDrawer.drawTextureExt(
				gl, Enemy.m_nTexIdBest,
				260-String.valueOf( Score.m_HighScore[GameView.nLevel]).length()*16-"：".length()*16, 461, 50, 15, 64, 32, 1.0f, 1.0f );
		
		// Digits are 16 px each and right-aligned at 310. For a high score of 1234, the digits
		// start at 246, the colon at 230 and the label at 180.
		TextDrawer.DrawText(
				gl, Enemy.m_nTexIdText[6], 
				310-String.valueOf( Score.m_HighScore[GameView.nLevel]).length()*16-"：".length()*16, 461, "：", 1.0f, 1.0f);
		

		TextDrawer.DrawTextAscii(
				gl, Enemy.m_nTexIdText[6], 
				310-String.valueOf( Score.m_HighScore[GameView.nLevel]).length()*16, 461, String.valueOf( Score.m_HighScore[GameView.nLevel] ), 1.0f,1.0f);
		
		
		// Score

		TextureDrawer.drawTextureExt(
				gl, Enemy.m_nTexIdScore,
			       (int)(260-String.valueOf( Score.m_nScore).length()*19.2f-"：".length()*19.2f), 439, 50, 15, 64, 32, 1.0f, 1.0f );

		// 19.2 px per character matches the 1.2 text scale (16*1.2).
		TextDrawer.DrawText(
				gl, Enemy.m_nTexIdText[6], 
				(int)(310-String.valueOf( Score.m_nScore).length()*19.2f-"：".length()*19.2f), 439, "：", 1.2f, 1.2f);


		TextDrawer.DrawTextAscii(
				gl, Enemy.m_nTexIdText[6], 
				(int)(310-String.valueOf( Score.m_nScore).length()*19.2f), 439, String.valueOf( Score.m_nScore ), 1.2f,1.2f);
	}
	
	
	
}
