/*
 * Fixes CallBack's failure type to ResponseProtocol, matching what JSONHandler delivers on
 * failure, while T stays the success type.
 */
package com.dalmelia.mzg.core.old.base.http;

import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;

public class ProtocolCallBack<T extends ResponseProtocol> extends CallBack<T, ResponseProtocol> {
    public ProtocolCallBack() {
    }

    public ProtocolCallBack(CallBack<T, ResponseProtocol> cb) {
        super(cb);
    }

}
