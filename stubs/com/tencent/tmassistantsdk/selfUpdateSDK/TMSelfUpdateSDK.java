/*
 * Stand-in for the YYB (Tencent app store) self-update SDK (com.tencent.tmassistantsdk.
 * selfUpdateSDK.TMSelfUpdateSDK), used only by uitls/UpgradeManager, which nothing in the app
 * uses. The update service is not rebuilt and nothing goes over the network: an update check
 * reports to the listener the outcome a device without the service sees (a failed check: status
 * 1, no package), YYB counts as not installed (checkYYBInstalled answers 1), and starting the
 * update download reports a failed download state.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TMSelfUpdateSDK {

    private static final int CHECK_FAILED = 1;
    private static final int YYB_NOT_INSTALLED = 1;
    private static final int DOWNLOAD_FAILED = 5;
    private static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String SERVICE_UNAVAILABLE = "YYB self-update service is not available";

    private static TMSelfUpdateSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITMSelfUpdateSDKListener listener;

    private TMSelfUpdateSDK() {
    }

    public static synchronized TMSelfUpdateSDK getInstance() {
        if (instance == null) {
            instance = new TMSelfUpdateSDK();
        }
        return instance;
    }

    /** Keeps the listener that hears check and download outcomes. */
    public void initTMSelfUpdateSDK(Context context, long appId, String appKey, ITMSelfUpdateSDKListener listener) {
        this.listener = listener;
    }

    /** Drops the listener. */
    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Checks for an update; the listener hears a failed check. */
    public void checkNeedUpdate() {
        final ITMSelfUpdateSDKListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.OnCheckNeedUpdateInfo(new TMSelfUpdateSDKUpdateInfo(CHECK_FAILED, 0L, "", ""));
            }
        });
    }

    /** Whether YYB is installed; it never is here. */
    public int checkYYBInstalled() {
        return YYB_NOT_INSTALLED;
    }

    /** Starts downloading the update; the listener hears that the download failed. */
    public void startSaveUpdate(Context context) {
        final ITMSelfUpdateSDKListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.OnDownloadAppStateChanged(DOWNLOAD_FAILED, ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE);
            }
        });
    }

    /** The app came back to the front. */
    public void onResume(Context context) {
    }
}
