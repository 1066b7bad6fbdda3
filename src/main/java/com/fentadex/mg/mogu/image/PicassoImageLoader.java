/*
 * Loads images from a url into ImageViews with Picasso, mostly decoded as RGB_565. An empty url
 * cancels any pending request for the view and shows the default drawable. displayImage and
 * CENTER_STYLE scale the image to the screen width while keeping its proportions, through
 * resizeTransform. The other styles resize to fixed squares with centerCrop plus an avatar or
 * round-corner transform, or to a 4:3 box as wide as the screen. The screen width comes from the
 * application context when the loader is built.
 */
package com.fentadex.mg.mogu.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.AppContext;
import com.fentadex.mg.mogu.view.AvatarTransform;
import com.fentadex.mg.mogu.view.RoundCornerTransform;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoImageLoader implements ImageLoader {
    WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * Read once when the loader is built, so a later change in display width is not picked up.
     */
    int screenWidth = windowManager.getDefaultDisplay().getWidth();

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId) {
        // TextUtils.isEmpty covers null and zero length; cancelling first keeps an earlier request
        // for this view from replacing the default drawable when it finishes.
        if (TextUtils.isEmpty(url) || url.length() == 0) {
            Picasso.with(context)
                    .cancelRequest(imageView);
            imageView.setImageResource(defaultResId);
        } else {
            // With id 0 there is no placeholder or error image and the memory cache is used; with
            // an id, the result is neither read from nor stored in the memory cache.
            if (defaultResId == 0) {
                Picasso.with(context)
                        .load(url)
                        .config(Bitmap.Config.RGB_565)
                        .noFade()
                        .transform(resizeTransform)//根据屏幕大小自适应图片
                        .into(imageView);

            }
            else {
                Picasso.with(context)
                        .load(url)
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .transform(resizeTransform)//根据屏幕大小自适应图片
                        .placeholder(defaultResId)
                        .error(defaultResId)
                        .into(imageView);
            }
        }
    }

    @Override
    public void displayStyledImage(Context context, String url, ImageView imageView, int defaultResId, int hStyle) {
        if (TextUtils.isEmpty(url) || url.length() == 0) {
            Picasso.with(context)
                    .cancelRequest(imageView);
            imageView.setImageResource(defaultResId);
            // None of the branches below sets a scale type, so a view that once showed the default
            // keeps FIT_XY for later images.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {

            if (hStyle == DEFAULT_STYLE) {
                Picasso.with(context).load(url).noFade()
                        .config(Bitmap.Config.RGB_565)
                        .transform(new AvatarTransform())
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(defaultResId)
                        .error(defaultResId)
                        .into(imageView);
            } else if (hStyle == CIRCLE_STYLE) {
                    // CIRCLE_STYLE is the only branch here that fades in, and it is 120 by 120 and
                    // shows tubiao on error.
                    Picasso.with(context)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .transform(new RoundCornerTransform(0))
                    .resize(120, 120)
                    .centerCrop()
                    .placeholder(defaultResId)
                    .error(R.drawable.tubiao)
                    .into(imageView);
            } else if (hStyle == ROUND_STYLE) {
                // ROUND_STYLE and RECT_STYLE differ only in the RoundCornerTransform argument;
                // both show tubiao while loading and defaultResId on error.
                Picasso.with(context)
                        .load(url)
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .transform(new RoundCornerTransform(0))
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.tubiao)
                        .error(defaultResId)
                        .into(imageView);
            } else if (hStyle == RECT_STYLE) {
                Picasso.with(context)
                        .load(url)
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .transform(new RoundCornerTransform(1))
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.tubiao)
                        .error(defaultResId)
                        .into(imageView);
            } else if (hStyle == CENTER_STYLE) {
                // CENTER_STYLE sets no config, so Picasso's default ARGB_8888 applies, and it
                // scales to the screen width without a fixed resize.
                Picasso.with(context)
                        .load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                        .transform(resizeTransform)//根据屏幕大小自适应图片
                        .placeholder(defaultResId)
                        .error(defaultResId)
                        .into(imageView);
            } else {
                // Any other hStyle gets a box as wide as the screen and three quarters as high,
                // with no crop; for example, a 1080-wide screen gives 1080 by 810.
                Picasso.with(context)
                        .load(url)
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .resize(screenWidth, screenWidth * 3 / 4)
                        .placeholder(defaultResId)
                        .error(defaultResId)
                        .into(imageView);
            }
        }

    }

    /**
     * 根据屏幕大小自适应调整图片
     */
    Transformation resizeTransform = new Transformation(){
        @Override public Bitmap transform(Bitmap source) {
            int targetWidth =  screenWidth;

            // A zero-width source would make the ratio below divide by zero, so it is passed
            // through untouched.
            if (source.getWidth() == 0) {
                return source;
            }

            //按照屏幕宽度等比缩放
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            // For example, an 800 by 600 source on a 1080-wide screen gives ratio 0.75 and height
            // 810, so 1080 by 810; a very flat image can truncate to height 0 and is then returned
            // unscaled.
            int targetHeight = (int) (targetWidth * aspectRatio);
            if (targetHeight != 0 && targetWidth != 0) {
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Picasso expects a transform to recycle its input when it returns a new bitmap;
                // createScaledBitmap returns the same object when the size already matches, and
                // that one must not be recycled.
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            } else {
                return source;
            }
        }

        // Picasso adds this key to its cache key; the text is fixed and does not include the
        // screen width.
        @Override public String key() {
            return "transformation desiredWidth";
        }
    };


}
