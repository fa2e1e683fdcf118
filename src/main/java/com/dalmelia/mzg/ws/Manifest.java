/*
 * Holds the push service's permission name as a constant string, nested under permission.
 */
package com.dalmelia.mzg.ws;

/**
 * 清单文件类
 *
 */
public final class Manifest {

    /**
     * 权限
     *
     */
    public static final class permission {
        public static final String ws = "getui.permission.GetuiService.com.dalmelia.mzg.ws";
    }
}
