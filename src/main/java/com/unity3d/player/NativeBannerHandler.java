/*
 * Adds one banner ad view to the bottom of the content of UnityPlayerActivity2.my, starts loading
 * it, and can later hide it; load results are only logged.
 */
package com.unity3d.player;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Puts a GDT banner at the bottom of the Unity activity, over the Unity view.
 */
public class NativeBannerHandler implements UnifiedBannerADListener {
    private static final String logTag = "rakuen.unitypluginBanner";

    private UnifiedBannerView bannerView;

    public static void Init(String placementId) {
        // Replaces whatever handler was stored before; each call builds and attaches a new view.
        UnityPlayerActivity2.nativeBannerHandler = new NativeBannerHandler(placementId);
    }

    public NativeBannerHandler(String placementId) {
        // Passing this as listener routes load results to onADReceive and onNoAD.
        bannerView = new UnifiedBannerView(UnityPlayerActivity2.my, placementId, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity takes effect because these are FrameLayout params: full width, own height, at
        // the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        UnityPlayerActivity2.my.addContentView(bannerView, layoutParams);
        bannerView.loadAD();
    }

    /**
     * Unity calls this from its own thread, so the view is hidden on the UI thread.
     */
    public void Hide() {
        // runOnUiThread runs at once when already on the UI thread; otherwise it queues the change
        // and Hide returns before the banner is gone.
        UnityPlayerActivity2.my.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onADReceive() {
        Log.i(logTag, "横幅广告已加载");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(logTag, "横幅广告加载出错" + adError.getErrorMsg());
    }
}
