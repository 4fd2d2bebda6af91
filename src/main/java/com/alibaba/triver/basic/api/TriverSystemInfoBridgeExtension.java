/*
 * Answers the getSystemInfo bridge call for an app. It prefers cached JSAPI data when a cache
 * extension supplies non-empty data and a remote switch allows it; otherwise it delegates to the
 * inherited implementation through a wrapping callback. For shop apps, results from either path go
 * through processShopWindowHeight. That method flags the result to ignore container page views and
 * rewrites the screen fields from the render view height and the real display metrics.
 * getViewHeight supplies the view height and returns 0 when there is no view, so the display
 * height is used instead.
 */
package com.alibaba.triver.basic.api;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.SystemInfoBridgeExtension;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.v8worker.JSApiCachePoint;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

public class TriverSystemInfoBridgeExtension extends SystemInfoBridgeExtension {

    private static final String LOG_TAG = "TriverSystemInfoBridgeExtension";

    @Override
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void getSystemInfo(@BindingApiContext ApiContext apiContext,
                              @BindingNode(App.class) App app,
                              @BindingCallback BridgeCallback callback,
                              @BindingParam(value = "needCache", booleanDefault = true) boolean needCache) {
        RVLogger.e(LOG_TAG, "call getSystemInfo");
        JSONObject jsapiCacheData = null;
        // The cache extension point is resolved against this app's node and may be null, in which
        // case no cached data is considered.
        JSApiCachePoint jsApiCachePoint = ExtensionPoint.as(JSApiCachePoint.class).node(app).create();
        if (null != jsApiCachePoint) {
            jsapiCacheData = jsApiCachePoint.getJsapiCacheData(app.getAppId(), "getSystemInfo", app);
            // The shop adjustment writes into the cached object in place before the switch is
            // checked, so the cached object can be changed even when the base path answers
            // instead.
            if (jsapiCacheData != null && jsapiCacheData.size() > 0 && TRiverUrlUtils.isShop(app)) {
                processShopWindowHeight(apiContext, jsapiCacheData);
            }
        }

        // Cached data is returned directly only when it is non-empty and the remote switch is on;
        // otherwise fresh data is computed below.
        if (jsapiCacheData != null && jsapiCacheData.size() > 0 && TROrangeController.useNewSystemInfo()) {
            callback.sendJSONResponse(jsapiCacheData);
            return;
        }

        // Wrapping the caller's callback lets the shop adjustment run on whatever the base
        // implementation sends, through either JSON overload, while bridge responses pass through
        // untouched.
        super.getSystemInfo(apiContext, app, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject jsonObject, boolean stayAlive) {
                if (TRiverUrlUtils.isShop(app)) {
                    processShopWindowHeight(apiContext, jsonObject);
                }
                callback.sendJSONResponse(jsonObject, stayAlive);
            }

            @Override
            public void sendJSONResponse(JSONObject jsonObject) {
                if (TRiverUrlUtils.isShop(app)) {
                    processShopWindowHeight(apiContext, jsonObject);
                }
                callback.sendJSONResponse(jsonObject);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse bridgeResponse) {
                callback.sendBridgeResponse(bridgeResponse);
            }
        }, needCache);
    }

    /**
     * Any exception, such as a null activity from the render, is caught and printed, and fields
     * already written to the object stay in place.
     */
    public static void processShopWindowHeight(ApiContext apiContext, JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                jsonObject.put("ignoreContainerPV", true);
                if (apiContext != null) {
                    Render render = apiContext.getRender();
                    if (render != null) {
                        int viewHeight = getViewHeight(render);

                        Activity context = render.getActivity();
                        DisplayMetrics dm = new DisplayMetrics();
                        context.getWindowManager()
                                .getDefaultDisplay()
                                .getRealMetrics(dm);

                        // Fall back to the real display height when the render view has no height yet
                        int screenHeight = viewHeight <= 0 ? dm.heightPixels : viewHeight;
                        jsonObject.put("screenHeight", screenHeight);
                        jsonObject.put("screenWidth", dm.widthPixels);
                        jsonObject.put("pixelRatio", dm.density);
                        // windowHeight converts pixels to density-independent units, e.g. a 2400
                        // px height at density 3.0 gives 800.
                        jsonObject.put("windowHeight", Math.round(screenHeight / dm.density));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getViewHeight(Render render) {
        if (null != render && null != render.getView()) {
            // A view that has not been laid out yet reports 0, which sends the caller to the
            // display-height fallback.
            return render.getView().getHeight();
        }
        return 0;
    }
}
