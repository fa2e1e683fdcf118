/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate;

/** Told when the client connects to, or is cut from, the IM service. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
