package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;

/** Stand-in for the Ariver engine's extension point that keeps answers of earlier JS API calls. */
public interface JSApiCachePoint {
    JSONObject getJsapiCacheData(String appId, String api, App app);
}
