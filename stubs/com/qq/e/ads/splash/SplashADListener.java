// Stand-in for the GDT ad SDK's splash ad listener (an ad service, not served by the registries).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();
    void onADDismissed();
    void onNoAD(AdError adError);
}
