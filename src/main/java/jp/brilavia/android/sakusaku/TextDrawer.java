/*
 * Draws strings from a glyph atlas texture with the OES draw-texture extension, one 32 by 32 texel
 * cell per character drawn at half size. For each character a Calc method turns its Shift_JIS
 * bytes into the cell's texel position, writing it into the shared static m_nPosX and m_nPosY, and
 * the Draw method then crops that cell and draws it at the next pen position scaled by the
 * GameBase ratios.
 */
package jp.brilavia.android.sakusaku;

import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class TextDrawer {

	public static int m_nTexId;
	private static int m_nPosX = 16;
	private static int m_nPosY = 16;
	
	public final static int ASCII_BASE = 0x30;
	/**
	 * Cast to byte so the constant is negative, matching the signed bytes returned by getBytes.
	 */
	public final static int HIRAGANA = (byte) 0x82;	//ひらがな
	public final static int HIRAGANA_BASE = 0x9F;
	public final static int KATAKANA = (byte) 0x83;	//カタカナ
	public final static int KATAKANA_BASE_1 = 0x40;
	public final static int KATAKANA_BASE_2 = 0x71;
	public final static int TOKUSYU = (byte) 0x81;		//テープ区切り文字
	public final static int TEXT_WIDTH = 32;
	public final static int TEXT_HEIGHT = 32;

	public static void DrawTextAscii(GL10 gl,int tex_id,int x,int y,String str,float dx, float dy){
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
	
		// Each glyph advances the pen by 16*dx design units and is drawn 16*dx by 16*dy, half the
		// atlas cell, before ratio scaling.
		for( int cnt = 0; cnt < str.length(); cnt++)
        {
			CalcTextPosAscii(str, cnt);
			// A negative crop height reads the cell's rows in reverse order.
			int[] crop2 = { m_nPosX, m_nPosY , 32, -32 };

			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
					GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop2, 0);

			// 切り出したテクスチャを描画
			((GL11Ext) gl).glDrawTexiOES((int)((x + cnt*16*dx) * GameBase.ratioWidth),
					(int)(y * GameBase.ratioHeight),
					0,
					(int)(TEXT_WIDTH/2 * GameBase.ratioWidth*dx),
					(int)(TEXT_HEIGHT/2 * GameBase.ratioHeight*dy));
        }
		gl.glPopMatrix();	

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

    public static void DrawText(GL10 gl,int tex_id,int x,int y,String str,float dx, float dy){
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
	
		for( int cnt = 0; cnt < str.length(); cnt++)
        {
			CalcTextPos(str, cnt);
			int[] crop2 = { m_nPosX, m_nPosY , TEXT_WIDTH, -TEXT_HEIGHT };

			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
					GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop2, 0);

			// 切り出したテクスチャを描画
			((GL11Ext) gl).glDrawTexiOES((int)((x + TEXT_WIDTH/2 * dx * cnt) * GameBase.ratioWidth),
					(int)(y * GameBase.ratioHeight),
					0,
					(int)(TEXT_WIDTH/2 * GameBase.ratioWidth*dx),
					(int)(TEXT_HEIGHT/2 * GameBase.ratioHeight*dy));
        }
		gl.glPopMatrix();	

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
    
  	/**
  	 * Uses only the byte at index cnt, so every character must encode to one byte; for '5' (0x35)
  	 * the offset 5 gives column 5, row 1, so texel x 160 and y 32 + 13*32 = 448.
  	 */
  	public static void CalcTextPosAscii(String str,int cnt){
		try {
			byte [] text = str.getBytes("Shift_JIS");
			int cnt1 = text[cnt];

			switch(ASCII_BASE){
			case 0x30:
				int x = (cnt1 - ASCII_BASE)% 16;
				int y = (cnt1 - ASCII_BASE )/ 16 +1;
				m_nPosX = x * TEXT_WIDTH;
				m_nPosY = y * TEXT_HEIGHT + TEXT_HEIGHT*13;
				break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the two bytes at cnt*2, so every character must encode to two bytes; the lead byte
	 * picks the atlas block, the trail byte the cell, and a pair matching no branch leaves the
	 * previous cell in place.
	 */
	public static void CalcTextPos(String str, int cnt ){
		try {
			byte [] text = str.getBytes("Shift_JIS");			

			//日本語　変換　前半が＋0　後半が+256
			int cnt1 = text[cnt*2];
			int cnt2 = text[cnt*2+1 ];

			if(cnt1 == HIRAGANA){
				m_nPosY = 0;
				// Trail bytes here are 0x80 or more and so negative as Java bytes; adding 256
				// restores them, e.g. 0xA0 reads as -96, becomes 160, offset 1 from 0x9F, giving
				// texel (32, 32).
				cnt2 = cnt2 + 256;
				int x = (cnt2 - HIRAGANA_BASE)% 16;
				int y = (cnt2 - HIRAGANA_BASE)/ 16 +1 ;
				m_nPosX = x * TEXT_WIDTH;
				m_nPosY = y * TEXT_HEIGHT;
			} else if(cnt1 == KATAKANA) {
				// Trail bytes below 0x80 use the block six rows down; e.g. 0x50 gives offset 16,
				// column 0 row 2, texel y 64 + 192 = 256.
				if(cnt2 > 0) {
					int x = (cnt2 - KATAKANA_BASE_1)% 16;
					int y = (cnt2 - KATAKANA_BASE_1)/ 16 +1;
					m_nPosX = x * TEXT_WIDTH;
					m_nPosY = y * TEXT_HEIGHT+ TEXT_HEIGHT*6;
				} else if (cnt2 < 0){
					cnt2 = cnt2 + 256;
					int x = (cnt2 - KATAKANA_BASE_2)% 16;
					int y = (cnt2 - KATAKANA_BASE_2)/ 16 + 1;
					m_nPosX = x * TEXT_WIDTH;
					m_nPosY = y * TEXT_HEIGHT+ TEXT_HEIGHT*9;
				}
			} else if(cnt1 == TOKUSYU) {
				switch(cnt2)
				{
				case 0x46:
					m_nPosX = 192;
					m_nPosY	= 416;
					break;
				case 0x5b:
					m_nPosX = 64;
					m_nPosY = 416;
					break;
				}
			}			

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
