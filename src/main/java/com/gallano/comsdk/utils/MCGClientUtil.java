package com.gallano.comsdk.utils;

import android.content.Context;

import com.gallano.comsdk.MainActivity;

/**
 * Keeps the application context for the game's utility calls.
 */
public class MCGClientUtil {
    private static final MCGClientUtil instance = new MCGClientUtil();
    private Context context;

    public static MCGClientUtil getInstance() {
        return instance;
    }

    public void init() {
        context = MainActivity.m_Context;
    }
}
