// Stand-in for the GDT ad SDK's banner view (an ad service, not served by the registries): loadAD
// fills it with a solid green block, 50dp high, and tells the listener on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View ad = new View(getContext());
                ad.setBackgroundColor(Color.rgb(0x2E, 0x9E, 0x44));
                removeAllViews();
                addView(ad, new LayoutParams(-1, (int) (50 * getResources().getDisplayMetrics().density)));
                listener.onADReceive();
            }
        });
    }
}
