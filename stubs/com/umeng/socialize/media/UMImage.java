/*
 * Stand-in for U-Share's image (com.umeng.socialize.media.UMImage): the picture, given by its URL,
 * that a ShareAction shares.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
