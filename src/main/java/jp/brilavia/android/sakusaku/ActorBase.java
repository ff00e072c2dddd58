package jp.brilavia.android.sakusaku;

import javax.microedition.khronos.opengles.GL10;

/**
 * アクタークラス
 * ゲームのキャラクターの位置、あたり判定等の基底クラスです。
 */
public abstract class ActorBase {

	// 当たり判定
	public float m_fSizeX;		// 横幅
	public float m_fSizeY;		// 縦幅
	public float m_fRadius;		// 当たり判定(丸同士)

	// 位置
	public float m_fPosX;		// 原点X位置
	public float m_fPosY;		// 原点Y位置

	// 状態
	public boolean m_bIsAlive;	// アクターの生死フラグ

	// 影の画像
	public static int m_nTexIdShadow = -1;	// 影の画像

	/**
	 * The position is the origin at the low corner of the size box; the radius alone sets the hit
	 * circle, whatever the size.
	 */
	public ActorBase(float x, float y, float sizeX, float sizeY, float radius, boolean bAlive) {

		// 各パラメータの初期化
		m_fPosX = x;
		m_fPosY = y;
		m_fSizeX = sizeX;
		m_fSizeY = sizeY;
		m_fRadius = radius;

		m_bIsAlive = bAlive;
	}

	/**
	 * アクターの描画
	 *
	 * @param gl (GL10)glオブジェクト
	 */
	public abstract void draw(GL10 gl);

	/**
	 * 円ベースでの簡易当たり判定
	 *
	 * @param actor (ActorBase):あたり判定対象のアクター
	 * @return boolean:　true:あたり　false:はずれ
	 */
	public boolean checkCollision(ActorBase actor) {

		// Squared distance is compared with the squared radius sum, so no square root is taken,
		// and touching circles count as a hit: offsets 3 and 4 with radii 2 and 3 give 25 <= 25.
		float fDiffX = (m_fPosX 	- actor.m_fPosX);  	// X距離差分
		float fDiffY = (m_fPosY 	- actor.m_fPosY);  	// Y距離差分
		float fR 	 = (m_fRadius 	+ actor.m_fRadius); 	// R合計

		// AB間の距離が半径の合計以下の時当たっている
		if (fDiffX * fDiffX + fDiffY * fDiffY <= fR * fR) {
			return true;
		}

		return false;
	}

	/**
	 * 円ベースでの簡易当たり判定(自分の原点をサイズの中心に補正)
	 *
	 * @param actor (ActorBase):あたり判定対象のアクター
	 * @return boolean:　true:あたり　false:はずれ
	 */
	public boolean checkCollisionExt_Center(ActorBase actor) {

		// Only this actor is shifted by half its size to its center, e.g. a 32x32 actor at (10,10)
		// is tested from (26,26).
		float fDiffX = ((m_fPosX + m_fSizeX / 2) - actor.m_fPosX);  	// X距離差分
		float fDiffY = ((m_fPosY + m_fSizeY / 2) - actor.m_fPosY);  	// Y距離差分
		float fR	 = (m_fRadius 		+ actor.m_fRadius); 			// R合計

		// AB間の距離が半径の合計以下の時当たっている
		if (fDiffX * fDiffX + fDiffY * fDiffY <= fR * fR) {
			return true;
		}

		return false;
	}

	/**
	 * 円ベースでの簡易当たり判定(相手の原点をサイズの中心に補正)
	 *
	 * @param actor (ActorBase):あたり判定対象のアクター
	 * @return boolean:　true:あたり　false:はずれ
	 */
	public boolean checkCollisionCenter_Ext(ActorBase actor) {

		// Only the other actor is shifted to its center; this actor's origin is used as is.
		float fDiffX = (m_fPosX 	  - (actor.m_fPosX + actor.m_fSizeX / 2));  // X距離差分
		float fDiffY = (m_fPosY 	  - (actor.m_fPosY + actor.m_fSizeY / 2));  // Y距離差分
		float fR 	 = (m_fRadius + actor.m_fRadius); 						   // R合計

		// AB間の距離が半径の合計以下の時当たっている
		if (fDiffX * fDiffX + fDiffY * fDiffY <= fR * fR) {
			return true;
		}

		return false;
	}

	/**
	 * 円ベースでの簡易当たり判定(自分と相手の原点をサイズの中心に補正)
	 *
	 * @param actor (ActorBase):あたり判定対象のアクター
	 * @return boolean:　true:あたり　false:はずれ
	 */
	public boolean checkCollisionExt_Ext(ActorBase actor) {

		// Both actors are shifted to their centers.
		float fDiffX = ((m_fPosX + m_fSizeX / 2) - (actor.m_fPosX + actor.m_fSizeX / 2));  // X距離差分
		float fDiffY = ((m_fPosY + m_fSizeY / 2) - (actor.m_fPosY + actor.m_fSizeY / 2));  // Y距離差分
		float fR	 = (m_fRadius + actor.m_fRadius); 						   			    // R合計

		// AB間の距離が半径の合計以下の時当たっている
		if (fDiffX * fDiffX + fDiffY * fDiffY <= fR * fR) {
			return true;
		}

		return false;
	}

	/**
	 * 円ベースでの簡易当たり判定(自分の原点をサイズの中心に補正)
	 *
	 * @param fPosX (float)X座標
	 * @param fPosY (float)Y座標
	 * @param fRadius (float)半径
	 * @return boolean:　true:あたり　false:はずれ
	 */
	public boolean checkCollision(float fPosX, float fPosY, float fRadius) {

		// This actor is always centered; the given point and radius are used unchanged.
		float fDiffX = ((m_fPosX + m_fSizeX / 2) - fPosX);  // X距離差分
		float fDiffY = ((m_fPosY + m_fSizeY / 2) - fPosY);  // Y距離差分
		float fR 	 = (m_fRadius + fRadius); 				// R合計

		// AB間の距離が半径の合計以下の時当たっている
		if (fDiffX * fDiffX + fDiffY * fDiffY <= fR * fR) {
			return true;
		}

		return false;
	}
}
