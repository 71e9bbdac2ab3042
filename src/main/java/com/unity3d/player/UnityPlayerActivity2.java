/*
 * Hosts the Unity player and connects it to the ad, analytics and anti-addiction SDKs. onCreate
 * builds the player, initializes the SDKs and the reward handler, overlays a splash image and
 * sends GetUid to Unity. After 2.4 s the image is cleared and SplashActivity starts, and its
 * result triggers banner setup. Reward, age and exit results go to the Unity object MrN through
 * UnitySendMessage. Static fields (my, ADstring, isCanReword, the handlers) are shared with
 * RewardVideoHandler and NativeBannerHandler.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.qq.e.comm.managers.GDTADManager;
import com.shijun.android.vacation.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UnityPlayerActivity2 extends Activity
{
    public static String GDTAPPID = "YOUR_GDT_APP_ID";
    public static String GDTReward = "YOUR_GDT_REWARD_PLACEMENT_ID";
    public static String GDTBanner = "YOUR_GDT_BANNER_PLACEMENT_ID";
    public static String GDTSplash = "YOUR_GDT_SPLASH_PLACEMENT_ID";

    private FrameLayout SplashLayout;
    /**
     * Set first in onCreate and read by RewardVideoHandler's constructor and onActivityResult, so
     * it refers to the most recently created instance.
     */
    public static UnityPlayerActivity2 my;


	protected UnityPlayer mUnityPlayer;
	
    /**
     * Hook for subclasses; onCreate writes its result back into the "unity" intent extra before
     * the UnityPlayer is created.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }


	
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // This must come before the RewardVideoHandler construction below, whose constructor reads
        // my.
        my = this;
        // Window features have to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);

        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        // The ad manager is initialized before the reward handler builds its RewardVideoAD.
        GDTADManager.getInstance().initWith(this,GDTAPPID);

        rewardVideoHandler = new RewardVideoHandler();
        ShowSplashPicture();

        UnitySendMes("MrN","GetUid","");
    }


    
    @Override protected void onNewIntent(Intent intent)
    {
    	// Replaces the stored intent so later getIntent calls see the newest one.
    	setIntent(intent);
    }
 
    @Override protected void onDestroy ()
    {
    	mUnityPlayer.destroy();
        super.onDestroy();
    }
    
	@Override protected void onPause()
    {
        UMGameAgent.onPause(this);
		super.onPause();
		mUnityPlayer.pause();
    }
    
	@Override protected void onResume()
    {
        UMGameAgent.onResume(this);
		super.onResume();
		mUnityPlayer.resume();
        AntiAddictionKit.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
        AntiAddictionKit.onStop();
    }

	@Override public void onLowMemory()
    {
    	super.onLowMemory();
    	mUnityPlayer.lowMemory();
    }
    
	@Override public void onTrimMemory(int level)
    {
    	super.onTrimMemory(level);
    	// Only the critical running level is forwarded to Unity as low memory; other trim levels
    	// are ignored.
    	if (level == TRIM_MEMORY_RUNNING_CRITICAL)
    	{
    		mUnityPlayer.lowMemory();
    	}
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	mUnityPlayer.windowFocusChanged(hasFocus);
    }
    
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
    	// ACTION_MULTIPLE events go straight to Unity; all others take the normal dispatch path.
    	if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
    		return mUnityPlayer.injectEvent(event);
    	return super.dispatchKeyEvent(event);
    }
    
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    public static boolean isShowTip = false;
    /**
     * Cleared when a reward ad is requested and set by ShowReward when the SDK grants the reward;
     * read through isFinishRewardedVideoAd.
     */
    public static boolean isCanReword;
    private static final int SPLASH_REQ_CODE = 7658900;
    /**
     * Created during class initialization with the no-argument constructor, so it posts to the
     * looper of the thread that initialized this class.
     */
    private static Handler mHandler = new Handler();

    static RewardVideoHandler rewardVideoHandler;
    static NativeBannerHandler nativeBannerHandler;


    public static boolean isFinishRewardedVideoAd() {
        Log.e("rakuen.unityplugin", "isCanReword="+isCanReword);
        return isCanReword;
    }
    /**
     * Returns true unconditionally; the handler's adLoaded flag is not consulted.
     */
    public static boolean isLoadedRewardedVideoAd() {
        return true;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the splash activity, whatever its resultCode, starts the native banner
		// with the banner placement id.
		if (requestCode == SPLASH_REQ_CODE) {
			my.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NativeBannerHandler.Init(GDTBanner);
				}
			});
		}
	}

    public void _RemoveSplashPicture(){
    }

    public void _ShowSplash(){
    }


    public void ShowRewardAD(String ADString) {
        // Stored statically so ShowReward, which runs from the SDK callback without this argument,
        // can send it back to Unity.
        ADstring = ADString;

        // The thread only posts to mHandler, so the flag reset and the load run on mHandler's
        // looper, not on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isCanReword = false;
                        rewardVideoHandler.loadVideoAd();
                    }

                });
            }
        }).start();
    }
    /**
     * Called from RewardVideoHandler.onReward. It sends Present to MrN with the string from the
     * latest ShowRewardAD call, or the empty string if there was none.
     */
    public static void ShowReward(){
        isCanReword = true;
        UnityPlayerActivity2.UnitySendMes("MrN","Present",ADstring);
    }

    private void ShowSplashPicture(){
        FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayoutParams.gravity = Gravity.CENTER;

        SplashLayout = new FrameLayout(this);
        // The overlay is added on top of the Unity view already set as content.
        addContentView(SplashLayout, mFrameLayoutParams);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.splash);
        imageView.setScaleType( ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams layoutParams = new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT); //imageView的宽度、高度

        SplashLayout.addView(imageView, layoutParams);

        // After 2400 ms the image is removed and SplashActivity takes over.
        new Handler().postDelayed(new Runnable(){
            public void run(){
                RemoveSplashPicture();
            }
        }, 2400);
    }

    private void RemoveSplashPicture(){
        if(SplashLayout!=null){
            // Only the image is removed; the empty layout stays in the view hierarchy.
            SplashLayout.removeAllViews();
        }

        Intent intent = new Intent();
        intent.setClass(this, SplashActivity.class);
        startActivityForResult(intent, SPLASH_REQ_CODE);
    }

	public void HideBannerAD() {
		nativeBannerHandler.Hide();
	}
	
    public static String ADstring = "";

    public static void UnitySendMes(String Go,String function,String data){
        UnityPlayer.UnitySendMessage(Go, function, data);
    }

    public void ShowPri(String s){
        Log.w("www1",s);
    }

    private static String uid="";
    Dialog dialog;
    AntiAddictionKit.AntiAddictionCallback protectCallBack;

    /**
     * Each call re-creates the callback and re-initializes the kit before login and opening
     * real-name verification.
     */
    public void UidLogin(String Uid){
        uid=Uid;
        Log.w("TapLogin","sssssssssLogin");
        InitTapSDK();
        AntiAddictionKit.login(uid, 0);
        AntiAddictionKit.openRealName();
    }

    private void InitTapSDK(){
        protectCallBack = new AntiAddictionKit.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(int code, String msg) {
                switch (code) {
                    case 1000:

                        Log.w("config", "logout success");
                        break;
                    case 1500:

                        Log.w("config", "USER TYPE CHANGE");
                        break;
                    case 1060:
                        Log.w("config", "open realName");
                        AntiAddictionKit.updateUserType(1);

                        break;
                    case 1010:
                        Log.w("config", "realName success msg"+msg);
                        Log.w("config", ":" + AntiAddictionKit.getUserType(uid));
                        // The uid and the kit's user type are saved to the RealName preferences,
                        // and the type is then read back. apply updates the in-memory copy at
                        // once, so the reads below see the new value.
                        setLocalUserID(uid);
                        setLocalUserLv(AntiAddictionKit.getUserType(uid));
                        // Types 1 to 3 send SetPlayerAge with WCN and then call WCN, and type 4
                        // does the same with CN. Any other type, including the default 0, sends
                        // nothing.
                        if (getLocalUserLv() == 1 || getLocalUserLv() == 2 || getLocalUserLv() == 3) {

                            UnityPlayer.UnitySendMessage("MrN", "SetPlayerAge", "WCN");
                            UnityPlayer.UnitySendMessage("MrN", "WCN", "");
                            return;

                        } else if (getLocalUserLv() == 4) {

                            UnityPlayer.UnitySendMessage("MrN", "SetPlayerAge", "CN");
                            UnityPlayer.UnitySendMessage("MrN", "CN", "");
                            return;
                        }
                        break;
                    case 1015:
                        Log.w("config", "realName fail");
                        break;
                    case 2000:

                        Log.w("config", "AAK WINDOW SHOW");
                        break;
                    case 2500:

                        Log.w("config", "AAK WINDOW DISMISS");
                        break;

                    case 1030:

                        Log.w("config", "time limit ");
                        break;
                    case 1020:
                        Log.w("config", " pay no limit");
                        break;
                    case 1025:

                        Log.w("config", "pay limit");
                        break;
                    case 1080:
                        Log.w("config", "chat no limit");
                        break;
                    case 1090:

                        Log.w("config", "chat limit");
                        break;

                }
            }
        };


        // These options are set on the kit's function config before init below.
        AntiAddictionKit.getFunctionConfig().useSdkRealName(true)
                .useSdkOnlineTimeLimit(true)
                .showSwitchAccountButton(false)
                .useSdkPaymentLimit(false);

        AntiAddictionKit.init(my, protectCallBack);
    }

    private void setLocalUserID(String id) {
        SharedPreferences sp = getSharedPreferences("RealName", MODE_PRIVATE);
        sp.edit().putString("UserID", id).apply();
    }

    private String getLocalUserID(String id) {
        SharedPreferences sp = getSharedPreferences("RealName", MODE_PRIVATE);
        return sp.getString("UserID", "");
    }

    private void setLocalUserLv(int i) {
        SharedPreferences sp = getSharedPreferences("RealName", MODE_PRIVATE);
        sp.edit().putInt("UserLV", i).apply();
    }

    private int getLocalUserLv() {
        SharedPreferences sp = getSharedPreferences("RealName", MODE_PRIVATE);
        // Returns 0 when no type has been saved.
        return sp.getInt("UserLV", 0);
    }


    public void ShowTimeTip(){
        // The guard is static, so the tip dialog appears at most once per process, even across
        // activity instances.
        if(isShowTip){
            return ;
        }
        isShowTip = true;


        // Null if Tip.txt cannot be opened.
        String result = initAssets("Tip.txt");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(result);

        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        // Back presses and outside taps cannot dismiss the dialog.
        dialog.setCancelable(false);

        // 设置 dialog 的宽高
        // 宽度为屏幕窗口宽度 * 0.8
        // 高度为屏幕窗口高度 * 0.5
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // On a 1080x1920 screen this gives a dialog of 864 by 960 pixels.
        wlp.width = dm.widthPixels * 4 / 5;
        wlp.height = dm.heightPixels / 2;
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public String initAssets(String fileName) {
        String assetString = null;
        try {
            // The exception is only printed, so a failed open returns null.
            assetString = getString(getAssets().open(fileName));
        } catch(IOException e){
            e.printStackTrace();
        }
        return assetString;
    }

    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;

        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        BufferedReader reader = new BufferedReader(inputStreamReader);

        StringBuffer sb = new StringBuffer("");

        String line;
        try {
            // Every line, including the last, is followed by \n, so "a\r\nb" becomes "a\nb\n" and
            // an empty stream gives the empty string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped asset stream.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    public void onClickDisagree(View view) {
        // Sends Exit to MrN; the activity itself is not finished here.
        UnityPlayer.UnitySendMessage("MrN", "Exit", "");
    }
}
