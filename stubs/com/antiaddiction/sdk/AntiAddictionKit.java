// Stand-in for the anti-addiction SDK of a real-name sign-in service (not served by the
// registries): it keeps a user type per user id, and opening real-name entry verifies at once.
package com.antiaddiction.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionKit {
    public interface AntiAddictionCallback {
        void onAntiAddictionResult(int code, String msg);
    }

    public static class FunctionConfig {
        public FunctionConfig useSdkRealName(boolean use) { return this; }
        public FunctionConfig useSdkOnlineTimeLimit(boolean use) { return this; }
        public FunctionConfig showSwitchAccountButton(boolean show) { return this; }
        public FunctionConfig useSdkPaymentLimit(boolean use) { return this; }
    }

    private static final FunctionConfig config = new FunctionConfig();
    private static final Map<String, Integer> userTypes = new HashMap<>();
    private static AntiAddictionCallback callback;
    private static String currentUser;

    public static FunctionConfig getFunctionConfig() {
        return config;
    }

    public static void init(Activity activity, AntiAddictionCallback antiAddictionCallback) {
        callback = antiAddictionCallback;
    }

    public static void login(String userId, int userType) {
        currentUser = userId;
        userTypes.put(userId, userType);
    }

    public static void openRealName() {
        callback.onAntiAddictionResult(1060, "open realName");
        callback.onAntiAddictionResult(1010, "realName success");
    }

    public static void updateUserType(int userType) {
        userTypes.put(currentUser, userType);
    }

    public static int getUserType(String userId) {
        Integer type = userTypes.get(userId);
        return type == null ? 0 : type;
    }

    public static void onResume() {
    }

    public static void onStop() {
    }
}
