// Stand-in for the GDT ad SDK's splash ad (an ad service, not served by the registries): shows a
// solid orange block as the ad and dismisses itself after three seconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String placementId, SplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0xF5, 0x8A, 0x07));
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onADDismissed();
            }
        }, 3000);
    }
}
