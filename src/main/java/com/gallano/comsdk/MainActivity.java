/*
 * Hosts the Unity player and relays lifecycle, activity-result, new-intent, focus, permission, key
 * and click events to the MCGClientUser singleton. Low-memory events go to the static
 * MCGClientUserCallback instead. On creation it loads MResource, lays a full-screen splash image
 * over the player, starts the voice engine, and then initialises the client and utility
 * singletons. The splash shows a custom asset image when one is configured and loadable. Otherwise
 * it shows a bundled drawable followed by a second one. Timers remove it through onHideSplash.
 */
package com.gallano.comsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.gallano.comsdk.JoinPlatform.MCGClientUser;
import com.gallano.comsdk.JoinPlatform.MCGClientUserCallback;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends UnityPlayerActivity implements View.OnClickListener {

    /**
     * Application context of Unity's current activity, set in onCreateNormal; null until onCreate
     * has run.
     */
    public static Context m_Context;
    public static Application m_Application;

    /**
     * True when the splash uses the bundled drawable rather than a custom asset image; decides
     * whether a second drawable is shown and how long the splash stays.
     */
    private Boolean pathEmpty = true;
    /**
     * Splash overlay added to mUnityPlayer; non-null from showSplash until onHideSplash removes
     * it, which makes a second showSplash call return early.
     */
    protected ImageView bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MResource.init must come before showSplash, since the splash looks up its strings and
        // drawables through MResource.
        MResource.init(this);
        showSplash();
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        Log.e("MainActivity","onCreate.GCloudVoiceEngine");
        MCGClientUser.getInstance().onCreate();

        onCreateNormal(savedInstanceState);
    }

    /**
     * Stores the application context in m_Context before the client and utility singletons are
     * initialised.
     */
    private void onCreateNormal(Bundle savedInstanceState) {
        m_Context = UnityPlayer.currentActivity.getApplicationContext();
        initClient();
    }

    public void initClient() {
        MCGClientUser.getInstance().init();

        MCGClientUtil.getInstance().init();
    }


    @Override
    public void onLowMemory() {
        Log.e("memory"," onLowMemory ... ");
        // Unlike the other callbacks, this neither calls the framework's handler nor goes through
        // the MCGClientUser instance.
        MCGClientUserCallback.onLowMemory();
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback below runs the framework's handler first, then forwards the same
        // event and arguments to MCGClientUser.
        super.onStart();
        MCGClientUser.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MCGClientUser.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCGClientUser.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCGClientUser.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCGClientUser.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCGClientUser.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCGClientUser.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        MCGClientUser.getInstance().onNewIntent(newIntent);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MCGClientUser.getInstance().onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MCGClientUser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // callback to clientsdk
        // if it returns false, go on with the default Android handling
        Boolean ret = MCGClientUser.getInstance().onKeyDown(keyCode, keyevent);

        if (!ret) {
            return super.onKeyDown(keyCode, keyevent);
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        MCGClientUser.getInstance().onClick(v);
    }


    /**
     * Builds the splash overlay and schedules its removal; the image comes from the asset named by
     * splash_img_path_1, falling back to the splashwelcom drawable when that name is empty or the
     * asset cannot be decoded.
     */
    protected void showSplash() {
        Log.i("showSplash", "开始showSplash");
        if (bgView != null) {
            return;
        }
        try {
            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor("#36c3e5"));
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String splash_img_path_1 = MResource.getStringByName("splash_img_path_1");
            if (TextUtils.isEmpty(splash_img_path_1))
            {
                Log.i("showSplash", "开始showSplash isEmpty "+splash_img_path_1);
                pathEmpty = true;
                bgView.setImageResource(MResource.getResourceID("splashwelcom", "drawable"));
            } else {
                Bitmap bitmap = getLoacalBitmapByAssets(this, splash_img_path_1);
                if (bitmap != null) {
                    pathEmpty = false;
                    bgView.setImageBitmap(bitmap);
                } else {
                    pathEmpty = true;
                    bgView.setImageResource(MResource.getResourceID("splashwelcom", "drawable"));
                }
            }
            Log.i("showSplash", "开始showSplash isEmpty "+pathEmpty);

            // After 1500 ms a bundled splash switches to splashwelcom_2 and stays until
            // splash_millisecond has passed in total; for example, 4000 gives a further 2500 ms. A
            // custom image sets delay to 1500, so it is hidden right after the first 1500 ms.
            // splash_millisecond must parse as a long.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    long delay = Long.valueOf(MResource.getStringByName("splash_millisecond"));
                    if (pathEmpty) {
                        bgView.setImageResource(MResource.getResourceID("splashwelcom_2", "drawable"));
                    } else {
                        delay = 1500;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onHideSplash();
                        }
                    }, delay-1500);

                }
            }, 1500);
            // The overlay is sized from the real display metrics, which include system bar areas;
            // the resource metrics outW and outH are only logged.
            DisplayMetrics dMetrics = new DisplayMetrics();
            UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dMetrics);

            int inW = dMetrics.widthPixels;
            int inH = dMetrics.heightPixels;
            DisplayMetrics dm = UnityPlayer.currentActivity.getResources().getDisplayMetrics();
            int outW = dm.widthPixels;
            int outH = dm.heightPixels;
            mUnityPlayer.addView(bgView, inW, inH);
            Log.i("MainActivity", "mUnityPlayer.addView WH" + inW + "_" + inH+"_"+outW+"_"+outH);
        } catch (Exception e) {
            // A failure while building the splash is printed and the activity carries on.
            e.printStackTrace();
        }

    }

    /**
     * Removes the overlay on the UI thread whatever thread calls this; clearing bgView lets a
     * later showSplash build a new overlay and makes repeat calls return early.
     */
    protected void onHideSplash() {
        try {
            if (bgView == null) {
                return;
            }

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes an asset into a Bitmap, returning null when the asset cannot be opened or decoded; a
     * failed open leaves is null, and the NullPointerException from closing it is caught.
     */
    public static Bitmap getLoacalBitmapByAssets(Context context, String name){
        InputStream is = null;
        Bitmap bitmap = null;
        try {

            is = context.getResources().getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }
}
