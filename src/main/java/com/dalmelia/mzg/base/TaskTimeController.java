/*
 * Throttles a task so it runs at most once per duration, with each window measured from the last
 * time execute let a call through.
 */
package com.dalmelia.mzg.base;

/**
 * control the time of  running method
 */
public class TaskTimeController {

    private long latestExeTime;
    private long mDuration;
    private Runnable mRunnable;

    public TaskTimeController(long duration){
        this.mDuration = duration;
    }

    public void setRunnable(Runnable runnable){
        this.mRunnable = runnable;
    }

    public void execute(Runnable runnable){
        long current = System.currentTimeMillis();
        // Example: with duration 500 and the last run at 1000, a call at 1400 is skipped and one
        // at 1501 runs and starts a new window; since latestExeTime starts at 0, the first call
        // always runs.
        if (current - latestExeTime > mDuration){
            // A runnable passed in takes precedence over the one stored with setRunnable.
            if (runnable != null){
                runnable.run();
            } else if (mRunnable != null){
                mRunnable.run();
            }
            // Recorded even when no runnable ran, so a call with nothing to run still starts a new
            // window.
            latestExeTime = current;
        }
    }

    public void clearLatestExecute(){
        // Resetting to 0 lets the next execute run at once.
        latestExeTime = 0;
    }

    public void execute(){
        execute(null);
    }

}
