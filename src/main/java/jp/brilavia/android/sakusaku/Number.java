package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

public class Number {
	/** テクスチャサイズ */
	public final static int TEXTURE_WIDTH = 64;
	public final static int TEXTURE_HEIGHT = 64;

	/** 数字のテクスチャ */
	public static int m_nTexId;
	
	/**
	 * 描画
	 * @param gl	描画されるためのコンテキストが含まれます
	 * @param x		X座標を指定する
	 * @param y		y座標を指定する
	 * @param value	表示する数値を指定する
	 */
	public static void draw(GL10 gl, float x, float y, int value) {
		// Draws value as decimal text, with a minus sign when negative, using glyph texture
		// Enemy.m_nTexIdText[6].
		TextDrawer.DrawTextAscii(gl,
				Enemy.m_nTexIdText[6],
				(int)x, (int)y, String.valueOf(value),
				1.0f, 1.0f);
	}
}
