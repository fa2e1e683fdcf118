/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

/** The content of a message; its kind matches the message's Type. */
public abstract class EMMessageBody {
}
