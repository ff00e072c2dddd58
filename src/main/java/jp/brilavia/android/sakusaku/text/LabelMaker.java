package jp.brilavia.android.sakusaku.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Draws text labels into one texture (the strike) and draws them from it. Labels are added
 * between beginAdding and endAdding, row by row from the top left, and drawn by their index
 * between beginDrawing and endDrawing, with the origin at the bottom left.
 */
public class LabelMaker {
	private final boolean fullColor;
	private final int strikeWidth;
	private final int strikeHeight;
	private int textureId = -1;
	private Bitmap bitmap;
	private Canvas canvas;
	// 次のラベルの書き込み位置
	private int u;
	private int v;
	private int lineHeight;
	private final ArrayList<Label> labels = new ArrayList<Label>();

	private static class Label {
		final int x, y, width, height;

		Label(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * @param fullColor		true: labels keep their paint colour, false: alpha only
	 * @param strikeWidth	texture width, a power of two
	 * @param strikeHeight	texture height, a power of two
	 */
	public LabelMaker(boolean fullColor, int strikeWidth, int strikeHeight) {
		this.fullColor = fullColor;
		this.strikeWidth = strikeWidth;
		this.strikeHeight = strikeHeight;
	}

	/** Creates the texture; call again after shutdown. */
	public void initialize(GL10 gl) {
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	/** Deletes the texture and forgets the labels. */
	public void shutdown(GL10 gl) {
		if (textureId != -1) {
			gl.glDeleteTextures(1, new int[] { textureId }, 0);
			textureId = -1;
		}
		labels.clear();
	}

	public void beginAdding(GL10 gl) {
		bitmap = Bitmap.createBitmap(strikeWidth, strikeHeight,
				fullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);
		canvas = new Canvas(bitmap);
		labels.clear();
		u = 0;
		v = 0;
		lineHeight = 0;
	}

	/**
	 * Measures the text with the paint and draws it into the strike.
	 * @return the label's index for draw, getWidth and getHeight
	 */
	public int add(GL10 gl, String text, Paint paint) {
		int ascent = (int)Math.ceil(-paint.ascent());
		int width = (int)Math.ceil(paint.measureText(text));
		int height = ascent + (int)Math.ceil(paint.descent());
		// 入りきらなければ次の行へ
		if (u + width > strikeWidth) {
			u = 0;
			v += lineHeight;
			lineHeight = 0;
		}
		if (u + width > strikeWidth || v + height > strikeHeight) {
			throw new IllegalArgumentException("Out of texture space: " + text);
		}
		canvas.drawText(text, u, v + ascent, paint);
		labels.add(new Label(u, v, width, height));
		u += width;
		lineHeight = Math.max(lineHeight, height);
		return labels.size() - 1;
	}

	/** Uploads the strike to the texture. */
	public void endAdding(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		bitmap = null;
		canvas = null;
	}

	public float getWidth(int labelID) {
		return labels.get(labelID).width;
	}

	public float getHeight(int labelID) {
		return labels.get(labelID).height;
	}

	/** Labels are drawn in pixels of a viewWidth x viewHeight view. */
	public void beginDrawing(GL10 gl, float viewWidth, float viewHeight) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
	}

	/** Draws a label with its bottom left corner at (x, y). */
	public void draw(GL10 gl, float x, float y, int labelID) {
		Label label = labels.get(labelID);
		// The strike's rows run downward, so the crop starts at the label's bottom row.
		int[] crop = { label.x, label.y + label.height, label.width, -label.height };
		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		((GL11Ext) gl).glDrawTexiOES((int)x, (int)y, 0, label.width, label.height);
	}

	public void endDrawing(GL10 gl) {
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
