/*
 * Robolectric tests of MainActivity: how its splash overlay is laid over the Unity player, what
 * its onCreate sets up, and which events reach the game. UnityPlayer.UnitySendMessage logs each
 * message as "gameObject.method(args)" under the tag "Unity", so toGame rebuilds the sent messages
 * from ShadowLog in the order they were sent. Most tests clear the log after setup, so start-up
 * messages do not mix with the events under test.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What reached the game, through the Unity stand-in's log. */
    private static List<String> toGame() {
        // Keeps the log's order, because activityEventsReachTheGame compares against an ordered
        // list.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void gameScreenLaysTheSplashOverTheUnityPlayer() {
        long start = SystemClock.uptimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player must be the first child of the content frame, and the overlay the first child
        // of the player.
        assertSame(main.mUnityPlayer, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(main.bgView, main.mUnityPlayer.getChildAt(0));
        DisplayMetrics real = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // The overlay is sized to the real display metrics, which include the system bar areas,
        // not just the window.
        assertEquals(real.widthPixels, main.bgView.getLayoutParams().width);
        assertEquals(real.heightPixels, main.bgView.getLayoutParams().height);
        // A second showSplash must not add another overlay: the child count stays 1.
        main.showSplash();
        assertEquals(1, main.mUnityPlayer.getChildCount());

        LaunchTest.idleUntil(start, 1500);
        assertEquals(MResource.getResourceID("splashwelcom_2", "drawable"), LaunchTest.drawable(main.bgView));
        LaunchTest.idleUntil(start, 2999);
        assertEquals(1, main.mUnityPlayer.getChildCount());
        LaunchTest.idleUntil(start, 3000);
        // The overlay is removed exactly at 3000 ms, one millisecond after the check at 2999 ms.
        assertEquals(0, main.mUnityPlayer.getChildCount());
        assertNull(main.bgView);
    }

    @Test
    public void startUpInitialisesTheServices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertSame(main, App.getActivity());
        assertSame(app, MainActivity.m_Context);
        // Index 1 is the second log entry under the tag "MainActivity", logged while the voice
        // engine is set up.
        assertEquals("onCreate.GCloudVoiceEngine", ShadowLog.getLogsForTag("MainActivity").get(1).msg);
        // Only create() was driven, so no onStart or onResume message appears after these two.
        assertEquals(List.of("JoinPlatform.onCreate()", "JoinPlatform.init()"), toGame());
    }

    @Test
    public void activityEventsReachTheGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLog.clear();
        main.onActivityResult(7, Activity.RESULT_OK, new Intent("result"));
        controller.newIntent(new Intent("again"));
        controller.windowFocusChanged(false);
        main.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {PackageManager.PERMISSION_GRANTED});
        View button = new View(main);
        button.setId(42);
        main.onClick(button);
        // restart() brings onRestart and then onStart, as the expected list shows.
        controller.pause().stop().restart().resume().destroy();
        // -1 is Activity.RESULT_OK and [0] is PERMISSION_GRANTED, as passed above.
        assertEquals(List.of("JoinPlatform.onActivityResult(7,-1,Intent { act=result })",
                "JoinPlatform.onNewIntent(Intent { act=again })",
                "JoinPlatform.onWindowFocusChanged(false)",
                "JoinPlatform.onRequestPermissionsResult(3,[android.permission.CAMERA],[0])",
                "JoinPlatform.onClick(42)", "JoinPlatform.onPause()", "JoinPlatform.onStop()",
                "JoinPlatform.onRestart()", "JoinPlatform.onStart()", "JoinPlatform.onResume()",
                "JoinPlatform.onDestroy()"), toGame());
    }

    @Test
    public void backIsTheGamesOtherKeysAreAndroids() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.clear();
        // Back is consumed, and the activity stays open after the key-up. The A key returns false
        // and sends nothing, so the only message is keyCode 4, KEYCODE_BACK.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(List.of("JoinPlatform.onKeyDown(4)"), toGame());
    }

    @Test
    public void lowMemoryTellsTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.clear();
        main.onLowMemory();
        assertEquals(List.of("JoinPlatform.onLowMemory()"), toGame());
    }

    @Test
    public void appMetaByKey() {
        // With no meta-data the result is "". Once meta-data is set, a stored value comes back
        // trimmed and a missing key gives null.
        assertEquals("", App.getAppMetaByKey(app, "channel"));
        Bundle meta = new Bundle();
        meta.putString("channel", "  store \n");
        // Puts the meta-data straight into Robolectric's package info, so the next lookup sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("store", App.getAppMetaByKey(app, "channel"));
        assertNull(App.getAppMetaByKey(app, "absent"));
    }
}
