/*
 * Picasso transformation that rounds the corners of a loaded bitmap. It draws a filled,
 * anti-aliased rounded rectangle into a new ARGB_8888 bitmap of the same size, then paints the
 * source over it with SRC_ATOP, so only source pixels inside the rounded shape are kept.
 */
package com.fentadex.mg.mogu.view;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**加载图片之后圆角处理
 */
public class RoundCornerTransform implements Transformation{
	int cornerStyle = 0;
	/**
	 * A style of 1 gives corner radii of one eighth of the width and height; any other value gives
	 * one fifth.
	 */
	public RoundCornerTransform(int style){
		this.cornerStyle = style;
	}
	@Override
	public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source
                .getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        final RectF rectF = new RectF(new Rect(0, 0, width, height));
        // Integer division sets the radii: for a 200x100 bitmap, style 1 gives 25 and 12,
        // otherwise 40 and 20.
        if(cornerStyle==1){
        	canvas.drawRoundRect(rectF, width/8, height/8, paint);
        }else{
        	canvas.drawRoundRect(rectF, width / 5, height / 5, paint);
        }

        final Paint bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, bitmapPaint);
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        return "roundcorner";
    }
	

}
