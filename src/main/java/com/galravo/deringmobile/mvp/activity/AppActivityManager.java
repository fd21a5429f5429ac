/*
 * Keeps a process-wide list of live activities so that one or all of them can be finished
 * together. A lazily created single instance holds the list. Activities add themselves with put
 * and leave through remove, and both exit methods finish tracked activities and drop them in one
 * pass.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.Activity;

import com.galravo.deringmobile.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class AppActivityManager {


    private LinkedList<Activity> linkedList ;
    private static AppActivityManager manager ;

    private AppActivityManager (){
        linkedList = new LinkedList<Activity>();
    }

    /**
     * @return AppActivityManager instance;
     */
    public static AppActivityManager newInstance(){
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if(manager == null ){
            synchronized (AppActivityManager.class){
                if(manager == null ){
                    manager = new AppActivityManager();
                }
            }
        }
        return manager;
    }

    public void put(Activity activity){
        // Duplicates are ignored, so calling put on every resume keeps one entry per activity.
        if(!linkedList.contains(activity)){
            linkedList.add(activity);
        }
        LogUtil.LOG_V("=========i==========="+ActivityInfo());
    }

    public void remove(Activity activity){
        if(linkedList.contains(activity)){
            linkedList.remove(activity);
            // Finishes the activity as well as untracking it; a call for an untracked activity
            // does nothing.
            activity.finish();
        }
    }

    /**
     *  退出Activity of not current
     * @param activity
    */
    public void exit(Activity activity){
        Iterator<Activity> iterator = linkedList.iterator();
        while (iterator.hasNext()){
            Activity act = iterator.next();
            // Keeps only the given instance, compared by identity; passing null finishes every
            // tracked activity.
            if(act != null && activity != act){
                act.finish();
                iterator.remove();
            }
        }
    }
    /**
     *  退出所有的Activity
     */
    public void exit(){
        Iterator<Activity> iterator = linkedList.iterator();
        while (iterator.hasNext()){
            Activity act = iterator.next();
            act.finish();
            iterator.remove();
        }
    }

    /**
     * 显式所有Activity的信息
     * */
    public String ActivityInfo(){

        StringBuffer buffer = new StringBuffer();
        for(Activity activity : linkedList){
            buffer.append(activity.getLocalClassName());
            buffer.append("\n");
        }
        return buffer.toString();
    }

}
