/*
 * Keeps a process-wide stack of open activities, so any code can reach the newest one, finish one
 * by instance or by class, or finish them all and end the process. The stack is a static field
 * that getInstance or push creates. BaseActivity pushes each activity in onCreate and removes it
 * in onDestroy. The finish methods call finish on each activity they drop.
 */
package com.fentadex.mg.mogu.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
  Activity 栈
 */
public class ActivityStack {
    /**
     * Static, so one stack serves the whole process; the newest activity sits at the end.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * 单例模式
     */
    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        if (activityStack == null)
            activityStack = new Stack<>();
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        if (activityStack == null)
            activityStack = new Stack<>();
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.size() == 0)
            return null;
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrent() {
        // On an empty stack, lastElement throws NoSuchElementException instead of returning null
        // as currentActivity does.
        removeActivity(activityStack.lastElement());
    }

    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity activity) {

        if (activity != null) {
            // Removes only the first matching entry; finish is still called when the activity was
            // not in the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，避免移除时并发修改
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Compares exact classes, so an instance of a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes activities in push order, oldest first; finish only schedules destruction, so
        // the later onDestroy calls to removeActivity find the stack already cleared.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Any exception, for example from this call or from the service lookup, is printed and
            // skips System.exit.
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
