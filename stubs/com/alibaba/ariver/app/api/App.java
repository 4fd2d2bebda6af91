package com.alibaba.ariver.app.api;

/** Stand-in for the Ariver engine's mini app: its id, and whether the engine opened it as a shop. */
public class App {
    private final String appId;
    private final boolean shop;

    public App(String appId, boolean shop) {
        this.appId = appId;
        this.shop = shop;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShop() {
        return shop;
    }
}
