/*
 * Runs the launch sequence without assertions: it starts the manifest's launcher activity,
 * advances time until the splash activity is requested, runs that until it finishes, and hands its
 * result back.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the device: run with
 * {@code mvn -q test -Dtest=AppStart}. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Prints every Log line to standard output as it is written.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        Intent splash = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Steps 100 ms at a time; if the splash never finishes, the test never ends.
        while (!splashActivity.isFinishing()) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Also forwards the result intent, so the activity sees exactly what SplashActivity set.
        shadowOf(activity).receiveResult(splash, shadowOf(splashActivity).getResultCode(), shadowOf(splashActivity).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
