package com.alibaba.triver.kit.api.orange;

/** Stand-in for Triver's config switches: the engine sets them, the extensions read them. */
public class TROrangeController {
    private static volatile boolean useNewSystemInfo;

    public static void setUseNewSystemInfo(boolean on) {
        useNewSystemInfo = on;
    }

    public static boolean useNewSystemInfo() {
        return useNewSystemInfo;
    }
}
