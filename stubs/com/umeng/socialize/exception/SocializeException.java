// Stand-in for UMeng social 4.x's SocializeException (UMeng share/social login is not served).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
