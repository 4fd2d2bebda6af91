package io.dcloud.feature.uniapp;

import android.app.Application;

/** Stand-in for the uni-app runtime's app hook: the runtime calls it as the app starts. */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
