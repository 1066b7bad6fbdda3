/*
 * Wraps the package-manager and telephony lookups the screens need: whether a package is installed
 * (by name, or the two fixed ones in WECHAT_PACKAGE and QQ_PACKAGE), installing an APK, launching
 * a package, and this app's own version and device id. The install check and the install itself
 * only forward to AppHelper, so their behaviour is AppHelper's. The version and device-id getters
 * do not throw for an unknown package or a refused permission; they fall back to "" or 0.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Installed apps: is a package there, install an APK, launch a package, and this app's own
 * version and device id. Checking and installing go to AppHelper.isPackageInstalled / installApk.
 */
public class AppInstallUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * 检查是否安装某个package
     *
     * @return true:installed,false:not installed
     */
    public static boolean isInstalled(Context context, String packageName) {
        return AppHelper.isPackageInstalled(context, packageName);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /**
     * Opens the system installer on the APK. From Android 7 the file goes out through the
     * FileProvider.
     */
    public static void installApk(Context context, File file) {
        AppHelper.installApk(context, file);
    }

    /**
     * Starts the package's launcher activity. Callers pass the application context too, hence
     * the new-task flag. A package without a launcher activity is not started.
     */
    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null both for a package that is not installed and for
        // one without a launcher activity; both cases return quietly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** This app's versionName, or "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        PackageInfo info = getOwnPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** This app's versionCode, or 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getOwnPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 ask only for the basic PackageInfo; NameNotFoundException is turned into null so the
     * callers' fallbacks apply.
     */
    private static PackageInfo getOwnPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device id (IMEI) reported with the register count. It needs READ_PHONE_STATE, and newer
     * systems refuse it to apps altogether; then it is "".
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager (no telephony service) and a null id both end as "".
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }
}
