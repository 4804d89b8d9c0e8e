package com.valvitia.restaurant.merge.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the splash layout and runs SplashAdHolder over it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        SplashAdHolder splashAdHolder = new SplashAdHolder(this);
        splashAdHolder.initView(findViewById(R.id.adlayout));
        splashAdHolder.loadAD();
    }
}
