package com.dalmelia.mzg.core.old.base.http;

import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;

/**
 * Sees every answer JSONHandler parsed before its callback does.
 */
public interface JSONHandeIntercepter {

    /**
     * @return true to stop the later interceptors from seeing the answer
     */
    boolean onIntercepter(ResponseProtocol response);
}
