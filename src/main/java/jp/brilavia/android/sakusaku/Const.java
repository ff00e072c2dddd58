/*
 * Holds compile-time constants: a debug switch, the 320x480 logical screen size, menu item ids,
 * and app-code, test-mode and wait settings for an add-on SDK.
 */
package jp.brilavia.android.sakusaku;

/**
 * 定数定義
 *
 */
public class Const {

	/*
	 * デバッグ
	 */
	public static final boolean DEBUG = false;

	/*
	 * 画面設定
	 */

	/** ゲーム画面の横幅 */
	public static final float GAME_SCREEN_WIDTH = 320.0f;
	/** ゲーム画面の縦幅 */
	public static final float GAME_SCREEN_HEIGHT = 480.0f;

	// メニュー
	public static final int ID_MENUITEM_BUTTON1 = 100;
	/**
	 * Menu ids run consecutively from 100, one per button.
	 */
	public static final int ID_MENUITEM_BUTTON2 = 101;
	public static final int ID_MENUITEM_BUTTON3 = 102;
	public static final int ID_MENUITEM_BUTTON4 = 103;

	public static final boolean METAPS_TEST_MODE = false;
	public static final String METAPS_APP_CODE = "YOUR_METAPS_APP_CODE";
	public static final int METAPS_RESULT_WAIT = 1000;
	
	public static final int INTERPHONE_NUM = 3;
}
