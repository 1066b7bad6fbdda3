/*
 * Turns on the light-status-bar flag for a view so the status bar draws dark icons and text; only
 * on API 23 and up, elsewhere it does nothing.
 */
package com.fentadex.mg.mogu.uitls;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Desc: 状态栏设置工具类
 */
public class StatusBarUtils {
    private StatusBarUtils() {

    }

    /**
     * 将状态栏字体设置为黑色样式
     *
     * @param firstWindow 需要设置的View
     */
    public static void setLightStatusBar(@NonNull View firstWindow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = firstWindow.getSystemUiVisibility();
            // OR keeps every visibility flag already set.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            firstWindow.setSystemUiVisibility(vis);
        }
    }
}
