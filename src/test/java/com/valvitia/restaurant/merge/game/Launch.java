package com.valvitia.restaurant.merge.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, not a test: Robolectric is the Android host here. Each method launches one activity
 * as the host does and lets the main looper run through 20 simulated seconds; the host then
 * destroys an activity that finished. Surefire's default run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void mainActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    @Test
    public void splashAdShowActivity() {
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
    }
}
