/*
 * Process-wide ticker that, once started, calls every registered ResultListener on a
 * java.util.Timer background thread, at once and then every period milliseconds, so listeners must
 * switch threads before touching views. getManager hands out the single instance; add listeners,
 * call start, and call stop to cancel the timer, which also drops every listener, so they must
 * register again.
 */
package com.galravo.deringmobile.utils;

import com.galravo.deringmobile.interfaces.ResultListener;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 倒计时的工具
 */
public class CountDownManager {


    private static CountDownManager manager;
    private LinkedList<ResultListener> list=new LinkedList<>();
    private Timer timer;
    private Boolean isStart;
    private MyTimerTask myTimerTask;
    private long period=1000;

    /**
     * Read only by start, so a new period applies after stop and a fresh start; returns this for
     * chaining.
     */
    public CountDownManager setPeriod(long period) {
        this.period = period;
        return this;
    }

    public static CountDownManager getManager(){
        if (manager==null){
            synchronized (CountDownManager.class){
                if (manager==null){
                    manager=new CountDownManager();
                }
            }
        }
        return manager;
    }

    public synchronized void add(ResultListener listener){
        if (listener!=null && !list.contains(listener)){
            list.add(listener);
        }
    }


    public synchronized void remove(ResultListener listener){
        if (listener!=null && list.contains(listener)){
            list.remove(listener);
        }
    }


    public void start() {
        // Does nothing while a timer exists, so repeated calls never stack extra ticks.
        if (timer == null) {
            isStart = true;
            timer = new Timer();
            myTimerTask = new MyTimerTask();
            timer.schedule(myTimerTask, 0, period);
            LogUtil.LOG_V("[CountDownManager]->倒计时已开启");
        }
    }

    public void stop() {
        // A cancelled Timer cannot take new tasks, so nulling it lets the next start build a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
            myTimerTask = null;
        }
        if (list!=null && list.size()>0){
            synchronized (this) { list.clear(); }
        }
        LogUtil.LOG_V("[CountDownManager]->倒计时已关闭");
    }


    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            upDataTime();
        }
    }


    public void upDataTime() {
        if (list!=null && list.size()>0){
            LinkedList<ResultListener> copy;
            synchronized (this) { copy = new LinkedList<>(list); }
            for (ResultListener listener : copy){
               listener.onResult(isStart);
            }
        }
    }

}
