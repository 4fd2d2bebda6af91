package com.randy.alibcextend.auth;

/** Stand-in for the TOP auth extension's callback. */
public interface AuthCallback {
    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String message);
}
