/*
 * Runs a splash ad inside an existing activity's view instead of on a screen of its own, using the
 * AnyThink splash API and reporting events to Unity. Callers construct it with the activity, then
 * call initView with the inflated splash layout so container and splashAdView are set, then call
 * loadAD. The SDK calls back into the listener methods. A load shows the ad into container, and a
 * failure schedules a delayed retry up to a limit. Show, dismiss and the optional countdown all
 * end in jumpToMainActivity, which hides the splash view and releases the ad once, guarded by
 * hasHandleJump.
 */
package com.valvitia.restaurant.merge.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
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

public class SplashAdHolder implements ATSplashAdListener {
    /**
     * Created by loadAD; OldLoadAd and onAdLoaded dereference it, so neither may run before
     * loadAD.
     */
    ATSplashAd splashAd;
    String unitId = "b600e96fbab313";
    View splashAdView;
    FrameLayout container;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this holder; retries and the delayed Unity report run there.
     */
    private Handler handler = new Handler();
    /**
     * False until onAdLoaded, so touches on the splash view pass through before an ad exists and
     * are consumed afterwards.
     */
    private boolean isEventFilter;
    Activity activity;
    /**
     * Counts failed loads. Retries stop once this passes 3, and the next failure hides the splash.
     */
    int splasherror = 0;

    public SplashAdHolder(Activity activity) {
        this.activity = activity;
    }

    //初始化广告使用空间
    public void initView(View adView) {
        this.splashAdView = adView;
        // The layout passed in must contain this id, because onAdLoaded shows the ad into
        // container.
        container = adView.findViewById(R.id.splash_ad_container);
        //您可以在初始化前，通过LayoutParams设置ATSplashAd广告大小
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Each branch sets the same full display width and height, so the orientation value does
        // not change the resulting size.
        int orientation = activity.getResources().getConfiguration().orientation;
        //for Horizontal
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//for Vertical
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        } else {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        setUpEventFilter(splashAdView);
    }


    //加载广告
    public void loadAD() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // oneOpen in the default shared preferences records whether a splash load has ever been
        // started on this install.
        boolean isOpen = preferences.getBoolean("oneOpen", false);
        //应用第一次打开时，指定优先请求的广告源
        if (!isOpen) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("oneOpen", true);
            // commit writes synchronously, so the flag is stored before the load starts; a failed
            // first load still sends later launches down the default request path.
            editor.commit();
            ATMediationRequestInfo requestInfo = new TTATRequestInfo("YOUR_PANGLE_APP_ID", "887428559", false);
            //设置优化广告源
            requestInfo.setAdSourceId("295721");
            splashAd = new ATSplashAd(activity, unitId,requestInfo, this);
            Log.i("SplashAd", "oneshow");
        }else{
            Log.i("SplashAd", "twoshow");
            splashAd = new ATSplashAd(activity, unitId, this);
        }
        splashAd.loadAd();
    }
    /**
     * Reloads the existing ad object without rebuilding it, so retries keep whichever request info
     * loadAD chose.
     */
    public void OldLoadAd(){
        splashAd.loadAd();
    }

    private void setUpViewAfterAdLoad() {
        //设置背景
        View adLayout = activity.findViewById(R.id.adlayout);
        View logoArea = activity.findViewById(R.id.logo_area);
        adLayout.setBackgroundColor(Color.WHITE);
        logoArea.setVisibility(View.VISIBLE); //logo等内容至此开始显示
    }

    /**
     * 过滤点击事件
     * 在部分机型上开屏会有概率存在点击穿透问题，你可以用过设置ATSplashAd所在View的onTouch(点击事件)来进行过滤，
     * 由于Android的系统机制，onTouch在onClick之前调用
     */
    private void setUpEventFilter(View adview) {
        adview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so once an ad has loaded no touch on the
                // splash view reaches its click handling.
                return isEventFilter;
            }
        });
    }

    @Override
    public void onAdLoaded() {
        // Set before showing, so touches are filtered from the moment the ad appears.
        isEventFilter = true;
        setUpViewAfterAdLoad();
        //设置完成并展示
        splashAd.show(activity, container);
        Log.i("SplashAd", "onAdLoaded---------");
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.i("SplashAd", "onNoAdError---------:" + adError.printStackTrace());
        //失败后延迟重试加载
        if (splasherror<= 3) {
            splasherror++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OldLoadAd();
                }
            }, 3000);
        } else {
            jumpToMainActivity();
        }
        try {
            // Sent on every failure, including those followed by a retry; exceptions from the
            // Unity bridge are caught, so the retry already scheduled above is unaffected.
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AdShowSplash", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onAdShow(final ATAdInfo entity) {
        Log.i("SplashAd", "onAdShow:\n" + entity.toString());
        // Only network firm id 22 gets the self-drawn countdown skip button.
        if (entity.getNetworkFirmId() == 22) {
            skipViewSetting();
        }

        // The impression info is forwarded to Unity as entity.toString(), 1000 ms after the show
        // callback.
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
        final TextView skipView = splashAdView.findViewById(R.id.splash_ad_skip);
        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 4200 ms left shows as 4.
                skipView.setText((millisUntilFinished / 1000) + " | 跳过");
            }

            @Override
            public void onFinish() {
                // Countdown end and a tap both route through jumpToMainActivity, whose guard turns
                // the later of the two into a no-op.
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
        // Hides the splash before the Unity events are sent, so a failing bridge call cannot leave
        // the splash visible.
        jumpToMainActivity();
        try {
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AFsendEvent", "ad_splash_show");
            UnityPlayer.UnitySendMessage("AppsFlyerObject", "AFAddNumbersend", "adsplashshow_over");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set on the first jumpToMainActivity call and never reset, so this holder closes its splash
     * only once.
     */
    boolean hasHandleJump = false;

    //隐藏开屏视图并释放广告，只执行一次
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            // splashAdView is set only by initView, so initView must have run first.
            splashAdView.setVisibility(View.GONE);
            onDestroy();
        }
    }

    protected void onDestroy() {
        // splashAd stays null until loadAD runs.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
