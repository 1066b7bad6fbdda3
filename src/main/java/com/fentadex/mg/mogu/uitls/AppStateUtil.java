/*
 * Answers whether a given package is running or in the foreground. It uses the ActivityManager
 * process, service and task lists and, above API 21, the most recently used package reported by
 * UsageStatsManager. isAppActive first resolves the package's uid, then checks it with both the
 * foreground-process test and the running-service scan. The usage-stats path only returns data
 * once the user has granted usage access; hasUsageStatsAccess detects whether that access is
 * present, and showUsageAccessDialog sends the user to the system settings page to grant it.
 */
package com.fentadex.mg.mogu.uitls;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 判断APP是否运行
 *
 */
public class AppStateUtil {

    /**
     * 判断app是否运行于前台
     */
    public static boolean isAppRunningForeground(Context context, String packageName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        // An empty process list means nothing can match, so the answer is false at once.
        if (tasks.size() <= 0) {
            return false;
        }
        // every running process is checked
        for (ActivityManager.RunningAppProcessInfo info : tasks) {
            // Matching is on process name, so only a process whose name equals the package exactly
            // counts; a process with a suffix such as ":remote" is not matched.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the uid the system assigned to the installed package; any failure, such as the package
     * not being installed, is swallowed and gives -1.
     */
    public static int getPackageUid(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                LogUtils.log("getPackageUid: " + ai.uid);
                return ai.uid;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static boolean isUidServiceRunning(Context context, int uid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 200 running services are requested, so a service beyond that count is not seen.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(200);
        if (services.size() > 0) {
            Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
            while (iterator.hasNext()) {
                // Matching by uid means any service belonging to the app, whatever its component,
                // counts as running.
                if (uid == iterator.next().uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppActive(Context context, String packageName) {

        // getPackageUid gives -1 on failure, so the > 0 test sends unknown packages straight to
        // false without querying processes or services.
        int packageUid = getPackageUid(context, packageName);
        if (packageUid > 0) {
            // Both checks are evaluated before the OR, so the service scan runs even when the app
            // is already found in the foreground.
            boolean appRunningForeground = isAppRunningForeground(context, packageName);
            boolean uidServiceRunning = isUidServiceRunning(context, packageUid);
            if (appRunningForeground || uidServiceRunning) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断APP是否在前台，5.0以下用ActivityManager的RunningTaskInfo,5.0以上用UsageStatsManager
     *
     * @Param packageName 要判断的APP包名
     */
    public static boolean isForegroundApp(Context context, String packageName) {
        boolean isForeground = false;
        // At API 21 and below, the top task from getRunningTasks names the foreground activity;
        // above 21 the usage-stats lookup is used instead, which needs usage access.
        if (Build.VERSION.SDK_INT <= 21) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
            if (!taskInfo.isEmpty()) {
                // Only element 0, the most recent task, is inspected; the limit of 10 only bounds
                // the list size.
                ComponentName componentName = taskInfo.get(0).topActivity;
                String currentPackageName = componentName.getPackageName().toString();
                if (currentPackageName.equals(packageName))
                    isForeground = true;
            }
        } else {
            // Compares against the package with the latest last-used time, as found by
            // getForegroundPackageName.
            isForeground = getForegroundPackageName(context).equals(packageName);
        }
        return isForeground;
    }

    /***
     * Android 5.0和以上需要手动开启使用打开设置，
     */
    private static String getForegroundPackageName(Context context) {
        String topPackageName = "";
        if (Build.VERSION.SDK_INT > 21) {
            // The query window runs from one calendar day before now up to now (pre to time).
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            long time = c.getTimeInMillis();
            c.add(Calendar.DATE, -1);
            long pre = c.getTimeInMillis();
            List<UsageStats> queryUsageStats = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                    .queryUsageStats(UsageStatsManager.INTERVAL_MONTHLY, pre, time);
            if (queryUsageStats != null && !queryUsageStats.isEmpty()) {
                UsageStats recentStats = null;
                // Linear scan keeping the entry with the largest getLastTimeUsed; because the
                // comparison is strict, the first entry seen wins a tie. recentStats is non-null
                // after the loop because the list was checked to be non-empty.
                for (UsageStats usageStats : queryUsageStats) {
                    if (recentStats == null || recentStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
                        recentStats = usageStats;
                    }
                }
                topPackageName = recentStats.getPackageName();
            }
        } else {
            topPackageName = "";
        }

        return topPackageName;
    }

    /***
     * 判断其他APP使用统计权限： 5.0以下用恒定值true， 5.0以上，通过查询使用统计数据判断是否获得权限
     * 如果没有权限时为空集合
     */
    public static boolean hasUsageStatsAccess(Context context) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT > 21) {
            long ts = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            // Queries from epoch 0 to now; a null or empty result is read as access not granted,
            // so a device with no recorded usage at all also reports false.
            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
            isGranted = queryUsageStats == null || queryUsageStats.isEmpty() ? false : true;
        }
        return isGranted;
    }

    /***
     * 显示使用权限设置页
     */
    public static void showUsageAccessDialog(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                activity);
        dialog.setMessage("\n需要获取app运行状态，请点击确定开启示例应用访问记录权限");
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the system usage-access settings screen in its own task because of
                        // FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });

        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

}
