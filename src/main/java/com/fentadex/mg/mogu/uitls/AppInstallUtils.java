package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Installed apps: is a package there, install an APK, launch a package, and this app's own
 * version and device id. AppHelper.isPackageInstalled / installApk forward here.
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
        boolean isPackageInstalled = false;

        if (packageName != null && !"".equals(packageName.trim())) {

            try {
                context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
                isPackageInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }

        }

        return isPackageInstalled;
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
    public static synchronized void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.fentadex.mg.mogu", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Starts the package's launcher activity. Callers pass the application context too, hence
     * the new-task flag. A package without a launcher activity is not started.
     */
    public static void openApp(Context context, String packageName) {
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
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }
}
