package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

/** Stand-in for the Baichuan trade SDK's entry: it needs the Application to start. */
public class AlibcTradeSDK {
    public static void asyncInit(Application application, Map<String, Object> config, AlibcTradeInitCallback callback) {
        if (application == null) {
            callback.onFailure(-1, "no application");
        } else {
            callback.onSuccess();
        }
    }
}
