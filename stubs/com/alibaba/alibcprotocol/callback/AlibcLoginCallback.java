package com.alibaba.alibcprotocol.callback;

/** Stand-in for the Baichuan login SDK's callback. */
public interface AlibcLoginCallback {
    void onSuccess(String userId, String userNick);

    void onFailure(int code, String msg);
}
