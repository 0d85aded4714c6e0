/*
 * Robolectric tests of the launcher splash screen. launch() asserts that the manifest's launcher
 * is SplashActivity, builds it, checks that it started the clipboard service, advances the main
 * looper past the splash delay and returns the next screen. The intro preference written on the
 * first launch sends the second launch home.
 */
package com.jaldafen.gujaratisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import listener.CopyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the manifest's launcher activity and returns what it opens after the splash delay. */
    static Intent launch(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(CopyListener.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // 2500 ms of virtual time must cover the splash delay. If the delay grows past it, the
        // finishing assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensIntroThenLaterLaunchesOpenHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(IntroActivity.class.getName(), launch(app).getComponent().getClassName());
        // After the first launch the INTRO_SCREEN preference holds "shown", which is what sends
        // the second launch to the home screen.
        assertEquals("shown", new PreferenceManager(app).getStringPreference("INTRO_SCREEN"));
        assertEquals(DrawerActivityNew.class.getName(), launch(app).getComponent().getClassName());
    }

    @Test
    public void aRunningClipboardServiceIsNotStartedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CopyListener.class);
        // Listing CopyListener among the running services makes the splash skip starting it, so no
        // service start is recorded.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
