package com.dalmelia.mzg.ws.alarm;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.TaskTimeController;

public class CommunityNoticeExecutor extends TaskTimeController {

    private static CommunityNoticeExecutor instance;

    public static CommunityNoticeExecutor getInstance() {
        if (instance == null) {
            instance = new CommunityNoticeExecutor();
        }
        return instance;
    }

    private CommunityNoticeExecutor() {
        // Polls every 10 s through TaskTimeController. Each tick calls noticTask with no
        // callbacks.
        super(10 * 1000L);
        setRunnable(new Runnable() {
            @Override
            public void run() {
                CommunityNoticeExecutor.CommunityNoticeTask.noticTask();
            }
        });
    }

    public static class CommunityNoticeTask {
        public static void noticTask(final AbsRequest.Callback... callbacks) {
        }
    }
}
