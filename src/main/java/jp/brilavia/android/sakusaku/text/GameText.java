package jp.brilavia.android.sakusaku.text;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.GameBase;
import jp.brilavia.android.sakusaku.GameView;
import jp.brilavia.android.sakusaku.PlayerState;
import jp.brilavia.android.sakusaku.Score;

/**
 * ゲーム画面で使うテキスト用スプライトを集約したクラス
 * LabelMaker, Paint は共通で使うので
 * GameText クラス内で static にしています。
 *
 */
public class GameText {
	
	// ラベルを描画するための LabelMaker インスタンス(512, 512 が書き込み可能な領域として
	// 二のべき乗の範囲内でラベルを配置してくれる)
	static private LabelMaker labels = null;
	
	// ラベルのテキストのペイントの状態
	static private Paint labelPaint;
	
	// ゲーム中に表示する数値描画用スプライト
	private NumericSprite numericSprite = null;
	
	// リザルト画面で表示する数値用スプライト
	private NumericSprite numericSpriteResult = null;
	
	// fpsを表示するテキスト
	private int labelFps;
	
	// 各数値を表示するテキスト（プレイヤーの座標）
	private int labelPlayerPosX;
	private int labelPlayerPosY;
	private int labelPlayerMoveY;
	
	// 各数値を表示するテキスト
	private int labelAzimuth;
	private int labelPitch;
	private int labelRoll;
	private int labelDistance;
	
	// 各数値を表示するテキスト（リザルト用）
	private int labelPinpon;
	private int labelHouse;
	private int labelHouseNum;
	private int labelPinponNum;
	private int labelTotal;
	
	private static int labelCopyRight;	// 著作権テキスト
	private int labelResult; // ラベル"リザルト"
	
	/**
	 * Setting the static labels to null means the next createText builds a fresh LabelMaker
	 * instead of shutting down the existing one.
	 */
	public GameText(){
		// "ラベル画像描画", "数値用スプライト" はゲーム内
		// 共通で使っていたりするのでここに記述
		labels = null;
		numericSprite = null;
		numericSpriteResult = null;
		
		// ラベル(文字列画像)用 Paint の生成と設定
		labelPaint = new Paint();
		labelPaint.setTextSize(20);
		labelPaint.setAntiAlias(true);
		labelPaint.setARGB(0xff, 0x00, 0xff, 0xff);
	}

	/**
	 * テキストビューを構成します。
	 */
	public void createText(GL10 gl){
		// On a repeat call, such as after the GL context is recreated, the old label textures are
		// shut down and the same LabelMaker is reinitialized; otherwise a new one with a 512x512
		// area is created.
		if (labels != null) {
            labels.shutdown(gl);
        } else {
            labels = new LabelMaker(true, 512, 512);
        }
		// 文字列テクスチャの再生成に備えてLabelMaker初期化 
        labels.initialize(gl);
        
        // テキスト画像を labels へ追加 
        labels.beginAdding(gl);

        labelPaint.setTextSize(20 * GameBase.ratioHeight);
        
      //著作権表示
        labelPaint.setTextSize( 12 * GameBase.ratioHeight);
        labelPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        labelCopyRight = labels.add(gl, "(C)Example Games, Inc. All Rights Reserved.", labelPaint);
        
        //リザルト用
        //テキストの色の設定
        labelPaint.setTextSize(40 * GameBase.ratioHeight);
        labelPaint.setARGB(0xff, 0xd7, 0x00, 0xff);
        labelResult		   = labels.add(gl, "リザルト", labelPaint);
        
        labelPaint.setTextSize(30 * GameBase.ratioHeight);
        labelPinponNum = labels.add(gl, "ピンポン×", labelPaint);
        // "+" と "=" はそれぞれ labelPinponNum+1, labelHouseNum+1 として参照する
        labels.add(gl, "+", labelPaint);
        labelHouseNum	   = labels.add(gl, "件数×", labelPaint);
        labels.add(gl, "=", labelPaint);
        labelTotal		   = labels.add(gl, "P", labelPaint);
        
        labels.endAdding(gl);
        
        // スコア用数値描画スプライトを初期化
        if (numericSpriteResult != null) {
            numericSpriteResult.shutdown(gl);
        } else {
            numericSpriteResult = new NumericSprite();
        }
        
        // This must follow the last setTextSize, so the digits use the 30 * ratioHeight purple
        // Paint and match the result labels.
        numericSpriteResult.initialize(gl, labelPaint);
        
	}
	
	/**
	 * These change only the shared Paint's colour: cyan for the game and the purple used for
	 * "リザルト".
	 */
	public void SetGameText(){
		labelPaint.setARGB(0xff, 0x00, 0xff, 0xff);
	}
	
	public void SetResultText(){
		labelPaint.setARGB(0xff, 0xd7, 0x00, 0xff);
	}
	
