package com.dalmelia.mzg.ws.alarm;

import com.dalmelia.mzg.base.TaskTimeController;

public class SysNoticeExecutor extends TaskTimeController{

    private static SysNoticeExecutor instance;
    public static SysNoticeExecutor getInstance(){
        if(instance == null){
            instance = new SysNoticeExecutor();
        }
        return instance;
    }

    private SysNoticeExecutor(){
        // 10 s period. No runnable is set here.
        super(10 * 1000L);
    }
}
