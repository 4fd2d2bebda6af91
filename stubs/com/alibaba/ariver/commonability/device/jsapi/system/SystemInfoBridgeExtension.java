package com.alibaba.ariver.commonability.device.jsapi.system;

import android.util.DisplayMetrics;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;

/** Stand-in for the Ariver engine's getSystemInfo: the display of the render's Activity. */
public class SystemInfoBridgeExtension {
    public void getSystemInfo(ApiContext apiContext, App app, BridgeCallback callback, boolean needCache) {
        DisplayMetrics dm = apiContext.getRender().getActivity().getResources().getDisplayMetrics();
        // This stub returns only five display fields, while the engine's real getSystemInfo also
        // answers platform, model and more.
        JSONObject info = new JSONObject();
        info.put("screenWidth", dm.widthPixels);
        info.put("screenHeight", dm.heightPixels);
        info.put("windowWidth", Math.round(dm.widthPixels / dm.density));
        info.put("windowHeight", Math.round(dm.heightPixels / dm.density));
        info.put("pixelRatio", dm.density);
        callback.sendJSONResponse(info);
    }
}
