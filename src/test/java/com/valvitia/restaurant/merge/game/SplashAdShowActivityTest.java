/*
 * Runs SplashAdShowActivity under Robolectric. It goes through the same ad flow as the launcher,
 * but ending the splash finishes the activity, and there is no retry when there is no fill. The
 * requested orientation follows the configuration: sensor portrait by default, sensor landscape
 * for "land".
 */
package com.valvitia.restaurant.merge.game;

import static com.valvitia.restaurant.merge.game.MainActivityTest.logs;
import static com.valvitia.restaurant.merge.game.MainActivityTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The splash as an activity of its own, which finishes when the splash ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdShowActivityTest {

    /**
     * Clears the JVM-wide ad properties so that a later test loads with the defaults.
     */
    @After
    public void clearAdSettings() {
        System.clearProperty("anythink.fill");
        System.clearProperty("anythink.networkFirmId");
    }

    @Test
    public void servedAdShowsThenDismissFinishesAndDestroyReleasesTheAd() {
        // setup() runs create, start and resume, so the container height and the orientation lock
        // can be checked before any ad answer.
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        SplashAdShowActivity activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, container.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        runFor(1);
        assertEquals(1, container.getChildCount());
        assertTrue(logs("Unity").get(0).startsWith("AppsFlyerObject.AFTopon_ilrdString: "));
        assertFalse(activity.isFinishing());
        // The dismiss that ATSplashAd posts at 5000 ms finishes the activity.
        runFor(4);
        assertTrue(activity.isFinishing());
        assertEquals("AppsFlyerObject.AFsendEvent: ad_splash_show", logs("Unity").get(1));
        // The ad view outlives dismiss here and is expected to leave the container only when
        // destroy runs.
        controller.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noAdFinishesAndTellsUnityWithoutRetrying() {
        System.setProperty("anythink.fill", "false");
        SplashAdShowActivity activity = Robolectric.setupActivity(SplashAdShowActivity.class);
        // Thirty seconds is well past the launcher's four retries 3 s apart, which take 12 s, yet
        // only one Unity message appears.
        runFor(30);
        assertTrue(activity.isFinishing());
        assertEquals(1, logs("Unity").size());
        assertEquals("AppsFlyerObject.AdShowSplash: ", logs("Unity").get(0));
    }

    @Test
    public void firm22SkipClickFinishes() {
        System.setProperty("anythink.networkFirmId", "22");
        SplashAdShowActivity activity = Robolectric.setupActivity(SplashAdShowActivity.class);
        // idle() delivers the load answer and the show, so the skip view is in place for firm 22.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.splash_ad_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLocksSensorLandscape() {
        SplashAdShowActivity activity = Robolectric.setupActivity(SplashAdShowActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
