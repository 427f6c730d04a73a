/*
 * Forwards the activity's lifecycle and input callbacks to the game as text messages. Each public
 * method calls send with an event name and its arguments, and send passes them through
 * MCGClientUserCallback.sendMessage. One shared instance is reached through getInstance. Only
 * onKeyDown returns a value, which tells Android whether the key was consumed.
 */
package com.gallano.comsdk.JoinPlatform;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The client SDK: passes the activity's events, with their arguments as text, to the game.
 */
public class MCGClientUser {
    private static final MCGClientUser instance = new MCGClientUser();

    public static MCGClientUser getInstance() {
        return instance;
    }

    /**
     * TextUtils.join calls toString on each argument and puts commas between them, so an event
     * with no arguments sends an empty string; for example, send("onActivityResult", 7, -1,
     * intent) sends "7,-1,Intent { act=result }".
     */
    private void send(String event, Object... args) {
        MCGClientUserCallback.sendMessage(event, TextUtils.join(",", args));
    }

    public void onCreate() {
        send("onCreate");
    }

    public void init() {
        send("init");
    }

    public void onStart() {
        send("onStart");
    }

    public void onRestart() {
        send("onRestart");
    }

    public void onResume() {
        send("onResume");
    }

    public void onPause() {
        send("onPause");
    }

    public void onStop() {
        send("onStop");
    }

    public void onDestroy() {
        send("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        send("onActivityResult", requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        send("onNewIntent", intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        send("onWindowFocusChanged", hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are turned into text first, because joining them directly would print their
        // reference form, such as "[I@…", instead of "[android.permission.CAMERA]".
        send("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    /**
     * Back belongs to the game: it is passed on and consumed. Any other key returns false and goes
     * on to Android's default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        send("onKeyDown", keyCode);
        return true;
    }

    public void onClick(View v) {
        // A view with no id set sends View.NO_ID, which is -1.
        send("onClick", v.getId());
    }
}
