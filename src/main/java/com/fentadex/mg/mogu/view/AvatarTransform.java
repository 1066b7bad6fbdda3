/*
 * Crops a bitmap to its centred square, then paints that square through a BitmapShader into a
 * circle on a new bitmap. key() gives Picasso a fixed cache key for this transformation.
 */
package com.fentadex.mg.mogu.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an avatar to a circle: the centred square of the image, drawn
 * inside the largest circle that fits. The source bitmap is recycled.
 */
public class AvatarTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 image gives size 200, x 50 and y 0, so 50 px are cut from each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can hand back the source itself when the crop covers the whole image;
        // recycling it then would destroy the bitmap still being used.
        if (squared != source) {
            source.recycle();
        }

        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return output;
    }

    @Override
    public String key() {
        // A constant key gives every use of this transform one shared cache identity; any added
        // parameter would need to be part of the key.
        return "avatar";
    }
}
