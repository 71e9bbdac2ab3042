/*
 * Runs one rewarded-video ad for the Unity activity. A request starts a load, the load callback
 * tries to show the ad right away, and the close callback rearms the next request. Two flags are
 * shared between the public methods and the SDK callbacks. loadAdCalled picks between a plain load
 * and a show-or-reload attempt. adLoaded records whether the last load succeeded and has not since
 * been closed, exposed or failed.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoHandler  implements RewardVideoADListener {
    private static final String logTag = "rakuen.unitypluginRRR";

    private boolean loadAdCalled = false;
    private boolean adLoaded = false;

    private Activity activity;
    private RewardVideoAD rewardVideoAD;

    public static String ss;

    public RewardVideoHandler() {
        // Reads the static activity reference, so the activity must set it before building this
        // handler; onCreate does so on its first line.
        activity = UnityPlayerActivity2.my;
        rewardVideoAD = new RewardVideoAD(activity, UnityPlayerActivity2.GDTReward, this);
    }

    public void loadVideoAd() {
        Log.i(logTag, "尝试加载视频广告");

        // This branch runs on the first request after construction or after a close and only
        // starts a load, because onADLoad calls ShowRewardVideo once the ad arrives.
        if (loadAdCalled == false) {
            loadAdCalled = true;
            adLoaded = false;
            rewardVideoAD.loadAD();
            return;
        }

        if (rewardVideoAD.hasShown() == false) {

            // An ad not yet shown is played when it is VALID or NONE_CACHE; any other result falls
            // through to a fresh load below.
            switch (rewardVideoAD.checkValidity()) {

                case VALID:
                case NONE_CACHE:
                    Log.i(logTag, "视频广告开始播放");
                    // showAD is posted to the UI thread rather than run on the calling thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;

                default:
                    break;
            }

        }

        loadAdCalled = true;
        adLoaded = false;
        rewardVideoAD.loadAD();
        return;
    }

    public void ShowRewardVideo() {
        Log.i(logTag, "尝试播放视频广告" + rewardVideoAD.hasShown() + "---" + rewardVideoAD.checkValidity());


        if (rewardVideoAD.hasShown() == false) {

            switch (rewardVideoAD.checkValidity()) {

                case VALID:
                    Log.i(logTag, "视频广告开始播放");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;

                case NONE_CACHE:
                    Log.i(logTag, "视频广告开始播放2");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;

                default:
                    break;
            }

        }


        // Neither case could play, so this delegates to loadVideoAd. With loadAdCalled set, that
        // method repeats the same check and then reloads.
        loadVideoAd();
    }

    public boolean IsRewardVideoLoaded() {
        return adLoaded;
    }


    @Override
    public void onADClick() {
        Log.i(logTag, "视频广告被点击");
    }

    @Override
    public void onADClose() {
        Log.i(logTag, "视频广告关闭");
        // Clearing loadAdCalled makes the next loadVideoAd take the plain-load branch.
        loadAdCalled = false;
        adLoaded = false;
    }

    @Override
    public void onADExpose() {
        Log.i(logTag, "视频广告过期");
        adLoaded = false;
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The activity sets its reward flag and sends the stored ad string to Unity.
        UnityPlayerActivity2.ShowReward();
        Log.i(logTag, "onReward");
    }

    @Override
    public void onADLoad() {
        Log.i(logTag, "视频广告已加载");
        adLoaded = true;
        // A successful load therefore plays the ad without a further call.
        ShowRewardVideo();
    }

    @Override
    public void onVideoCached() {
        Log.i(logTag, "视频广告已缓存");
    }

    @Override
    public void onVideoComplete() {
        Log.i(logTag, "视频广告已完成");
    }

    @Override
    public void onADShow() {
        Log.i(logTag, "视频广告展示");
    }

    @Override
    public void onError(AdError adError) {
        Log.i(logTag, "视频广告展示出错" + adError.getErrorMsg());
        adLoaded = false;
    }
}
