// Stand-in for UMeng social 4.x's SinaSsoHandler (UMeng share/social login is not served).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    private static final int REQUEST_CODE = 2;

    public SinaSsoHandler() {
        super(REQUEST_CODE);
    }
}
