/*
 * Stand-in for U-Share's ShareAction (com.umeng.socialize.ShareAction). The share platforms are
 * not rebuilt and nothing goes over the network: open() shows the share board, a simple dialog
 * listing the platforms given to setDisplayList (all of them when none were given) under the
 * board's title, and hands the platform the user picks to the listener's onStart and onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The picture to share. */
    public ShareAction withMedia(UMImage image) {
        // The image is only stored and never read here, whereas the real ShareAction sends it to
        // the chosen platform.
        media = image;
        return this;
    }

    /** The platforms the share board lists, in this order. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms.clone();
        return this;
    }

    /** The listener that hears how the share went. */
    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** Shows the share board. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] platforms = displayList;
        CharSequence[] names = new CharSequence[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getShowWord();
        }
        AlertDialog.Builder board = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        share(platforms[which]);
                    }
                });
        if (config != null && config.getTitle() != null) {
            board.setTitle(config.getTitle());
        }
        board.show();
    }

    private void share(SHARE_MEDIA platform) {
        if (callback != null) {
            // Reports success at once, without sharing anything. U-Share calls onResult only after
            // the platform confirms the share, and onError or onCancel otherwise.
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
