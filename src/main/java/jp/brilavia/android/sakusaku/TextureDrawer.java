/*
 * Draws textured quads for the game screens. drawTexture builds an origin-centered quad in 16.16
 * fixed point and draws it through the modelview matrix with translation, rotation and scale,
 * while the drawTextureExt overloads crop a texture region and blit it with glDrawTexiOES in
 * screen pixels. Each drawing method binds the texture to unit 0, enables alpha blending and
 * multiplies positions and sizes by GameBase.ratioWidth and ratioHeight, so callers pass
 * coordinates in design units.
 */
package jp.brilavia.android.sakusaku;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class TextureDrawer {

	/**
	 * GL pointer calls need a direct buffer in native byte order; 4 bytes per int, and position
	 * returns to 0 so GL reads from the start.
	 */
	public static IntBuffer makeIntBuffer(int[] vertices) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		IntBuffer ib = byteBuffer.asIntBuffer();
		ib.put(vertices);
		ib.position(0);
		return ib;
	}

	static void drawTexture(GL10 gl, int tex_id, float x, float y, int w, int h, float deg_x, float deg_y, float deg_z, float scale_x, float scale_y ){
		// One unit in GL_FIXED 16.16 format; w and h must stay below 32768 so fp*w fits in an int.
		final int fp = 65536;

		// Centered on the origin so rotation and scaling act about the quad's center; w = 100
		// gives x = ±50 units, ±3276800 raw.
		int [] VERTICES =  new int [] {
				-fp * w / 2,-fp * h / 2, 0,
				 fp * w / 2,-fp * h / 2, 0,
				-fp * w / 2, fp * h / 2, 0,
				 fp * w / 2, fp * h / 2, 0
			};
		// The bottom vertices take v = 1 and the top ones v = 0, flipping the image vertically.
		int [] TEXCOORDS2 =  new int [] {
		0,fp*1,
		fp*1,fp*1,
		0,0,
		fp*1,0
		};	
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, tex_id);		
        
        //GL setting
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glPushMatrix();

		gl.glTranslatef(x*GameBase.ratioWidth, y*GameBase.ratioHeight, 0);
		// GL applies these to the vertices in reverse: scale first, then x, y and z rotation, then
		// the move to (x, y).
		gl.glRotatef(deg_z, 0, 0, 1);
		gl.glRotatef(deg_y, 0, 1, 0);
		gl.glRotatef(deg_x, 1, 0, 0);
		gl.glScalef(scale_x*GameBase.ratioWidth, scale_y*GameBase.ratioHeight, 1);
		// 0x10000 is 1.0 in fixed point, so opaque white leaves texel colors unchanged.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		
		gl.glVertexPointer( 3, GL10.GL_FIXED, 0, makeIntBuffer(VERTICES));
		gl.glTexCoordPointer( 2, GL10.GL_FIXED, 0, makeIntBuffer(TEXCOORDS2));
						
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glPopMatrix();	

	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		
	   	gl.glDisable(GL10.GL_TEXTURE_2D);
	}

    static void drawTextureExt(GL10 gl,int tex_id,int x,int y,int w,int h,float scale_x, float scale_y){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, tex_id);		
        
        //GL setting
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glPushMatrix();

		gl.glTranslatef(0.375f, 0.375f, 0.0f); // テクセルとピクセルが1:1で対応するための半ピクセルシフト
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		
	    // テクスチャのクリッピング指定
		int[] crop2 = { 0, h , w, -h };

		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
				GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop2, 0);

		// 切り出したテクスチャを描画
		((GL11Ext) gl).glDrawTexiOES((int)(x * GameBase.ratioWidth),
				(int)(y * GameBase.ratioHeight), 0,
				(int)(w*scale_x * GameBase.ratioWidth),
				(int)(h*scale_y * GameBase.ratioHeight));
		gl.glPopMatrix();	

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Crops the whole widthTex by heightTex texture and stretches it to w by h; StartCount passes
	 * 200 by 100 for a 256 by 128 texture.
	 */
	static void drawTextureExt(GL10 gl,int tex_id, int x, int y, int w, int h,int widthTex, int heightTex, float scale_x, float scale_y){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, tex_id);		
        
        //GL setting
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glPushMatrix();		
		gl.glTranslatef(0.375f, 0.375f, 0.0f); // テクセルとピクセルが1:1で対応するための半ピクセルシフト
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		// テクスチャのクリッピング指定
		int[] crop2 = { 0, heightTex , widthTex, -heightTex };

		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop2, 0);

		// 切り出したテクスチャを描画
		((GL11Ext) gl).glDrawTexiOES((int)(x * GameBase.ratioWidth),
				(int)(y * GameBase.ratioHeight), 0,
				(int)(w*scale_x * GameBase.ratioWidth),
				(int)(h*scale_y * GameBase.ratioHeight));
		gl.glPopMatrix();	

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
	
	static void drawTextureExt(GL10 gl,int tex_id, int x, int y, int w, int h, int widthTex, int heightTex, float scale_x, float scale_y, float alpha ){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, tex_id);		
        
        //GL setting
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glPushMatrix();		
		gl.glTranslatef(0.375f, 0.375f, 0.0f); // テクセルとピクセルが1:1で対応するための半ピクセルシフト
		// Under the default modulate texture mode this color scales every texel's alpha, fading
		// the image.
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
		// テクスチャのクリッピング指定
		int[] crop2 = { 0, heightTex , widthTex, -heightTex };

		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop2, 0);

		// 切り出したテクスチャを描画
		((GL11Ext) gl).glDrawTexiOES((int)(x * GameBase.ratioWidth),
				(int)(y * GameBase.ratioHeight), 0,
				(int)(w*scale_x * GameBase.ratioWidth),
				(int)(h*scale_y * GameBase.ratioHeight));
		gl.glPopMatrix();	

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
	
}
