/*
 * Opens pages by a VIEW intent: a url, or a code only through H5 degrade url; callbacks get 0 on
 * success, -1 empty input, -2 no H5 degrade, -3 no handler.
 */
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the Baichuan trade SDK's page opener. There is no Taobao app here: a url is handed
 * to the Activity as a VIEW intent, and a code opens only through its H5 fallback.
 */
public class AlibcTrade {
    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-1, "empty url");
        } else {
            view(activity, url, callback);
        }
    }

    public static void openByCode(Activity activity, String code, AlibcBizParams bizParams, AlibcShowParams showParams,
                                  AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onFailure(-1, "empty code");
        } else if (showParams.getDegradeType() == AlibcDegradeType.H5) {
            view(activity, showParams.getDegradeUrl(), callback);
        } else {
            callback.onFailure(-2, "Taobao is not installed");
        }
    }

    private static void view(Activity activity, String url, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            callback.onSuccess(0, url);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-3, e.getMessage());
        }
    }
}
