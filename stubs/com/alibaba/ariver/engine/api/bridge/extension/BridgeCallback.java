package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the Ariver engine's answer channel of a bridge call. */
public interface BridgeCallback {
    void sendJSONResponse(JSONObject jsonObject, boolean stayAlive);

    default void sendJSONResponse(JSONObject jsonObject) {
        sendJSONResponse(jsonObject, false);
    }

    default void sendBridgeResponse(BridgeResponse bridgeResponse) {
    }
}
