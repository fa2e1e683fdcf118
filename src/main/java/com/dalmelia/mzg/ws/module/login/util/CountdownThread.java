package com.dalmelia.mzg.ws.module.login.util;

/**
 * Counts down once per second on its own thread, calling onSecond with the seconds left and then
 * onStop once at zero.
 */
public class CountdownThread extends Thread {
    private final int defaultStartSecond = 60;
    private int startSecond;
    private volatile boolean isStop;
    private CallBack callBack;

    public CountdownThread(int startSecond, CallBack callBack) {
        // Zero or a negative start falls back to 60 seconds.
        startSecond = startSecond <= 0 ? defaultStartSecond : startSecond;
        this.startSecond = startSecond;
        this.callBack = callBack;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    public boolean isStop() {
        return isStop;
    }

    @Override
    public void run() {
        // setStop(true) ends the loop after the current sleep, and onStop is then not called.
        while (!isStop) {
            if (startSecond == 0) {
                isStop = true;
                if (callBack != null) {
                    callBack.onStop();
                }
            } else {
                if (callBack != null) {
                    callBack.onSecond(startSecond);
                }
                // For a start of 3, this calls onSecond(3), (2) and (1), then onStop about three
                // seconds after the start.
                --startSecond;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface CallBack {
        void onSecond(int sec);

        void onStop();
    }
}
