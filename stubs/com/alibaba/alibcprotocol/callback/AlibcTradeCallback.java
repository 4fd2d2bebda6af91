package com.alibaba.alibcprotocol.callback;

/** Stand-in for the Baichuan trade SDK's open callback. */
public interface AlibcTradeCallback {
    void onSuccess(int code, Object msg);

    void onFailure(int code, String msg);
}
