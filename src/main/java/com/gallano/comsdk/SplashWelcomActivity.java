/*
 * Shows a splash image, either a custom asset or bundled drawables, then starts MainActivity and
 * finishes itself. It finishes at once without showing anything when its launch brings an existing
 * task to the front. Both timed steps are posted on one shared handler so that onDestroy can
 * cancel them.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class SplashWelcomActivity extends Activity {
    private Boolean pathEmpty = true;
    private ImageView view;
    /**
     * Shared by both timed steps so onDestroy can drop whichever one is still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MResource.init(this);

        // A relaunch that only brings the existing task to the front skips the splash and does not
        // start a second MainActivity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(MResource.getLayoutByName("activity_splash_welcom"));

        view = findViewById(MResource.getIdByName("splashwelcomimageView"));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // An empty name or an asset that fails to decode falls back to the splashwelcom drawable
        // and leaves pathEmpty true.
        String splash_img_path_1 = MResource.getStringByName("splash_img_path_1");

        if (TextUtils.isEmpty(splash_img_path_1))
        {
            pathEmpty = true;
            view.setImageResource(MResource.getResourceID("splashwelcom", "drawable"));
        } else {
            Bitmap bitmap = getLoacalBitmapByAssets(this, splash_img_path_1);
            if (bitmap!= null)
            {
                pathEmpty = false;
                view.setImageBitmap(bitmap);
            }
            else
            {
                pathEmpty = true;
                view.setImageResource(MResource.getResourceID("splashwelcom", "drawable"));
            }
        }


        // Same timing as MainActivity.showSplash: with splash_millisecond 3000, a bundled splash
        // shows splashwelcom for 1500 ms and splashwelcom_2 for 1500 ms more, while a custom image
        // moves on after 1500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                long delay = Long.valueOf(MResource.getStringByName("splash_millisecond"));
                if (pathEmpty) {
                    view.setImageResource(MResource.getResourceID("splashwelcom_2", "drawable"));
                } else {
                    delay = 1500;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent startIntent = new Intent();
                        startIntent.setClass(SplashWelcomActivity.this, MainActivity.class);
                        startActivity(startIntent);
                        // Finishing removes the splash from the back stack, so Back from
                        // MainActivity does not return to it.
                        finish();

                    }
                }, delay-1500);

            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early, as with Back, cancels its pending steps, so MainActivity
        // is not started.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Same asset decoding as MainActivity.getLoacalBitmapByAssets: null when the asset is missing
     * or undecodable.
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
