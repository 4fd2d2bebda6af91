/*
 * Counts the activities that are started but not yet stopped, and tells each registered listener
 * when that count leaves zero (foreground) or returns to zero (background). The other lifecycle
 * callbacks do nothing.
 */
package com.bytedance.sdk.openadsdk.zn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first activity started,
 * onForeground()) and goes to the background (its last activity stopped, onBackground()).
 */
public class AppStateCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    /**
     * Copy-on-write, so a listener can be added while a callback is looping over the list.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * When the app moves between its own activities, the count stays above zero, because Android
     * starts the new activity before it stops the old one.
     */
    private int started;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going below zero when a stop arrives for an
        // activity whose start was never counted. In that case no listener is told anything.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
