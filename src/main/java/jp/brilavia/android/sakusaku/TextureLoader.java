/*
 * Decodes drawable resources into OpenGL ES 1.x textures and stores each generated texture name in
 * static fields and arrays of the game's other classes, which later bind those names when drawing.
 * loadTextureAll makes one loadTexture call per slot. Each loadTexture call generates a name,
 * binds it, sets filtering, wrapping and the texture environment, decodes the resource into a
 * Bitmap, uploads it and frees the Bitmap. Every call issues GL commands through the given GL10,
 * so both methods need a current GL context, and the target arrays must already exist with enough
 * length before loadTextureAll runs.
 */
package jp.brilavia.android.sakusaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds no state of its own; both methods are static and package-private, so callers in this
 * package reach them through the class name.
 */
public class TextureLoader {
	
	/**
	 * load textures
	 */
	static boolean loadTextureAll(GL10 gl, Context context)
	{
		// Each loadTexture call uploads its own copy, so a resource listed in several slots, such
		// as shadow64x64_2, sound, go1 or g3, takes one GPU texture per slot rather than sharing
		// one name.
		Bg.m_nTexIdChange[0] = loadTexture(gl, context, R.drawable.humikiri);
		Bg.m_nTexIdChange[1] = loadTexture(gl, context, R.drawable.s_hasi);
		
		// Twelve background slots, indexes 0 to 11, are filled in order; the owning array needs a
		// length of at least 12 for these writes to succeed.
		Bg.m_nTexId[0] = loadTexture(gl, context, R.drawable.stage1_bg1);
		Bg.m_nTexId[1] = loadTexture(gl, context, R.drawable.stage1_bg2);
		Bg.m_nTexId[2] = loadTexture(gl, context, R.drawable.stage2_bg1);
		Bg.m_nTexId[3] = loadTexture(gl, context, R.drawable.stage2_bg2);
		Bg.m_nTexId[4] = loadTexture(gl, context, R.drawable.stage3_bg1);
		Bg.m_nTexId[5] = loadTexture(gl, context, R.drawable.stage3_bg2);
		Bg.m_nTexId[6] = loadTexture(gl, context, R.drawable.s_bg_1_1);
		Bg.m_nTexId[7] = loadTexture(gl, context, R.drawable.s_bg_1_2);
		Bg.m_nTexId[8] = loadTexture(gl, context, R.drawable.s_bg_2_1);
		Bg.m_nTexId[9] = loadTexture(gl, context, R.drawable.s_bg_2_2);
		Bg.m_nTexId[10] = loadTexture(gl, context, R.drawable.s_bg_3_1);
		Bg.m_nTexId[11] = loadTexture(gl, context, R.drawable.s_bg_3_2);

		// Slot order does not follow the resource numbering: index 0 gets boy_2 and index 1 gets
		// boy_1, so code indexing m_nTexId sees boy_2 first. The m_nTexSpId writes below keep the
		// same 2, 1, 3 order.
		Player.m_nTexId[0] = loadTexture(gl, context, R.drawable.boy_2);
		Player.m_nTexId[1] = loadTexture(gl, context, R.drawable.boy_1);	
		Player.m_nTexId[2] = loadTexture(gl, context, R.drawable.boy_3);
		Player.m_nTexIdHit = loadTexture(gl, context, R.drawable.shock);				
		Player.m_nTexSpId[0] = loadTexture(gl, context, R.drawable.s_boy_2);
		Player.m_nTexSpId[1] = loadTexture(gl, context, R.drawable.s_boy_1);	
		Player.m_nTexSpId[2] = loadTexture(gl, context, R.drawable.s_boy_3);
		
		Player.m_nTexIdCombo[0] = loadTexture(gl, context, R.drawable.hit1);
		Player.m_nTexIdCombo[1] = loadTexture(gl, context, R.drawable.hit2);				
		Player.m_nTexIdCombo[2] = loadTexture(gl, context, R.drawable.hit3);

		Player.m_nTexIdBonusText[0] = loadTexture(gl, context, R.drawable.bonus_1);
		Player.m_nTexIdBonusText[1] = loadTexture(gl, context, R.drawable.bonus_2);
		// The first index selects one of three bonus images and the second picks between its two
		// variants, _1 at 0 and _2 at 1; for example m_nTexIdBonus[1][1] holds bonus_3000_2.
		Player.m_nTexIdBonus[0][0] = loadTexture(gl, context, R.drawable.bonus_1000_1);
		Player.m_nTexIdBonus[0][1] = loadTexture(gl, context, R.drawable.bonus_1000_2);
		Player.m_nTexIdBonus[1][0] = loadTexture(gl, context, R.drawable.bonus_3000_1);
		Player.m_nTexIdBonus[1][1] = loadTexture(gl, context, R.drawable.bonus_3000_2);
		Player.m_nTexIdBonus[2][0] = loadTexture(gl, context, R.drawable.bonus_5000_1);
		Player.m_nTexIdBonus[2][1] = loadTexture(gl, context, R.drawable.bonus_5000_2);
		
		// Each enemy row has four frames in which frames 0 and 2 hold the same image and frames 1
		// and 3 hold others, so stepping through 0, 1, 2, 3 returns to the base image between the
		// alternate poses; row 6 below instead repeats kai_1 at both frames 1 and 3.
		Enemy.m_nTexId[0][0] = loadTexture(gl, context, R.drawable.g3);
		Enemy.m_nTexId[0][1] = loadTexture(gl, context, R.drawable.g3_1);
		Enemy.m_nTexId[0][2] = loadTexture(gl, context, R.drawable.g3);
		Enemy.m_nTexId[0][3] = loadTexture(gl, context, R.drawable.g3_2);

		Enemy.m_nTexId[1][0] = loadTexture(gl, context, R.drawable.bba);
		Enemy.m_nTexId[1][1] = loadTexture(gl, context, R.drawable.bba_1);
		Enemy.m_nTexId[1][2] = loadTexture(gl, context, R.drawable.bba);
		Enemy.m_nTexId[1][3] = loadTexture(gl, context, R.drawable.bba_2);

		// Rows are written out of numeric order, 3 before 2, and 6 after 4 and 5; only the index
		// decides which slot a texture lands in, not the order of the lines.
		Enemy.m_nTexId[3][0] = loadTexture(gl, context, R.drawable.sis_0);
		Enemy.m_nTexId[3][1] = loadTexture(gl, context, R.drawable.sis_1);
		Enemy.m_nTexId[3][2] = loadTexture(gl, context, R.drawable.sis_0);
		Enemy.m_nTexId[3][3] = loadTexture(gl, context, R.drawable.sis_2);

		Enemy.m_nTexId[2][0] = loadTexture(gl, context, R.drawable.bro_0);
		Enemy.m_nTexId[2][1] = loadTexture(gl, context, R.drawable.bro_1);
		Enemy.m_nTexId[2][2] = loadTexture(gl, context, R.drawable.bro_0);
		Enemy.m_nTexId[2][3] = loadTexture(gl, context, R.drawable.bro_2);

		Enemy.m_nTexId[4][0] = loadTexture(gl, context, R.drawable.sakana_1);
		Enemy.m_nTexId[4][1] = loadTexture(gl, context, R.drawable.sakana_2);
		Enemy.m_nTexId[4][2] = loadTexture(gl, context, R.drawable.sakana_1);
		Enemy.m_nTexId[4][3] = loadTexture(gl, context, R.drawable.sakana_3);

		Enemy.m_nTexId[5][0] = loadTexture(gl, context, R.drawable.yaoya_1);
		Enemy.m_nTexId[5][1] = loadTexture(gl, context, R.drawable.yaoya_2);
		Enemy.m_nTexId[5][2] = loadTexture(gl, context, R.drawable.yaoya_1);
		Enemy.m_nTexId[5][3] = loadTexture(gl, context, R.drawable.yaoya_3);
		
		Enemy.m_nTexId[6][0] = loadTexture(gl, context, R.drawable.kai_0);
		Enemy.m_nTexId[6][1] = loadTexture(gl, context, R.drawable.kai_1);
		Enemy.m_nTexId[6][2] = loadTexture(gl, context, R.drawable.kai_0);
		Enemy.m_nTexId[6][3] = loadTexture(gl, context, R.drawable.kai_1);
		
		// m_nTexIdIkari holds one image per enemy row, keyed by the same index as m_nTexId;
		// indexes 0 to 6 are set here and 7 to 14 further down, so every row from 0 to 14 gets
		// one.
		Enemy.m_nTexIdIkari[0] = loadTexture(gl, context, R.drawable.gigi_ikari);
		Enemy.m_nTexIdIkari[1] = loadTexture(gl, context, R.drawable.bba_ikari);
		Enemy.m_nTexIdIkari[3] = loadTexture(gl, context, R.drawable.monpy);
		Enemy.m_nTexIdIkari[2] = loadTexture(gl, context, R.drawable.bro_ikari);
		Enemy.m_nTexIdIkari[6] = loadTexture(gl, context, R.drawable.kaisya_ikari);
		Enemy.m_nTexIdIkari[4] = loadTexture(gl, context, R.drawable.sakana_ikari);
		Enemy.m_nTexIdIkari[5] = loadTexture(gl, context, R.drawable.yaoya_ikari);

		Enemy.m_nTexId[7][0] = loadTexture(gl, context, R.drawable.s_zizi);
		Enemy.m_nTexId[7][1] = loadTexture(gl, context, R.drawable.s_zizi_1);
		Enemy.m_nTexId[7][2] = loadTexture(gl, context, R.drawable.s_zizi);
		Enemy.m_nTexId[7][3] = loadTexture(gl, context, R.drawable.s_zizi_2);
		
		Enemy.m_nTexId[8][0] = loadTexture(gl, context, R.drawable.s_maro);
		Enemy.m_nTexId[8][1] = loadTexture(gl, context, R.drawable.s_maro_1);
		Enemy.m_nTexId[8][2] = loadTexture(gl, context, R.drawable.s_maro);
		Enemy.m_nTexId[8][3] = loadTexture(gl, context, R.drawable.s_maro_2);
		
		Enemy.m_nTexId[10][0] = loadTexture(gl, context, R.drawable.s_oi);
		Enemy.m_nTexId[10][1] = loadTexture(gl, context, R.drawable.s_oi_1);
		Enemy.m_nTexId[10][2] = loadTexture(gl, context, R.drawable.s_oi);
		Enemy.m_nTexId[10][3] = loadTexture(gl, context, R.drawable.s_oi_2);
		
		Enemy.m_nTexId[9][0] = loadTexture(gl, context, R.drawable.s_zyu);
		Enemy.m_nTexId[9][1] = loadTexture(gl, context, R.drawable.s_zyu_1);
		Enemy.m_nTexId[9][2] = loadTexture(gl, context, R.drawable.s_zyu);
		Enemy.m_nTexId[9][3] = loadTexture(gl, context, R.drawable.s_zyu_2);
		
		Enemy.m_nTexId[11][0] = loadTexture(gl, context, R.drawable.s_mito);
		Enemy.m_nTexId[11][1] = loadTexture(gl, context, R.drawable.s_mito_1);
		Enemy.m_nTexId[11][2] = loadTexture(gl, context, R.drawable.s_mito);
		Enemy.m_nTexId[11][3] = loadTexture(gl, context, R.drawable.s_mito_2);
		
		Enemy.m_nTexId[12][0] = loadTexture(gl, context, R.drawable.s_kuno);
		Enemy.m_nTexId[12][1] = loadTexture(gl, context, R.drawable.s_kuno_1);
		Enemy.m_nTexId[12][2] = loadTexture(gl, context, R.drawable.s_kuno);
		Enemy.m_nTexId[12][3] = loadTexture(gl, context, R.drawable.s_kuno_2);
		
		Enemy.m_nTexId[13][0] = loadTexture(gl, context, R.drawable.s_hikyaku);
		Enemy.m_nTexId[13][1] = loadTexture(gl, context, R.drawable.s_hikyaku_1);
		Enemy.m_nTexId[13][2] = loadTexture(gl, context, R.drawable.s_hikyaku);
		Enemy.m_nTexId[13][3] = loadTexture(gl, context, R.drawable.s_hikyaku_2);
		
		// Row 14 repeats the four s_kuno frames of row 12, each as a separate texture upload.
		Enemy.m_nTexId[14][0] = loadTexture(gl, context, R.drawable.s_kuno);
		Enemy.m_nTexId[14][1] = loadTexture(gl, context, R.drawable.s_kuno_1);
		Enemy.m_nTexId[14][2] = loadTexture(gl, context, R.drawable.s_kuno);
		Enemy.m_nTexId[14][3] = loadTexture(gl, context, R.drawable.s_kuno_2);
		
		// Row 7 reuses gigi_ikari, the same image as row 0, as another separate upload.
		Enemy.m_nTexIdIkari[7] = loadTexture(gl, context, R.drawable.gigi_ikari);
		Enemy.m_nTexIdIkari[8] = loadTexture(gl, context, R.drawable.s_4);
		Enemy.m_nTexIdIkari[10] = loadTexture(gl, context, R.drawable.s_2);
		Enemy.m_nTexIdIkari[9] = loadTexture(gl, context, R.drawable.s_6);
		Enemy.m_nTexIdIkari[13] = loadTexture(gl, context, R.drawable.s_1);
		Enemy.m_nTexIdIkari[11] = loadTexture(gl, context, R.drawable.s_5);
		Enemy.m_nTexIdIkari[12] = loadTexture(gl, context, R.drawable.s_7);
		Enemy.m_nTexIdIkari[14] = loadTexture(gl, context, R.drawable.s_7_2);
		
		Enemy.m_nTexIdMark[0] = loadTexture(gl, context, R.drawable.mark1);
		Enemy.m_nTexIdMark[1] = loadTexture(gl, context, R.drawable.mark2);
		
		Enemy.m_nTexIdText[0] = loadTexture(gl, context, R.drawable.text0_ko);
		Enemy.m_nTexIdText[1] = loadTexture(gl, context, R.drawable.text0_ri);

		Enemy.m_nTexIdText[2] = loadTexture(gl, context, R.drawable.text0_lya);
		Enemy.m_nTexIdText[3] = loadTexture(gl, context, R.drawable.text0_hiifun);

		Enemy.m_nTexIdText[4] = loadTexture(gl, context, R.drawable.text0_bikkuri);
		Enemy.m_nTexIdText[5] = loadTexture(gl, context, R.drawable.text0_ra);
		Enemy.m_nTexIdText[6] = loadTexture(gl, context, R.drawable.text_jp);

		Enemy.m_nTexIdBest = loadTexture(gl, context, R.drawable.best);
		Enemy.m_nTexIdScore = loadTexture(gl, context, R.drawable.score);

		// Obstacle rows use up to three frames. Row 0 loads c_cone into all three, so any frame
		// index draws the same cone. Single-frame rows such as 14 set only index 0 and leave their
		// other entries as the owning class set them.
		Obstacle.m_nTexId[0][0] = loadTexture(gl, context, R.drawable.c_cone);
		Obstacle.m_nTexId[0][1] = loadTexture(gl, context, R.drawable.c_cone);
		Obstacle.m_nTexId[0][2] = loadTexture(gl, context, R.drawable.c_cone);

		// dog2, dog3 and dog fill frames 0, 1 and 2 in that order.
		Obstacle.m_nTexId[3][0] = loadTexture(gl, context, R.drawable.dog2);
		Obstacle.m_nTexId[3][1] = loadTexture(gl, context, R.drawable.dog3);
		Obstacle.m_nTexId[3][2] = loadTexture(gl, context, R.drawable.dog);

		Obstacle.m_nTexId[4][0] = loadTexture(gl, context, R.drawable.ziten);
		Obstacle.m_nTexId[4][1] = loadTexture(gl, context, R.drawable.ziten2);

		Obstacle.m_nTexId[14][0] = loadTexture(gl, context, R.drawable.ball);

		Obstacle.m_nTexId[15][0] = loadTexture(gl, context, R.drawable.gigi1);
		Obstacle.m_nTexId[15][1] = loadTexture(gl, context, R.drawable.gigi2);
		Obstacle.m_nTexId[15][2] = loadTexture(gl, context, R.drawable.gigi3);

		Obstacle.m_nTexId[16][0] = loadTexture(gl, context, R.drawable.kai_3);
		Obstacle.m_nTexId[16][1] = loadTexture(gl, context, R.drawable.kai_4);
		Obstacle.m_nTexId[16][2] = loadTexture(gl, context, R.drawable.kai_5);
		
		// Rows 27 and 28 are filled before rows 17 to 26; each row from 0 to 28 receives at least
		// its frame 0 somewhere in this method.
		Obstacle.m_nTexId[27][0] = loadTexture(gl, context, R.drawable.s_inrou);
		Obstacle.m_nTexId[28][0] = loadTexture(gl, context, R.drawable.s_syuri);
		
		Obstacle.m_nTexId[17][0] = loadTexture(gl, context, R.drawable.sake_bin);
		Obstacle.m_nTexId[18][0] = loadTexture(gl, context, R.drawable.fish);
		Obstacle.m_nTexId[19][0] = loadTexture(gl, context, R.drawable.dai_kon);
		Obstacle.m_nTexId[1][0] = loadTexture(gl, context, R.drawable.cat_w_1);
		Obstacle.m_nTexId[1][1] = loadTexture(gl, context, R.drawable.cat_w_2);
		Obstacle.m_nTexId[1][2] = loadTexture(gl, context, R.drawable.cat_w_3);
		Obstacle.m_nTexId[2][0] = loadTexture(gl, context, R.drawable.cat_b_1);
		Obstacle.m_nTexId[2][1] = loadTexture(gl, context, R.drawable.cat_b_2);
		Obstacle.m_nTexId[2][2] = loadTexture(gl, context, R.drawable.cat_b_3);
		Obstacle.m_nTexId[5][0] = loadTexture(gl, context, R.drawable.mizu);
		Obstacle.m_nTexId[7][0] = loadTexture(gl, context, R.drawable.hachi_1);
		Obstacle.m_nTexId[7][1] = loadTexture(gl, context, R.drawable.hachi_2);
		Obstacle.m_nTexId[6][0] = loadTexture(gl, context, R.drawable.hachi_su);
		Obstacle.m_nTexId[8][0] = loadTexture(gl, context, R.drawable.karasu_1);
		Obstacle.m_nTexId[8][1] = loadTexture(gl, context, R.drawable.karasu_2);
		Obstacle.m_nTexId[9][0] = loadTexture(gl, context, R.drawable.tori_fun);
		Obstacle.m_nTexId[10][0] = loadTexture(gl, context, R.drawable.itto_kan);
		Obstacle.m_nTexId[11][0] = loadTexture(gl, context, R.drawable.abura);
		Obstacle.m_nTexId[12][0] = loadTexture(gl, context, R.drawable.gomi_1);
		Obstacle.m_nTexId[12][1] = loadTexture(gl, context, R.drawable.gomi_2);
		Obstacle.m_nTexId[13][0] = loadTexture(gl, context, R.drawable.banana);
		
		Obstacle.m_nTexId[20][0] = loadTexture(gl, context, R.drawable.s_uma_1);
		Obstacle.m_nTexId[20][1] = loadTexture(gl, context, R.drawable.s_uma_2);
		
		Obstacle.m_nTexId[21][0] = loadTexture(gl, context, R.drawable.s_tubo);

		Obstacle.m_nTexId[22][0] = loadTexture(gl, context, R.drawable.s_oke3);
		Obstacle.m_nTexId[22][1] = loadTexture(gl, context, R.drawable.s_oke3_2);
		Obstacle.m_nTexId[23][0] = loadTexture(gl, context, R.drawable.s_oke);
		Obstacle.m_nTexId[24][0] = loadTexture(gl, context, R.drawable.mari);

		Obstacle.m_nTexId[25][0] = loadTexture(gl, context, R.drawable.s_zizi2_1);
		Obstacle.m_nTexId[25][1] = loadTexture(gl, context, R.drawable.s_zizi2_2);
		Obstacle.m_nTexId[25][2] = loadTexture(gl, context, R.drawable.s_zizi2_3);	
		Obstacle.m_nTexId[26][0] = loadTexture(gl, context, R.drawable.s_hikyaku2);
		Obstacle.m_nTexId[26][1] = loadTexture(gl, context, R.drawable.s_hikyaku2_2);
		Obstacle.m_nTexId[26][2] = loadTexture(gl, context, R.drawable.s_hikyaku2_3);	
		
		// Slot 0 decodes the same shadow64x64_2 resource that ActorBase.m_nTexIdShadow loads
		// further down, yet gets its own texture name.
		Obstacle.m_nTexIdShadow[0] = loadTexture(gl, context, R.drawable.shadow64x64_2);
		Obstacle.m_nTexIdShadow[1] = loadTexture(gl, context, R.drawable.hachi_shadow);
		
		// Both slots receive ya_shirushi, so indexing with 0 or 1 draws the same image.
		Obstacle.m_nTexIdBall[0] = loadTexture(gl, context, R.drawable.ya_shirushi);
		Obstacle.m_nTexIdBall[1] = loadTexture(gl, context, R.drawable.ya_shirushi);
		
		Interphone.m_nTexId[0] = loadTexture(gl, context, R.drawable.inter);
		Interphone.m_nTexId[1] = loadTexture(gl, context, R.drawable.inter2);
		
		PlayerState.m_nTexIdLife[0] = loadTexture(gl, context, R.drawable.fuse_left);
		PlayerState.m_nTexIdLife[1] = loadTexture(gl, context, R.drawable.fuse_right);
		PlayerState.m_nTexIdFire[0] = loadTexture(gl, context, R.drawable.fire);
		PlayerState.m_nTexIdFire[1] = loadTexture(gl, context, R.drawable.fire2);
		
		// Face indexes 0 to 2 match the face_0 to face_2 suffixes, so a face index selects its
		// image directly.
		PlayerState.m_nTexIdFace[0] = loadTexture(gl, context, R.drawable.face_0);
		PlayerState.m_nTexIdFace[1] = loadTexture(gl, context, R.drawable.face_1);
		PlayerState.m_nTexIdFace[2] = loadTexture(gl, context, R.drawable.face_2);
		
		ActorBase.m_nTexIdShadow = loadTexture(gl, context, R.drawable.shadow64x64_2);
		
		Explosion.m_nTexId = loadTexture(gl, context, R.drawable.bomb);
		
		TitleView.m_nTexIdLogo = loadTexture(gl, context, R.drawable.title);
		TitleView.m_nTexIdBg = loadTexture(gl, context, R.drawable.titllebg1);
		TitleView.m_nTexIdName[0] = loadTexture(gl, context, R.drawable.name000);
		TitleView.m_nTexIdName[1] = loadTexture(gl, context, R.drawable.name001);
		TitleView.m_nTexIdName[2] = loadTexture(gl, context, R.drawable.name002);
		TitleView.m_nTexIdName[3] = loadTexture(gl, context, R.drawable.name003);
			
		TitleView.m_nTexIdIcon[0] = loadTexture(gl, context, R.drawable.title_icon1);
		TitleView.m_nTexIdIcon[1] = loadTexture(gl, context, R.drawable.title_icon2);
		// sound and sound_no are loaded again for GameView at the end, giving the title screen and
		// the game screen separate names for identical images.
		TitleView.m_nSoundOnTexId = loadTexture(gl, context, R.drawable.sound);
		TitleView.m_nSoundOffTexId = loadTexture(gl, context, R.drawable.sound_no);
		
		SelectView.m_nTexIdBg = loadTexture(gl, context, R.drawable.stage_bg);
		SelectView.m_nTexIdInter = loadTexture(gl, context, R.drawable.inter3);
		SelectView.m_nTexIdPlate[0] = loadTexture(gl, context, R.drawable.plate0);
		SelectView.m_nTexIdPlate[1] = loadTexture(gl, context, R.drawable.plate);
		
		// Mode slot 0 holds how_to_play, slots 1 to 3 hold easy, normal and difficult, and slot 4
		// holds bat_text.
		SelectView.m_nTexIdMode[0] = loadTexture(gl, context, R.drawable.how_to_play);
		SelectView.m_nTexIdMode[1] = loadTexture(gl, context, R.drawable.easy);
		SelectView.m_nTexIdMode[2] = loadTexture(gl, context, R.drawable.normal);
		SelectView.m_nTexIdMode[3] = loadTexture(gl, context, R.drawable.difficult);
		SelectView.m_nTexIdMode[4] = loadTexture(gl, context, R.drawable.bat_text);
		
		// go1 here and StartCount.m_nTexId[3] below decode the same resource into two textures.
		SelectView.m_nTexIdGo[0] = loadTexture(gl, context, R.drawable.go1);
		SelectView.m_nTexIdGo[1] = loadTexture(gl, context, R.drawable.go2);
		
		// Background indexes 0, 1 and 3 to 9 are filled; index 2 is not written by this method and
		// keeps whatever its owning class put there.
		ResultView.m_nTexIdBg[0] = loadTexture(gl, context, R.drawable.spotright);
		ResultView.m_nTexIdBg[1] = loadTexture(gl, context, R.drawable.spotright2);
		ResultView.m_nTexIdBg[3] = loadTexture(gl, context, R.drawable.highscore_bg1);
		ResultView.m_nTexIdBg[4] = loadTexture(gl, context, R.drawable.highscore_bg2);
		ResultView.m_nTexIdBg[5] = loadTexture(gl, context, R.drawable.highscore_blue);
		ResultView.m_nTexIdBg[6] = loadTexture(gl, context, R.drawable.highscore_red);
		ResultView.m_nTexIdBg[7] = loadTexture(gl, context, R.drawable.highscore_yellow);
		ResultView.m_nTexIdBg[8] = loadTexture(gl, context, R.drawable.s_spotright);
		ResultView.m_nTexIdBg[9] = loadTexture(gl, context, R.drawable.s_spotright2);
		
		ResultView.m_nTexIdMenu[0] = loadTexture(gl, context, R.drawable.mou_1);
		ResultView.m_nTexIdMenu[1] = loadTexture(gl, context, R.drawable.tomo_dati);
		ResultView.m_nTexIdMenu[2] = loadTexture(gl, context, R.drawable.title_he);
		ResultView.m_nTexIdMenu[3] = loadTexture(gl, context, R.drawable.btn_osusume);
		
		ResultView.m_nTexIdNowScore = loadTexture(gl, context, R.drawable.now_score);
		ResultView.m_nTexIdBestScore = loadTexture(gl, context, R.drawable.best_score);
		
		// explanation_conclusion fills both step slot 4 and explanation slot 6 below, each as its
		// own texture.
		TutorialView.m_nTexIdStep[0] = loadTexture(gl, context, R.drawable.gokui);
		TutorialView.m_nTexIdStep[1] = loadTexture(gl, context, R.drawable.step1);
		TutorialView.m_nTexIdStep[2] = loadTexture(gl, context, R.drawable.step2);
		TutorialView.m_nTexIdStep[3] = loadTexture(gl, context, R.drawable.step3);
		TutorialView.m_nTexIdStep[4] = loadTexture(gl, context, R.drawable.explanation_conclusion);

		TutorialView.m_nTexIdMessage[0] = loadTexture(gl, context, R.drawable.message_katamukero);
		TutorialView.m_nTexIdMessage[1] = loadTexture(gl, context, R.drawable.message_tikazuke);
		TutorialView.m_nTexIdMessage[2] = loadTexture(gl, context, R.drawable.message_touch);
		TutorialView.m_nTexIdMessage[3] = loadTexture(gl, context, R.drawable.message_nigero);
		TutorialView.m_nTexIdMessage[4] = loadTexture(gl, context, R.drawable.message_kawase);

		// Explanation slots start at 1; slot 0 is not written here.
		TutorialView.m_nTexIdExplanation[1] = loadTexture(gl, context, R.drawable.explanation_move1);
		TutorialView.m_nTexIdExplanation[2] = loadTexture(gl, context, R.drawable.explanation_pinpon);
		TutorialView.m_nTexIdExplanation[3] = loadTexture(gl, context, R.drawable.explanation_enemy); 
		TutorialView.m_nTexIdExplanation[4] = loadTexture(gl, context, R.drawable.explanation_obstacle);
		TutorialView.m_nTexIdExplanation[5] = loadTexture(gl, context, R.drawable.explanation_tension);
		TutorialView.m_nTexIdExplanation[6] = loadTexture(gl, context, R.drawable.explanation_conclusion);

		TutorialView.m_nTexIdNext = loadTexture(gl, context, R.drawable.next);
	
		TutorialView.m_nTexIdFrame = loadTexture(gl, context, R.drawable.frametest);
		
		// Countdown frames run opposite to their numbers: index 0 holds count_3 and index 2 holds
		// count_1, with go1 at 3, so stepping the index from 0 to 3 gives 3, 2, 1, then go1.
		StartCount.m_nTexId[0] = loadTexture(gl, context, R.drawable.count_3);
		StartCount.m_nTexId[1] = loadTexture(gl, context, R.drawable.count_2);
		StartCount.m_nTexId[2] = loadTexture(gl, context, R.drawable.count_1);
		StartCount.m_nTexId[3] = loadTexture(gl, context, R.drawable.go1);
		
		// The GameView pause, sound, sound-off and restart images close the list; once this point
		// is reached, every slot written above holds a newly generated texture name.
		GameView.m_nPoseTexId = loadTexture(gl, context, R.drawable.stop);
		GameView.m_nSoundTexId = loadTexture(gl, context, R.drawable.sound);
		GameView.m_nSoundStopTexId = loadTexture(gl, context, R.drawable.sound_no);
		GameView.m_nRestartTexId = loadTexture(gl, context, R.drawable.restart);
		
		// The result is always true. A bad resource id makes openRawResource throw instead, which
		// ends the method with earlier slots filled and later ones untouched.
		return true;
	}

