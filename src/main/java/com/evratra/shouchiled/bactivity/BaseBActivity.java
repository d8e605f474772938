/*
 * Every screen subclasses this class. onCreate sets mContext and the default preferences and
 * registers the activity with MyBApplication, and onDestroy removes it again. setContentView(int)
 * binds the four title bar views and routes the left icon's click through onKeyDown as a back
 * press, which finishes the screen. Subclasses must call setContentView(int) before touching the
 * toolbar fields, which stay null until then.
 */
package com.evratra.shouchiled.bactivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evratra.shouchiled.R;
import com.evratra.shouchiled.bapplication.MyBApplication;

/**
 * Base of every screen: the shared title bar (layout_titlebar, included by each screen's layout),
 * the app's preferences, and back handling.
 */
public class BaseBActivity extends Activity {

    protected Context mContext;
    protected SharedPreferences mPreferences;

    protected ImageView toolbar_iv_left;
    protected TextView toolbar_tv_left1;
    protected TextView toolbar_title;
    protected ImageView toolbar_iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This is paired with removeActivity in onDestroy. A subclass that overrides either method
        // must call super to keep the two in step.
        MyBApplication.getInstance().addActivity(this);
    }

    /**
     * The title bar's views exist once the screen's layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload binds the fields, so setting the content with a View leaves them
        // null. The layout must contain toolbar_iv_left for the listener below.
        toolbar_iv_left = findViewById(R.id.toolbar_iv_left);
        toolbar_tv_left1 = findViewById(R.id.toolbar_tv_left1);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_iv_right = findViewById(R.id.toolbar_iv_right);
        // The left icon takes the same path as the hardware back key.
        toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled, so the default back handling does not also
            // run.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        MyBApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
