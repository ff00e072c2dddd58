/*
 * Keeps the running score and per-level best scores in static fields shared by every screen, and
 * draws the running score.
 */
package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class Score{
	//スコア番号テクスチャID
	public static int m_nTexId;
	//各モードのハイスコア
	public static int [] m_HighScore = new int [4];
	
	public static int m_nScore;
	
	//スコアテクスチャのサイズ
	public static final int TEXTURE_WIDTH = 64;
	public static final int TEXTURE_HEIGHT = 64;
	
	public Score(){
		m_nScore = 0;
		m_HighScore[0] = 0;
		m_HighScore[1] = 0;
		m_HighScore[2] = 0;
	}
	
	public void initialize(){
		m_nScore = 0;
		m_HighScore[0] = 0;
		m_HighScore[1] = 0;
		m_HighScore[2] = 0;
	}
	
	public void draw(GL10 gl){
		// Starts 16 units left of x 320 per digit, so a score of 120 starts at 272.
		Number.draw(gl, 320 - (16 * String.valueOf(m_nScore).length()), 450.0f, m_nScore);
	}
}
