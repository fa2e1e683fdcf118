package com.dalmelia.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background threads of the app. The polling handler runs the timed jobs that stand in for
 * push (e.g. the order notice poll) on their own thread.
 */
public class ThreadService {

    private static ThreadService instance;
    private Handler suimulationPollingHandler;

    public static ThreadService getInstance() {
        if (instance == null) {
            instance = new ThreadService();
        }
        return instance;
    }

    public Handler getSuimulationPollingHandler() {
        if (suimulationPollingHandler == null) {
            HandlerThread thread = new HandlerThread("SuimulationPolling");
            thread.start();
            suimulationPollingHandler = new Handler(thread.getLooper());
        }
        return suimulationPollingHandler;
    }
}
