package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

/**
 * Stand-in for the Baichuan login SDK. There is no login screen here: showLogin signs in the
 * account that the host names, and with none named it fails as a cancelled login does.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private String[] account;
    private String[] session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** The account that the user would sign in with at the login screen; a null id is none. */
    public void setAccount(String userId, String userNick) {
        account = userId == null ? null : new String[]{userId, userNick};
    }

    public boolean isLogin() {
        return session != null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (account == null) {
            callback.onFailure(-1, "login cancelled");
            return;
        }
        session = account;
        callback.onSuccess(session[0], session[1]);
    }

    public void logout(AlibcLoginCallback callback) {
        if (session == null) {
            callback.onFailure(-2, "not logged in");
            return;
        }
        String[] ended = session;
        session = null;
        callback.onSuccess(ended[0], ended[1]);
    }
}
