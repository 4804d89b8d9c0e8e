/*
 * Shows the same splash ad as a standalone activity that finishes itself when the ad is done.
 * onCreate sizes the container to the full display, locks the orientation to the sensor variant of
 * the current one, picks the request by the oneOpen flag and starts loading. The listener
 * callbacks show the ad on load. Failure, dismissal, countdown end and a skip tap each end the
 * activity through jumpToMainActivity, and onDestroy then releases the ad. A failed load here is
 * not retried, unlike in SplashAdHolder.
 */
package com.valvitia.restaurant.merge.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.unity3d.player.UnityPlayer;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
    ATSplashAd splashAd;
    String unitId = "b600e96fbab313";
    FrameLayout container;
    /**
     * Created along with the activity on the main thread, so it posts to the main looper; it is
     * used only for the delayed Unity report.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SplashAd", "SplashAdShowActivity---------");
        setContentView(R.layout.splash_ad_show);
        //此处的container需根据splash_ad_show中定义的id来设置，不可设为空
        container = findViewById(R.id.splash_ad_container);
        //您可以在初始化前，通过LayoutParams设置ATSplashAd广告大小
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // An undefined orientation falls to the last branch and is locked to sensor portrait;
        // every branch sets the same full-display size.
        int orientation = getResources().getConfiguration().orientation;
        //for Horizontal
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Keeps the current orientation while still letting the sensor flip it by 180 degrees.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT){//for Vertical
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SplashAdShowActivity.this);
        // Same key in the same default preferences as SplashAdHolder, so a first launch through
        // either class moves both onto the default request.
        boolean isOpen = preferences.getBoolean("oneOpen", false);
        //应用第一次打开时，指定优先请求的广告源
        if (!isOpen) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("oneOpen", true);
            editor.commit();
            ATMediationRequestInfo requestInfo = new TTATRequestInfo("YOUR_PANGLE_APP_ID", "887428559", false);
            //设置优化广告源
            requestInfo.setAdSourceId("295721");
            splashAd = new ATSplashAd(this, unitId,requestInfo, this);
            Log.i("SplashAd", "oneshow");
        }else{
            Log.i("SplashAd", "twoshow");
            splashAd = new ATSplashAd(this, unitId, this);
        }
        splashAd.loadAd();
    }

    @Override
    public void onAdLoaded() {
        //设置完成并展示
        splashAd.show(this, container);
        Log.i("SplashAd", "onAdLoaded---------");

    }

    @Override
    public void onNoAdError(AdError adError) {
        // No retry here: a failure finishes the activity at once and then sends AdShowSplash to
        // Unity.
        Log.i("SplashAd", "onNoAdError---------:" + adError.printStackTrace());
        //跳转到主页面
        jumpToMainActivity();
        try {
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AdShowSplash", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onAdShow(final ATAdInfo entity) {
        Log.i("SplashAd", "onAdShow:\n" + entity.toString());
        // Only network firm id 22 gets the countdown skip button; splash_ad_skip must exist in
        // splash_ad_show.
        if (entity.getNetworkFirmId() == 22) {
            skipViewSetting();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    UnityPlayer.UnitySendMessage("AppsFlyerObject", "AFTopon_ilrdString", entity.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    /**
     * 部分广告源的开屏广告没有自带跳过按钮，因此这里自己加一个倒计时跳过按钮。
     */
    private void skipViewSetting() {
        final TextView skipView = findViewById(R.id.splash_ad_skip);
        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // e.g. 2600 ms remaining shows 2, since the division truncates.
                skipView.setText((millisUntilFinished / 1000) + " | 跳过");
            }

            @Override
            public void onFinish() {
                // Timer end and tap both call jumpToMainActivity, and the guard lets only the
                // first one finish the activity.
                jumpToMainActivity();
            }
        };
        countDownTimer.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i("SplashAd", "onAdClick:\n" + entity.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        Log.i("SplashAd", "onAdDismiss:\n" + entity.toString());
        // finish only requests the close, so the Unity sends below still run before the activity
        // is destroyed.
        jumpToMainActivity();
        try {
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AFsendEvent", "ad_splash_show");
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AFAddNumbersend", "adsplashshow_over");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps finish from running again when dismissal, timer end and the skip tap arrive one after
     * another.
     */
    boolean hasHandleJump = false;

    //在适当的时候跳转到主页面
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after finish or any other exit, so the ad is released on every path that destroys
        // the activity.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
