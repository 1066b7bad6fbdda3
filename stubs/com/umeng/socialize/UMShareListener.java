/*
 * Stand-in for U-Share's share listener (com.umeng.socialize.UMShareListener): hears how a share
 * started from a ShareAction went.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /** Sharing to this platform started. */
    void onStart(SHARE_MEDIA platform);

    /** Sharing to this platform succeeded. */
    void onResult(SHARE_MEDIA platform);

    /** Sharing to this platform failed. */
    void onError(SHARE_MEDIA platform, Throwable t);

    /** Sharing to this platform was cancelled. */
    void onCancel(SHARE_MEDIA platform);
}