	/**
	 * load a texture
	 */
	static int loadTexture(GL10 gl, Context context, int resource_id)
	{
		// glGenTextures writes the requested count of new names into the array from the given
		// offset; asking for 1 at offset 0 fills only textures[0].
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);

		// A name returned by glGenTextures is not in use by any other texture in this context, so
		// it cannot clash with names from earlier calls.
		int texture_id = textures[0];
		
		// Binding first makes this new name the target of every following glTexParameterf and
		// texImage2D call. The minification filter is set to plain NEAREST because only level 0 is
		// uploaded; the GL default, NEAREST_MIPMAP_LINEAR, would need a full mipmap chain and
		// leave this texture incomplete.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_id);
		//filter
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		// LINEAR magnification blends the nearest four texels, so sprites drawn larger than their
		// bitmap come out smoothed rather than blocky.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		//wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		// Clamping both axes stops coordinates outside 0 to 1, and linear sampling at the borders,
		// from pulling in texels from the opposite edge. The glTexEnvf call after this sets state
		// of the active texture unit, not of this texture object, so GL_REPLACE, which draws texel
		// colors in place of vertex color and lighting, stays in force for textures drawn
		// afterward until something changes it.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		//blend
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
		//load
		InputStream is = context.getResources().openRawResource(resource_id);
		// openRawResource yields the resource file's bytes, and decodeStream without options
		// applies no density scaling, so the texture keeps the file's own pixel size.
		Bitmap bitmap;
		try {
			// The finally block below runs whether decodeStream returns or throws, so the stream
			// is closed in both cases.
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				// An IOException from close is swallowed because decoding has already ended by
				// then and the stream is not read again.
				is.close();
			} catch (IOException e) {
				// Ignore.
			}
		}
		// GLUtils.texImage2D uploads the bitmap as level 0 with border 0, choosing the GL format
		// and type from the bitmap's own configuration.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// glTexImage2D copies the pixels into GL at call time, so the Bitmap's native memory can
		// be freed at once while the texture keeps its image.
		bitmap.recycle();

		// The returned name is only meaningful in the GL context that was current when it was
		// generated.
		return texture_id;
	}
}
