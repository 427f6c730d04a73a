package com.gallano.comsdk.JoinPlatform;

import com.unity3d.player.UnityPlayer;

/**
 * The client SDK's channel to the game: each message goes to one game object.
 */
public class MCGClientUserCallback {
    private static final String GAME_OBJECT = "JoinPlatform";

    public static void onLowMemory() {
        sendMessage("onLowMemory", "");
    }

    static void sendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }
}
