package jp.brilavia.android.sakusaku.text;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a whole number from ten digit labels made once with the given paint.
 */
public class NumericSprite {
	private LabelMaker labelMaker;
	private final int[] labelId = new int[10];
	private int value;

	public void initialize(GL10 gl, Paint paint) {
		labelMaker = new LabelMaker(true, 512, 128);
		labelMaker.initialize(gl);
		labelMaker.beginAdding(gl);
		for (int i = 0; i < 10; i++) {
			labelId[i] = labelMaker.add(gl, String.valueOf(i), paint);
		}
		labelMaker.endAdding(gl);
	}

	public void shutdown(GL10 gl) {
		labelMaker.shutdown(gl);
	}

	public void setValue(int value) {
		this.value = value;
	}

	/** Draws the value's digits left to right from (x, y), the bottom left of the first. */
	public void draw(GL10 gl, float x, float y, float viewWidth, float viewHeight) {
		String digits = String.valueOf(value);
		labelMaker.beginDrawing(gl, viewWidth, viewHeight);
		for (int i = 0; i < digits.length(); i++) {
			int id = labelId[digits.charAt(i) - '0'];
			labelMaker.draw(gl, x, y, id);
			x += labelMaker.getWidth(id);
		}
		labelMaker.endDrawing(gl);
	}
}
