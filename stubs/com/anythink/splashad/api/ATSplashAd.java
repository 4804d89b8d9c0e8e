// Stand-in for the AnyThink (TopOn) ad SDK's splash ad, an ad service that is not rebuilt here.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

/**
 * Answers each load later on the main looper: loaded, unless the system property anythink.fill is
 * "false". A shown ad is a plain view with the word AD, from network firm anythink.networkFirmId
 * (0 when unset); a click on it is reported, and it is dismissed 5 s after showing.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATMediationRequestInfo requestInfo;
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private View adView;
    private Runnable dismiss;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this(context, placementId, null, listener);
    }

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = !"false".equals(System.getProperty("anythink.fill"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onNoAdError(new AdError("4001", "no fill"));
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = new ATAdInfo(Integer.getInteger("anythink.networkFirmId", 0), placementId,
                requestInfo == null ? null : requestInfo.getAdSourceId());
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.parseColor("#2E7D32"));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info);
            }
        });
        this.container = container;
        adView = ad;
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dismiss = new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        };
        handler.postDelayed(dismiss, 5000);
        listener.onAdShow(info);
    }

    public void onDestory() {
        handler.removeCallbacks(dismiss);
        if (container != null) {
            container.removeView(adView);
        }
    }
}
