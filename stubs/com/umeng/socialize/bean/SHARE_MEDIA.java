// Stand-in for UMeng share's SHARE_MEDIA (UMeng share/social login is not served).
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
