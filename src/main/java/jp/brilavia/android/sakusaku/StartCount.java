/*
 * Runs the pre-game countdown: update advances a step counter every 22 frames and plays a cue on
 * each step, and draw shows the texture for the current step until the game starts.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class StartCount {
	public boolean m_bGameStart = false;
	public static int[]	m_nTexId	= new int[4];

	//カウント
	private int		m_nStartCnt		= 0;
	private int		m_nTimeCnt		= 0;
	public static final int CHANGE_TIME = 20;
	
	public static final int	COUNT_WIDTH = 200;									// 描画幅
	public static final int	COUNT_HEIGHT = 100;									// 描画高さ
	public static final int	TEXTURE_WIDTH	= 256;				      		// テクスチャ幅
	public static final int	TEXTURE_HEIGHT	= 128;			         	// テクスチャ高さ
	public static final int	COUNT_LEFT = 60;									// カウント文字左上Ｘ座標
	public static final int	COUNT_BOTTOM = 150;							    // カウント文字左下Ｙ座標

	public void initialize() {
		m_bGameStart = false;
		m_nStartCnt = 0;
		m_nTimeCnt = 0;
	}
	
	public void update(){
		// The count pauses during a fade-out; the first cue plays only when both counters are
		// zero, which happens only right after initialize.
		if(!m_bGameStart && !Fade.m_bFadeOut){
		if(!m_bGameStart){
			if(m_nStartCnt == 0 && m_nTimeCnt == 0)
				//カウントスタートのＳＥ
				PinponActivity.soundPlayer.playSE(R.raw.se_pin);
		}
			// The post-increment compares the old value, so the step changes when it reaches 21
			// and each step lasts 22 frames.
			if (m_nTimeCnt++ > CHANGE_TIME){
				//カウント変えるタイミング
				m_nTimeCnt = 0;
				if (++m_nStartCnt >= 4) {
					//カウントが3→2→1→Goを終えたらゲーム開始
					m_bGameStart = true;
				}
				if (!m_bGameStart){
					if (m_nStartCnt == 3) {
						//Goのカウントになった時のＳＥ
						PinponActivity.soundPlayer.playSE(R.raw.se_go);
					} else {
						//カウントアップのＳＥ
						PinponActivity.soundPlayer.playSE(R.raw.se_pin);
					}
				}
			}
		}
	}
	
	public void draw(GL10 gl){
		// スタートカウント描画
		if (!m_bGameStart) {
			// m_nStartCnt is 0 to 3 here, since reaching 4 sets m_bGameStart.
			TextureDrawer.drawTextureExt(gl, m_nTexId[m_nStartCnt], COUNT_LEFT, COUNT_BOTTOM, COUNT_WIDTH, COUNT_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT, 1.0f, 1.0f);
		}
	}

}
