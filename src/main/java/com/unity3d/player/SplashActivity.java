package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Shows the GDT splash ad full screen and finishes once it is dismissed or no ad comes; its
 * result tells UnityPlayerActivity2 to set up the banner.
 */
public class SplashActivity extends Activity implements SplashADListener {
    private static final String logTag = "rakuen.unitypluginSplash";

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        setContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The ad fills the whole container; finish comes from the listener callbacks below.
        new SplashAD(this, UnityPlayerActivity2.GDTSplash, this).fetchAndShowIn(container);
    }

    @Override
    public void onADPresent() {
        Log.i(logTag, "开屏广告展示");
    }

    @Override
    public void onADDismissed() {
        Log.i(logTag, "开屏广告关闭");
        // No result is set on either path, so the caller always gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(logTag, "开屏广告加载出错" + adError.getErrorMsg());
        finish();
    }
}
