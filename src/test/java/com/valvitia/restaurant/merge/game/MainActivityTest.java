/*
 * Drives MainActivity under Robolectric and checks what SplashAdHolder does with the splash layout
 * as ATSplashAd answers it: sizing to the display, showing a served ad, retrying when there is no
 * fill, the firm 22 skip button, and which ad source the first load asks for. ATSplashAd reads the
 * system properties anythink.fill and anythink.networkFirmId during load and show, so a test sets
 * them before building the activity. Time moves only when a test drives the main looper: idle()
 * runs what is already due, and runFor advances the simulated clock.
 */
package com.valvitia.restaurant.merge.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher with SplashAdHolder over the splash layout, as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * System properties live for the whole JVM, so one left set would turn the next test's loads
     * into no-fill or report the wrong firm.
     */
    @After
    public void clearAdSettings() {
        System.clearProperty("anythink.fill");
        System.clearProperty("anythink.networkFirmId");
    }

    /**
     * Returns the messages logged under one tag, in logging order; UnityPlayer.UnitySendMessage
     * logs under "Unity", so logs("Unity") is the sequence the game object would receive.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Runs every main-looper task that falls due within the given seconds;
     * SplashAdShowActivityTest imports this and logs.
     */
    static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Only create() runs here, so the container size and the visible splash are expected to be in
     * place before any ad answer arrives.
     */
    @Test
    public void startShowsTheSplashSizedToTheDisplay() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ViewGroup.LayoutParams params = activity.findViewById(R.id.splash_ad_container).getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, params.height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adlayout).getVisibility());
    }

    @Test
    public void servedAdShowsThenDismissHidesTheSplashAndReleasesTheAd() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        View splash = activity.findViewById(R.id.adlayout);
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The posted load answer has not run yet, so the splash is expected to let touches through
        // by returning false.
        assertFalse(shadowOf(splash).getOnTouchListener().onTouch(splash, touch));

        // idle() delivers onAdLoaded, and the ad is then shown: the splash now consumes touches,
        // the skip text stays hidden because the firm is 0, and the container holds just the ad
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(splash).getOnTouchListener().onTouch(splash, touch));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) splash.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_ad_skip).getVisibility());
        assertEquals(1, container.getChildCount());
        // The ad view's click listener calls the listener's onAdClick, which is expected to log
        // under "SplashAd".
        container.getChildAt(0).performClick();
        assertTrue(logs("SplashAd").stream().anyMatch(message -> message.startsWith("onAdClick")));

        runFor(1);
        assertTrue(logs("Unity").get(0).startsWith("AppsFlyerObject.AFTopon_ilrdString: "));
        // ATSplashAd posts onAdDismiss 5000 ms after show, and 1 s plus 4 s reaches it; dismiss
        // must hide the splash, empty the container and send two more Unity messages.
        runFor(4);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals("AppsFlyerObject.AFsendEvent: ad_splash_show", logs("Unity").get(1));
        assertEquals("AppsFlyerObject.AFAddNumbersend: adsplashshow_over", logs("Unity").get(2));
    }

    @Test
    public void noAdTellsUnityEachTimeRetriesFourTimesEveryThreeSecondsThenHidesTheSplash() {
        // With fill off, every load answers onNoAdError. Traced: the first answer gives 1 message,
        // the first retry 3 s later gives 2, and after four retries there are 5. The 60 s run goes
        // far past the last retry and shows that no fifth retry follows.
        System.setProperty("anythink.fill", "false");
        View splash = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.adlayout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("Unity").size());
        runFor(3);
        assertEquals(2, logs("Unity").size());
        assertEquals(View.VISIBLE, splash.getVisibility());
        runFor(60);
        assertEquals(5, logs("Unity").size());
        assertEquals(View.GONE, splash.getVisibility());
        for (String message : logs("Unity")) {
            assertEquals("AppsFlyerObject.AdShowSplash: ", message);
        }
    }

    @Test
    public void firm22SkipCountsDownAndAClickEndsTheSplashForGood() {
        // Firm 22 makes the skip text appear; after 1 s its countdown is expected to start at 4.
        System.setProperty("anythink.networkFirmId", "22");
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        runFor(1);
        TextView skip = activity.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("4 | 跳过", skip.getText().toString());

        // The click must end the splash at once and also cancel the pending 5 s dismiss: ten more
        // seconds add no message beyond the one sent at show.
        skip.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.adlayout).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_ad_container)).getChildCount());
        runFor(10);
        assertEquals(1, logs("Unity").size());
    }

    /**
     * Three activities load in turn, and the first Unity message of each carries its ad info. Only
     * the first load in the test is expected to name source 295721 and to log "oneshow"; the next
     * two carry a null source and log "twoshow".
     */
    @Test
    public void onlyTheFirstLoadOfEitherAsksForTheAdSource() {
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(SplashAdShowActivity.class);
        Robolectric.setupActivity(MainActivity.class);
        runFor(1);
        List<String> shown = logs("Unity");
        assertTrue(shown.get(0).endsWith("adSourceId=295721}"));
        assertTrue(shown.get(1).endsWith("adSourceId=null}"));
        assertTrue(shown.get(2).endsWith("adSourceId=null}"));
        assertTrue(logs("SplashAd").contains("oneshow"));
        assertEquals(2, logs("SplashAd").stream().filter("twoshow"::equals).count());
    }
}
