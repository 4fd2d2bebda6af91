package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;
import java.util.function.BiConsumer;

/** Stand-in for the uni-app runtime's page instance: its Activity, and the page's global-event listeners. */
public class UniSDKInstance {
    private final Context context;
    private final BiConsumer<String, Map<String, Object>> page;

    public UniSDKInstance(Context context, BiConsumer<String, Map<String, Object>> page) {
        this.context = context;
        this.page = page;
    }

    public Context getContext() {
        return context;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        page.accept(eventName, params);
    }
}
