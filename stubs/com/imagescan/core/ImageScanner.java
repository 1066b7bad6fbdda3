/*
 * Stand-in for ImageScanner (com.imagescan.core), which FullScreenDlgFragment calls on a long press
 * of a full-screen picture: it takes the view's picture (an ImageView's bitmap, else the view as
 * drawn), looks for a barcode or QR code in it with ZXing (com.google.zxing:core) off the main
 * thread, and reports the code's text, or null when there is none, to the callback on the main
 * thread.
 */
package com.imagescan.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class ImageScanner {

    /** Receives the scan's outcome. */
    public interface ScanCallback {
        /** The text of the code found, or null when the picture holds none. */
        void onResult(String result);
    }

    private ImageScanner() {
    }

    /** Scans the view's picture; the callback runs on the main thread. */
    public static void scan(View view, final ScanCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Bitmap bitmap = bitmapOf(view);
        if (bitmap == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(text);
                    }
                });
            }
        }, "ImageScanner").start();
    }

    private static Bitmap bitmapOf(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The text of the code in the bitmap, or null. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
