/*
 * Robolectric tests of UnityPlayerActivity2 that observe it through log lines, views, dialogs and
 * shared preferences; unityMessages, also used by AdsTest, turns the lines UnityPlayer logs under
 * tag Unity into the messages Unity received. They cover the start-up cover and SplashActivity
 * launch, lifecycle and key forwarding, real-name login, the time-tip dialog and asset reading.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.shijun.android.vacation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivity2Test {

    /** What the Unity stand-in received through UnitySendMessage, as "Object.Method(message)". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // 17 is the length of "UnitySendMessage " with its space, so what remains is
            // "Object.Method(message)".
            if (item.msg.startsWith("UnitySendMessage ")) messages.add(item.msg.substring(17));
        }
        return messages;
    }

    /**
     * True if any line under tag starts with msgStart, for messages whose ending varies.
     */
    static boolean logged(String tag, String msgStart) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(msgStart)) return true;
        }
        return false;
    }

    @Test
    public void startCoversUnityWithSplashPictureThenOpensSplashActivity() {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        // Building the activity sends exactly one message, the uid request.
        assertEquals("[MrN.GetUid()]", unityMessages().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        assertTrue(splash.getChildAt(0) instanceof ImageView);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Before 2400 ms of looper time nothing is started; after it the picture is removed and
        // SplashActivity is requested for a result.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertEquals(0, splash.getChildCount());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        ActivityController<UnityPlayerActivity2> controller = Robolectric.buildActivity(UnityPlayerActivity2.class).setup();
        // Clears start-up logs so the checks see only what pause, resume and the key event
        // produce.
        ShadowLog.reset();
        controller.pause().resume();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(logged("Unity", "pause"));
        assertTrue(logged("Unity", "resume"));
        assertTrue(logged("Unity", "injectEvent KeyEvent"));

        controller.get().ShowPri("hello");
        assertTrue(logged("www1", "hello"));
    }

    @Test
    public void uidLoginStoresRealNameAndTellsUnityTheAgeGroup() {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        activity.UidLogin("u1");
        SharedPreferences sp = activity.getSharedPreferences("RealName", 0);
        assertEquals("u1", sp.getString("UserID", null));
        // Login stores the id with level 1 and, after the GetUid from start, sends
        // SetPlayerAge(WCN) then WCN().
        assertEquals(1, sp.getInt("UserLV", -1));
        assertEquals("[MrN.GetUid(), MrN.SetPlayerAge(WCN), MrN.WCN()]", unityMessages().toString());

        // Replaying result 1010 after changing the user type re-sends age messages: type 4 gives
        // CN, type 0 adds none, so the count stays five.
        AntiAddictionKit.updateUserType(4);
        activity.protectCallBack.onAntiAddictionResult(1010, "");
        assertEquals("[MrN.SetPlayerAge(CN), MrN.CN()]", unityMessages().subList(3, 5).toString());
        AntiAddictionKit.updateUserType(0);
        activity.protectCallBack.onAntiAddictionResult(1010, "");
        assertEquals(5, unityMessages().size());
    }

    @Test
    public void timeTipShowsTipTextOnceAndItsButtonExits() throws Exception {
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        activity.ShowTimeTip();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Read from the project directory the tests run in; the dialog text must match it exactly.
        String tip = new String(Files.readAllBytes(Paths.get("src/main/assets/Tip.txt")), StandardCharsets.UTF_8);
        assertEquals(tip, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Four fifths in integer pixels: a 320-pixel-wide screen gives 1280 / 5 = 256.
        assertEquals(dm.widthPixels * 4 / 5, dialog.getWindow().getAttributes().width);

        activity.ShowTimeTip();
        // A second call reuses the dialog instead of building another.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The exit button is taken by position, the third child of the title's parent, so
        // reordering that layout breaks this test.
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.tv_title).getParent();
        ((Button) root.getChildAt(2)).performClick();
        assertTrue(unityMessages().contains("MrN.Exit()"));
    }

    @Test
    public void assetTextReading() {
        ByteArrayInputStream in = new ByteArrayInputStream("a\nb".getBytes(StandardCharsets.UTF_8));
        // Every line gets a newline, the last one too.
        assertEquals("a\nb\n", UnityPlayerActivity2.getString(in));
        UnityPlayerActivity2 activity = Robolectric.buildActivity(UnityPlayerActivity2.class).setup().get();
        // A missing asset gives null, not an exception.
        assertNull(activity.initAssets("missing.txt"));
    }
}
