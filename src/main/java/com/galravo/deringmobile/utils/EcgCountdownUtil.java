/*
 * Counts down from time on a background thread, calling currentProgress once per step and sleeping
 * speedTime milliseconds between steps; isDoing reports whether the loop is still running. With
 * the defaults of 9 and 1000 ms, currentProgress receives 8, 7, … 0, one value per second.
 */
package com.galravo.deringmobile.utils;

/**
 * ======================
 * 描  述：测量环节倒计时工具类
 * ======================
 */
public abstract class EcgCountdownUtil {

    boolean isStart;
    private int time = 9;
    private int temp;
    private int generation;
    private int speedTime = 1000;


    public int getTime() {
        return time;
    }

    public int getSpeedTime() {
        return speedTime;
    }

    public EcgCountdownUtil setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
        return this;
    }

    public EcgCountdownUtil setTime(int time) {
        this.time = time;
        return this;
    }

    public synchronized EcgCountdownUtil start() {
        temp = getTime();
        isStart = true;
        final int runId = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // nextTemp decrements and returns the new value; the loop stops once it falls
                // below 0, so a time of 3 yields 2, 1, 0.
                int current;
                while ((current = nextTemp(runId)) >= 0) {
                    try {
                        currentProgress(current);
                        Thread.sleep(speedTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish(runId);
            }
        }).start();
        return this;
    }

    private synchronized int nextTemp(int runId) {
        if (runId != generation) {
            return -1;
        }
        return --temp;
    }

    private synchronized void finish(int runId) {
        if (runId == generation) {
            isStart = false;
        }
    }


    public abstract void currentProgress(int currentProgress);

    public boolean isDoing() {
        return isStart;
    }

    /**
     * Puts the counter back to time; a loop that is still running continues from that value.
     */
    public synchronized void reset() {
        temp = getTime();
    }
}
