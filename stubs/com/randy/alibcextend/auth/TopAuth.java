package com.randy.alibcextend.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.alibclogin.AlibcLogin;

import java.util.UUID;

/**
 * Stand-in for the TOP auth extension. There is no auth dialog or TOP server here: the signed-in
 * user grants the app key a fresh token that lasts a day.
 */
public class TopAuth {
    private static final long TOKEN_LIFE_MILLIS = 24 * 60 * 60 * 1000L;

    public static void showAuthDialog(Activity activity, int icon, String appName, String appKey, AuthCallback callback) {
        if (!AlibcLogin.getInstance().isLogin()) {
            callback.onError("NOT_LOGIN", "not logged in");
        } else if (TextUtils.isEmpty(appKey)) {
            callback.onError("NO_APP_KEY", "no app key");
        } else {
            callback.onSuccess(UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() + TOKEN_LIFE_MILLIS));
        }
    }
}
