/*
 * A lazily created single instance that implements ImageLoader by handing each call, unchanged, to
 * one PicassoImageLoader it owns.
 */
package com.fentadex.mg.mogu.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageManager implements ImageLoader {
    private static ImageManager instance;
    /**
     * Built along with the manager, so the Picasso loader's screen width is read once, when
     * getInstance first runs.
     */
    private PicassoImageLoader delegate = new PicassoImageLoader();

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId) {
        delegate.displayImage(context, url, imageView, defaultResId);
    }

    @Override
    public void displayStyledImage(Context context, String url, ImageView imageView, int defaultResId, int hStyle) {
        delegate.displayStyledImage(context, url, imageView, defaultResId, hStyle);
    }
}
