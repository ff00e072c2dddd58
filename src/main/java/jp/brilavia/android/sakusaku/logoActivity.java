/*
 * Shows the logo layout without a title bar. After a 500 ms delay posted on a Handler, it starts
 * PinponActivity and finishes itself, so Back does not return to the logo.
 */
package jp.brilavia.android.sakusaku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * スプラッシュするためのクラス
 *
 */
public class logoActivity extends Activity 
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logo);
        Handler hdl = new Handler();
        // The Handler is created on the UI thread here, so run executes on that thread.
        hdl.postDelayed(new splashHandler(),500);
    }

    class splashHandler implements Runnable 
    {
        public void run() 
        {
            Intent i = new Intent(getApplication(),PinponActivity.class);
            startActivity(i);
            logoActivity.this.finish();
        }
    }
}
