package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

/** Stand-in for the Ariver engine's logger: writes to the Android log. */
public class RVLogger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