	/***
	 * 描画処理 
	 * 
	 * @param gl OpenGL インターフェース　
	 */
	public void draw(GL10 gl, int w, int h) {
		int sh = ((int)(h*GameBase.ratioHeight));
 	}
	
	public void drawResult(GL10 gl, int w, int h){
		// sw and sh are the scaled screen size passed to beginDrawing, and all positions below use
		// that space.
		int sw = ((int)(w*GameBase.ratioWidth));
		int sh = ((int)(h*GameBase.ratioHeight));
        // ラベル(文字列画像)描画開始
        // 文字列の原点(座標0)は左下となる
        labels.beginDrawing(gl, sw, sh); 
        
        // Each label is centred on sw/2 and measured down from the top, e.g. sh = 800, a title 40
        // high and ratio 1.0 give y = 800 - 40 - 30 = 730.
        labels.draw(gl, sw/2 -labels.getWidth(labelResult)/2, 
				sh - 1.0f * labels.getHeight(labelResult) - 30.0f * GameBase.ratioHeight, labelResult);
        
        labels.draw(gl, sw/2 - labels.getWidth(labelPinponNum)/2,
				sh - 1.0f * labels.getHeight(labelResult) - 120.0f * GameBase.ratioHeight, labelPinponNum);
        
        labels.draw(gl, sw/2 - labels.getWidth(labelPinponNum+1)/2,
				sh - 1.0f * labels.getHeight(labelResult) - 155.0f * GameBase.ratioHeight, labelPinponNum+1);
        
        labels.draw(gl, sw/2 - labels.getWidth(labelHouseNum)/2,
				sh - 1.0f * labels.getHeight(labelResult) - 190.0f * GameBase.ratioHeight, labelHouseNum);
        
        labels.draw(gl, sw/2 - labels.getWidth(labelHouseNum+1)/2,
				sh - 1.0f * labels.getHeight(labelResult) - 225.0f * GameBase.ratioHeight, labelHouseNum+1);
        
        // ハイスコアの桁数に応じた数値表示の幅
        float highScoreWidth = String.valueOf(Score.m_HighScore[GameView.nLevel]).length()
        				    					* (30 * GameBase.ratioWidth);
        
        // "P" is drawn just right of the total, at the same y of 260.
        labels.draw(gl, sw/2 + highScoreWidth/2, sh - 1.0f * labels.getHeight(labelResult) - 260.0f * GameBase.ratioHeight, labelTotal);
        
        // ラベル(文字列画像)描画終了
        labels.endDrawing(gl);
        // One sprite is reused, so each value is set just before its draw. Each number's x is the
        // right edge of its centred label, on the label's row.
        numericSpriteResult.setValue(PlayerState.m_nPinpon);
    	numericSpriteResult.draw(gl, sw/2 + labels.getWidth(labelPinponNum)/2, sh - labels.getHeight(labelResult) 
    			- 120.0f * GameBase.ratioHeight, sw, sh);
    	numericSpriteResult.setValue(PlayerState.m_nHouse);
    	numericSpriteResult.draw(gl, sw/2 + labels.getWidth(labelHouseNum)/2, sh - labels.getHeight(labelResult) 
    			- 190.0f * GameBase.ratioHeight, sw, sh);
    	numericSpriteResult.setValue(PlayerState.m_nPinpon*PlayerState.m_nHouse);
    	// The total and the high score start at the same x, half of highScoreWidth left of
    	// center. highScoreWidth is the high score's digit count times 30 * ratioWidth, e.g. 12345
    	// at ratio 1.0 gives 150, so x is sw/2 - 75.
    	numericSpriteResult.draw(gl, sw/2 - highScoreWidth/2, sh - labels.getHeight(labelResult) 
    			- 260.0f * GameBase.ratioHeight, sw, sh);
    	
    	//ハイスコア表示
    	numericSpriteResult.setValue(Score.m_HighScore[GameView.nLevel]);
    	// The high score is drawn 40 * ratioHeight below the total, at the same x.
    	numericSpriteResult.draw(gl, sw/2 - highScoreWidth/2, sh - labels.getHeight(labelResult) 
    			- 300.0f * GameBase.ratioHeight, sw, sh);
	}
	/**
	 * Because it is static, this can be called without an instance, but only after some instance's
	 * createText has built labels.
	 */
	public static void drawCopyRight(GL10 gl, int w, int h){
		int sw = ((int)(w*GameBase.ratioWidth));
		int sh = ((int)(h*GameBase.ratioHeight));
        // ラベル(文字列画像)描画開始
        // 文字列の原点(座標0)は左下となる
        labels.beginDrawing(gl, sw, sh); 
        labels.draw(gl, 0.0f, sh - 1.0f * labels.getHeight(labelCopyRight), labelCopyRight);
        labels.endDrawing(gl);
	}
	
}
