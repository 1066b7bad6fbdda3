/*
 * Stand-in for the YYB self-update SDK's update-check outcome
 * (com.tencent.tmassistantsdk.selfUpdateSDK): a status (0 when the check succeeded), the new
 * package's size, download URL and feature text.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {

    private final int status;
    private final long newApkSize;
    private final String updateDownloadUrl;
    private final String newFeature;

    TMSelfUpdateSDKUpdateInfo(int status, long newApkSize, String updateDownloadUrl, String newFeature) {
        this.status = status;
        this.newApkSize = newApkSize;
        this.updateDownloadUrl = updateDownloadUrl;
        this.newFeature = newFeature;
    }

    public int getStatus() {
        return status;
    }

    public long getNewApkSize() {
        return newApkSize;
    }

    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }

    public String getNewFeature() {
        return newFeature;
    }
}
