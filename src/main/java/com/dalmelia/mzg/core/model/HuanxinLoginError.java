package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * Why the IM login failed: the IM error code and its message.
 */
public class HuanxinLoginError implements Serializable {

    private int code;
    private String message;

    public HuanxinLoginError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
