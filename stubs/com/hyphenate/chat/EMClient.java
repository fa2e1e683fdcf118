/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client: login state, connection listeners and the chat, group and contact managers. The
 * service's part runs in this process, so a login with a user name and password succeeds at once.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to load: everything is kept in memory. */
    public void init(Context context, EMOptions options) {
    }

    /** Logs in and connects; fails when the name or password is empty or a user is logged in. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
        } else if (password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD, "invalid password");
        } else if (currentUser != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
        } else {
            currentUser = username;
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
            callback.onSuccess();
        }
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    /**
     * The service cut the connection (its side): listeners are told the error, and for
     * USER_REMOVED or USER_LOGIN_ANOTHER_DEVICE the session ends.
     */
    public void connectionLost(int error) {
        if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
