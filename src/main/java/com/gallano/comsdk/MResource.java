package com.gallano.comsdk;

import android.content.Context;

/**
 * Looks the app's resources up by name, so the code needs no generated R class.
 */
public class MResource {
    private static Context context;

    public static void init(Context context) {
        // The application context, so no activity is held by this static field.
        MResource.context = context.getApplicationContext();
    }

    public static int getResourceID(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutByName(String name) {
        return getResourceID(name, "layout");
    }

    public static int getIdByName(String name) {
        return getResourceID(name, "id");
    }

    public static String getStringByName(String name) {
        return context.getResources().getString(getResourceID(name, "string"));
    }
}
