package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.app.api.App;

/** Stand-in for Triver's app helpers: a shop app is one the engine opened as a shop. */
public class TRiverUrlUtils {
    public static boolean isShop(App app) {
        return app != null && app.isShop();
    }
}
