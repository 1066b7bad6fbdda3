/*
 * Stand-in for the YYB self-update SDK's listener (com.tencent.tmassistantsdk.selfUpdateSDK), as
 * uitls/UpgradeManager implements it: hears download progress and states and the update check's
 * outcome.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {

    void OnDownloadAppProgressChanged(long receivedLength, long totalLength);

    void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String url, long receivedLength, long totalLength);

    void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

    /** The outcome of checkNeedUpdate. */
    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);
}
