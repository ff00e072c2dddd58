/*
 * Draws full-screen translucent overlays with OpenGL ES 1.0 and steps their alpha on each call: a
 * black fade, a red warning pulse whose speed and ceiling depend on Player.m_nLife, and a white
 * flash. Nearly all state is static, so every instance shares the colors, the quad buffer and the
 * single signed alpha step m_fAddAlpha, which update, fadeIn and fadeOut all read and flip.
 * initialize must run before any draw method, because it builds the vertex buffer they all read.
 * fadeIn hands over to fadeOut by setting m_bFadeOut and making the step negative, and fadeOut
 * clears both flags when it is done.
 */
package jp.brilavia.android.sakusaku;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Fade {

	/**
	 * Flags set by fadeIn and fadeOut: fadeIn turns m_bFadeIn off and m_bFadeOut on when the
	 * overlay reaches full alpha, and fadeOut clears both when alpha reaches zero.
	 */
	static public boolean m_bFadeIn;
	static public boolean m_bFadeOut;
	public int m_nFadeSpeed;

	// ﾌｪｲﾄﾞ関係
	static private float m_fFadeColorR,m_fFadeColorG,m_fFadeColorB,m_fFadeColorA;
	/**
	 * Warning-pulse color used by drawEmergency; update changes only its alpha.
	 */
	static private float m_fColorR,m_fColorG,m_fColorB,m_fColorA;	// 色の濃さ
	/**
	 * Signed alpha step shared by the warning pulse and the fade, so a pulse reversal also changes
	 * the direction of the next fade step.
	 */
	static private float m_fAddAlpha;
	/**
	 * White flash overlay; updateFlash moves its alpha between 0 and 1 by m_fAddFlash.
	 */
	static private float m_fFlashColorR,m_fFlashColorG,m_fFlashColorB,m_fFlashColorA;
	static private float m_fAddFlash;

	// 点
	static private FloatBuffer  squareBuff;	// 板ポリ
	/**
	 * Corners of a quad spanning -1 to 1 in x and y, ordered so a triangle strip of four vertices
	 * draws two triangles.
	 */
	static private float m_afVertices[] = {
		-1.0f, -1.0f,  0.0f,
		 1.0f, -1.0f,  0.0f,
		-1.0f,  1.0f,  0.0f,
		 1.0f,  1.0f,  0.0f
	};

	//============================================================
	//生成
	//============================================================
	public void initialize(){
		m_bFadeIn=false;
		m_bFadeOut=false;
		m_nFadeSpeed=0;
		// Positive at start, so the first fadeIn raises alpha.
		m_fAddAlpha=0.01f;
		// FloatBufferへの変換
		squareBuff = makeFloatBuffer(m_afVertices);

		//	初期化
		m_fColorR = 1.0f;
		m_fColorG = 0.0f;
		m_fColorB = 0.0f;
		m_fColorA = 0.0f;
		m_fFadeColorR = 0.0f;
		m_fFadeColorG = 0.0f;
		m_fFadeColorB = 0.0f;
		m_fFadeColorA = 0.0f;
		m_fFlashColorR = 1.0f;
		m_fFlashColorG = 1.0f;
		m_fFlashColorB = 1.0f;
		m_fFlashColorA = 0.0f;
		m_fAddFlash = 0.1f;
	}

	/**
	 * Resets the warning overlay to transparent red; m_fAddAlpha keeps its current value and sign.
	 */
	public void initEmergency(){
		//	初期化
		m_fColorR = 1.0f;
		m_fColorG = 0.0f;
		m_fColorB = 0.0f;
		m_fColorA = 0.0f;
	}

	//============================================================
	// 更新
	//============================================================
	public void update(){

		// Below 1000 life the pulse is fastest and darkest: it moves 0.06 per call up to 0.6, so
		// from 0 it peaks after about ten calls, then the step flips and alpha falls back to 0 at
		// the same rate.
		if( Player.m_nLife<1000 ){
			m_fColorA += m_fAddAlpha*6.0f;
			if( m_fColorA > 0.6f ){
				m_fColorA = 0.6f;
				m_fAddAlpha = -m_fAddAlpha;
			}
			if( m_fColorA < 0.0f ){
				m_fColorA = 0.0f;
				m_fAddAlpha = -m_fAddAlpha;
			}
		}else if( Player.m_nLife<3000 && Player.m_nLife>=1000 ){
			// From 1000 to 2999 life the pulse moves 0.04 per call with a 0.4 ceiling.
			m_fColorA += m_fAddAlpha*4.0f;
			if( m_fColorA > 0.4f ){
				m_fColorA = 0.4f;
				m_fAddAlpha = -m_fAddAlpha;
			}
			if( m_fColorA < 0.0f ){
				m_fColorA = 0.0f;
				m_fAddAlpha = -m_fAddAlpha;
			}
		}else if( Player.m_nLife<=4000 ){
			// From 3000 to 4000 life it moves 0.02 per call with a 0.2 ceiling; lower life values
			// were taken by the earlier branches.
			m_fColorA += m_fAddAlpha*2.0f;
			if( m_fColorA > 0.2f ){
				m_fColorA = 0.2f;
				m_fAddAlpha = -m_fAddAlpha;
			}
			if( m_fColorA < 0.0f ){
				m_fColorA = 0.0f;
				m_fAddAlpha = -m_fAddAlpha;
			}
		}else{	// +なら減らす、-なら0まで減らす
			// Above 4000 any visible pulse fades out at the unscaled step, about 0.01 per call,
			// and stops at 0; the step stays negative, and the next fadeIn reads it.
			if( m_fColorA > 0.0f ){
				if( m_fAddAlpha > 0.0f ){
					m_fAddAlpha = -m_fAddAlpha;
				}
				m_fColorA += m_fAddAlpha;
				if( m_fColorA <= 0.0f ){
					m_fColorA = 0.0f;
				}
			}
		}
	}

	//============================================================
	// 画像フラッシュ更新
	//============================================================
	static public boolean updateFlash(){
		// One flash cycle: alpha rises to 1, the step reverses, alpha falls below 0, is clamped,
		// and the step turns positive again. Only that return to 0 yields true, so with the
		// default 0.1 step from 0 a cycle ends after about twenty calls.
		m_fFlashColorA += m_fAddFlash;
		if( m_fFlashColorA > 1.0f ){
			m_fFlashColorA = 1.0f;
			if( m_fAddFlash>0.0f ){
				m_fAddFlash = -m_fAddFlash;		// 半転
			}
		}else if( m_fFlashColorA < 0.0f ){
			m_fFlashColorA = 0.0f;
			if( m_fAddFlash<0.0f ){
				m_fAddFlash = -m_fAddFlash;		// 半転
			}
			return true;
		}
		return false;
	}

	//============================================================
	// フェードインの更新
	//============================================================
	public boolean fadeIn(){
		boolean bState = false;
		// Four times the shared step: at 0.01 that is 0.04 per call, so full alpha from 0 takes
		// about 25 calls. A negative step lowers alpha instead, and below -1 alpha is reset to 0.
		m_fFadeColorA+=m_fAddAlpha*4;
		if(m_fFadeColorA<-1.0f){
			m_fFadeColorA=0;
		}
		if(m_fFadeColorA>1.0f){
			m_fFadeColorA=1.0f;
			m_bFadeIn=false;
			m_bFadeOut=true;	// フェードアウト
			// The negative step makes the following fadeOut calls lower alpha by 0.04 each.
			m_fAddAlpha=-0.01f;		// 半転
			bState = true;
		}
		return bState;
	}

	//============================================================
	// フェードアウトの更新
	//============================================================
	public boolean fadeOut(){
		boolean bState = false;
		// Ends only while the step is negative, as fadeIn leaves it; from 1 at -0.04 per call,
		// alpha drops below 0 after about 25 calls.
		m_fFadeColorA+=m_fAddAlpha*4;
		if( m_fFadeColorA < 0.0f ){
			m_fFadeColorA = 0.0f;
			// Restores the positive step so a later fadeIn rises again.
			m_fAddAlpha = 0.01f;		// 元に戻す
			m_bFadeIn = false;
			m_bFadeOut = false;
			bState = true;
		}
		return bState;
	}

	//-------------------------------------------------------------
	//  フェード板ポリの描画
	//-------------------------------------------------------------
	public void draw(GL10 gl) {
		//描画設定
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Source-alpha blending tints the scene by the overlay's alpha instead of replacing it.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

			// An identity modelview keeps the quad at its -1 to 1 vertex coordinates whatever
			// earlier transforms were set.
			gl.glLoadIdentity();

			gl.glPushMatrix();
			gl.glTranslatef(0.0f, 0.0f, 0.0f);
			gl.glRotatef(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			gl.glColor4f(m_fFadeColorR,m_fFadeColorG,m_fFadeColorB,m_fFadeColorA);

			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, squareBuff);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the same quad as draw, colored with the warning-pulse color.
	 */
	public void drawEmergency(GL10 gl) {
		//描画設定
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

			gl.glLoadIdentity();

			gl.glPushMatrix();
			gl.glTranslatef(0.0f, 0.0f, 0.0f);
			gl.glRotatef(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			gl.glColor4f(m_fColorR,m_fColorG,m_fColorB,m_fColorA);

			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, squareBuff);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
	}

	// フラッシュフェード
	static public void drawFlash(GL10 gl) {
		//描画設定
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Draws the same quad, colored with the flash color; as a static method it still depends
		// on initialize having built squareBuff.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

			gl.glLoadIdentity();

			gl.glPushMatrix();
			gl.glTranslatef(0.0f, 0.0f, 0.0f);
			gl.glRotatef(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			gl.glColor4f(m_fFlashColorR, m_fFlashColorG, m_fFlashColorB, m_fFlashColorA);

			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, squareBuff);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glPopMatrix();

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
	}

	//============================================================
	// FloatBufferへの変換
	//============================================================
	private FloatBuffer makeFloatBuffer(float [] arr) {
		// A direct buffer in native byte order, 4 bytes per float, which the OpenGL vertex pointer
		// can read.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());

		FloatBuffer fb	=	bb.asFloatBuffer();
		fb.put(arr);
		// Rewinds so OpenGL reads from the first vertex, not from the point after the last put.
		fb.position(0);

		return fb;
	}

	//============================================================
	// 色を設定
	//============================================================
	static public void setColor(float r, float g, float b, float a) {
		// Replaces the whole warning color; after this, update changes only its alpha.
		m_fColorR = r;
		m_fColorG = g;
		m_fColorB = b;
		m_fColorA = a;
	}
	//============================================================
	// 色を設定
	//============================================================
	static public void setFadeColor(float r, float g, float b, float a) {
		m_fFadeColorR = r;
		m_fFadeColorG = g;
		m_fFadeColorB = b;
		// The alpha set here is the level that fadeIn or fadeOut starts from.
		m_fFadeColorA = a;
	}
	//============================================================
	// フェーダーの色濃度設定
	//============================================================
	static public void setAddAlpha(float fAlpha) {
		// Sets the step shared by update, fadeIn and fadeOut; a negative value makes fadeIn lower
		// alpha.
		m_fAddAlpha = fAlpha;
	}
	//============================================================
	// フェーダーのフラッシュ色濃度取得
	//============================================================
	static public float getFlashAdd() {
		// Returns the current flash alpha, not the step m_fAddFlash.
		return m_fFlashColorA;
	}
	//============================================================
	// フェーダーのフラッシュ色濃度設定
	//============================================================
	static public void setFlashAdd(float Alpha,float AddAlpha) {
		// Sets the flash alpha and step together; the sign of the step decides whether updateFlash
		// first rises or falls.
		m_fFlashColorA = Alpha;
		m_fAddFlash = AddAlpha;
	}

}
