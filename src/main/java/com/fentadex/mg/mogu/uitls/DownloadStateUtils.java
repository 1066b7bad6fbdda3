/*
 * Maps a download's numeric curState to a Chinese label and writes it to the log; it returns
 * nothing and changes no state, so it serves only as a trace of where a download stands.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.manager.DownLoadInfo;

public class DownloadStateUtils {
    public static void showDownloadState(DownLoadInfo info){
        String state = "";
        switch (info.curState) {
            case 0: //未下载
                state = "未下载";
                break;
            case 1: //下载中
                state = "下载中";
                break;
            case 2: //暂停下载
                state = "暂停下载";
                break;
            // Codes 3 and 4 log the same label.
            case 3:
                state = "等待下载";
                break;
            case 4://等待下载
                state = "等待下载";
                break;
            case 5://下载完成
                state = "下载完成";
                break;
            case 6://已安装
                state = "已安装";
                break;
            // Any other code logs the empty initial value.
            default:
                break;
        }
        LogUtils.log(state);

    }
}
