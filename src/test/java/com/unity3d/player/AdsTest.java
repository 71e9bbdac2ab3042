/*
 * Robolectric tests of UnityPlayerActivity2's ad calls, checked through what reaches Unity via
 * unityMessages. The splash test advances main-looper time to reach SplashActivity, lets its ad
 * dismiss, hands the result back, and then inspects the banner.
 */
package com.unity3d.player;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.unity3d.player.UnityPlayerActivity2Test.unityMessages;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** ShowRewardAD posts from its own thread, so the main looper is run until Unity gets the message. */
    private static void awaitUnity(String message) throws InterruptedException {
        // Polls up to 200 rounds of 10 ms, about two seconds, idling the main looper each round so
        // work posted from other threads gets to run.
        for (int i = 0; i < 200 && !unityMessages().contains(message); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(message, unityMessages().contains(message));
    }

    @Test
    public void rewardedVideoRewardsEachCall() throws Exception {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        activity.ShowRewardAD("coin");
        awaitUnity("MrN.Present(coin)");
        // Must hold again after the second reward, not only after the first.
        assertTrue(UnityPlayerActivity2.isFinishRewardedVideoAd());

        activity.ShowRewardAD("gem");
        awaitUnity("MrN.Present(gem)");
        assertTrue(UnityPlayerActivity2.isFinishRewardedVideoAd());
    }

    @Test
    public void rewardHandlerReloadsAClosedOrShownAd() throws Exception {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        activity.ShowRewardAD("coin");
        awaitUnity("MrN.Present(coin)");
        RewardVideoHandler handler = UnityPlayerActivity2.rewardVideoHandler;
        assertFalse(handler.IsRewardVideoLoaded());

        handler.ShowRewardVideo();
        ShadowLooper.idleMainLooper();
        // Index 0 is the GetUid sent at start and index 1 the first reward, so a third entry means
        // showing again rewarded coin once more.
        assertEquals(3, unityMessages().size());
        assertEquals("MrN.Present(coin)", unityMessages().get(2));
    }

    @Test
    public void splashAdThenBannerAtTheBottomUntilHidden() {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        // After 2400 ms the activity has asked for SplashActivity; Robolectric only records that
        // request, so the test builds the activity from the recorded intent.
        Intent splashIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());

        // Results are not delivered on their own; this hands SplashActivity's result code back,
        // after which the activity adds the banner.
        shadowOf(activity).receiveResult(splashIntent, shadowOf(splash).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof UnifiedBannerView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // One child means the posted load has run and filled the view.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.HideBannerAD();
        // Checked without idling the looper: called on the main thread, the hide takes effect at
        // once.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
