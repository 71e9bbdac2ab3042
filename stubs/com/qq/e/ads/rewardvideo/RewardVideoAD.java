// Stand-in for the GDT ad SDK's reward video (an ad service, not served by the registries): loadAD
// takes a placeholder ad, and showAD plays it at once, with the callbacks a real video gives.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    public enum VideoAdValidity { VALID, NONE_CACHE, SHOWED, OVERDUE }

    private final RewardVideoADListener listener;
    private boolean loaded, cached, shown;

    public RewardVideoAD(Activity activity, String placementId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        loaded = cached = shown = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                cached = true;
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public VideoAdValidity checkValidity() {
        if (!loaded) return VideoAdValidity.OVERDUE;
        if (shown) return VideoAdValidity.SHOWED;
        return cached ? VideoAdValidity.VALID : VideoAdValidity.NONE_CACHE;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<String, Object>());
        listener.onVideoComplete();
        listener.onADClose();
    }
}
