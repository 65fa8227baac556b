/*
 * Launcher activity that shows the app name centered in a plain TextView, starts MainActivity and
 * finishes at once, so Back does not return to it.
 */
package com.pribevan.xsb_splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.R;

/**
 * Launcher: shows the app's name, opens the main screen and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_name = new TextView(this);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setText(getString(R.string.app_name));
        setContentView(tv_name);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
