/*
 * Holds one process-wide value, the service login system time, in a single eagerly created
 * instance.
 */
package com.dalmelia.mzg.ws.manager;

public class SystemSettingManager {

    private static SystemSettingManager instance = new SystemSettingManager();

    public static SystemSettingManager getInstance() {
        return instance;
    }

    private SystemSettingManager() {

    }

    /**
     * Stays 0 until setServiceLoginSystemTime is first called.
     */
    private long serviceLoginSystemTime; //service 登陆系统时间

    public long getServiceLoginSystemTime() {
        return serviceLoginSystemTime;
    }

    public void setServiceLoginSystemTime(long serviceLoginSystemTime) {
        this.serviceLoginSystemTime = serviceLoginSystemTime;
    }
}
