package com.dalmelia.mzg.core.model;

/**
 * The jump target carried by a push notification (type, url, params).
 */
public class PushMessage extends Banner {
}
