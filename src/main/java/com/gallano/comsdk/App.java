/*
 * Starts push setup when the process is created, and gives static access to Unity's current
 * activity and to string values in the manifest's application meta-data.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gallano.comsdk.utils.PushUtil;
import com.unity3d.player.UnityPlayer;

public class App extends Application {
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }


    /**
     * Yields the trimmed string, null when the key is missing, or "" when the lookup throws, such
     * as when the app declares no meta-data bundle.
     */
    public static String getAppMetaByKey(Context context, String key)
    {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                value = appInfo.metaData.getString(key);
                if (value != null)
                    value = value.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    @Override
    public void onCreate() {
        PushUtil.init(this);
    }
}
