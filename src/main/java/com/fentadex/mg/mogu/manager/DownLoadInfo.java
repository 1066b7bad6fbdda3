/*
 * Serializable record of one download's URL, package, progress against max, state code and its
 * task.
 */
package com.fentadex.mg.mogu.manager;

import java.io.Serializable;

/**
 * 下载信息类 progress 当前进度 max最大值 curState 当前状态
 */
public class DownLoadInfo implements Serializable {

    public String downloadUrl;
    public String packageName;
    public long progress;
    public long max;
    public int curState;
    public DownloadManager.DownloadTask downLoadTask;//下载的任务
}
