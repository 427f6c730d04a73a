/*
 * Robolectric tests of how the app starts up. They check the application object and its push
 * channel, then that the launcher intent opens SplashWelcomActivity. The splash should swap its
 * image at 1500 ms and start MainActivity at 3000 ms, and MainActivity should then drop its
 * overlay. Each deadline is checked one millisecond before and at the deadline, by moving the main
 * looper's clock forward. The other tests cover a splash brought to front, back pressed during the
 * splash, and missing assets.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app as a phone's launcher starts it; the README's start command runs launch(). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Runs the main looper until ms after start, the clock time at which an activity was created. */
    static void idleUntil(long start, long ms) {
        // Idles only the time left until start + ms. For example, with start 100, ms 1500 and the
        // clock at 350, it idles 1250 ms, so time spent in setup does not shift the deadlines.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + ms - SystemClock.uptimeMillis()));
    }

    static int drawable(ImageView view) {
        // Gives the resource id the drawable was loaded from, so it can be compared with MResource
        // lookups.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        System.out.println("Android created " + app.getClass().getName());
        // Checks that the channel PushUtil.init creates already exists once the application is up.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("push"));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashWelcomActivity.class.getName(), launcher.getComponent().getClassName());
        long start = SystemClock.uptimeMillis();
        SplashWelcomActivity splash = Robolectric.buildActivity(SplashWelcomActivity.class, launcher).setup().get();
        ImageView view = splash.findViewById(MResource.getIdByName("splashwelcomimageView"));
        // At 1499 ms the first image must still show, and at 1500 ms the second; this pins the
        // swap to exactly 1500 ms.
        idleUntil(start, 1499);
        assertEquals(MResource.getResourceID("splashwelcom", "drawable"), drawable(view));
        idleUntil(start, 1500);
        assertEquals(MResource.getResourceID("splashwelcom_2", "drawable"), drawable(view));
        idleUntil(start, 2999);
        // getNextStartedActivity removes the entry it returns; null here means nothing was started
        // before 3000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(start, 3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Measured from MainActivity's own creation, so its overlay timer is checked apart from
        // the splash's timer.
        idleUntil(SystemClock.uptimeMillis(), 3000);
        assertNull(main.bgView);
        System.out.println("MainActivity's splash overlay removed");
    }

    @Test
    public void broughtToFrontFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashWelcomActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashWelcomActivity splash = Robolectric.buildActivity(SplashWelcomActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        // Ten seconds covers both the 1500 ms and 3000 ms timers, so no started activity means no
        // hand-off ran.
        idleUntil(SystemClock.uptimeMillis(), 10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringSplashStartsNothing() {
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashWelcomActivity> controller =
                Robolectric.buildActivity(SplashWelcomActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Runs any pending timers after destroy; the splash must still start nothing.
        idleUntil(start, 10000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void missingAssetGivesNoBitmap() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(SplashWelcomActivity.getLoacalBitmapByAssets(app, "missing.png"));
        assertNull(MainActivity.getLoacalBitmapByAssets(app, "missing.png"));
    }
}
