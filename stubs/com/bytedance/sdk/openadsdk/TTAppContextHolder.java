package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK's holder of the app context, which the ad SDK sets as it starts. */
public class TTAppContextHolder {
    private static volatile Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
