package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/** Stand-in for the uni-app runtime's module base: the runtime hands the module its page instance. */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
