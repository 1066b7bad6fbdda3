/*
 * Picks and creates storage directories, writes and reads raw file contents, and prepares images:
 * decoding a picture from a content Uri at reduced size and recompressing it, or saving a
 * downloaded image into a DCIM folder. Paths are built from APP_DATA_DIR and from the context held
 * by ContextUtils. getCachePath chooses external storage when it is mounted, otherwise the
 * internal cache, and then ensures the directory exists. downloadImageToGallery passes a Picasso
 * Target to the loader and holds it in PENDING_TARGETS until a callback fires. The bitmap is then
 * written as PNG, and the media scanner is asked to index the file.
 */
package com.fentadex.mg.mogu.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

public class ImageFileUtil {
    /**
     * Built once, when the class is first initialised, so ContextUtils must already answer
     * getPackageName() at that point.
     */
    public static final String APP_DATA_DIR = "Android/data/" + ContextUtils.getPackageName();

    // Keeps download targets reachable until their load ends, since the loader holds them weakly.
    private static final Set<Target> PENDING_TARGETS = new HashSet<Target>();

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Builds root + relativePath + separator; for "apk" with mounted storage this is
     * <external>/Android/data/<package>/apk/.
     */
    @SuppressWarnings("deprecation")
    public static String getCachePath(String relativePath) {
        String rootFile = null;
        StringBuilder relativeFile = new StringBuilder();
        if (isExternalStorageMounted()) {
            rootFile = getExternalDataDir();
        } else {
            rootFile = getInternalCacheDir();
        }
        relativeFile.append(rootFile).append(relativePath).append(File.separator);
        rootFile = relativeFile.toString();
        // If the directory can neither be found nor created, the caller gets null instead of a
        // path that does not exist.
        if (!ensureDirectory(rootFile)) {
            return null;
        }
        return rootFile;
    }

    public static String getExternalDataDir() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + APP_DATA_DIR + File.separator;
    }

    /**
     * Reads the cache dir from ContextUtils' context, so a context must already be set; the result
     * ends with "/".
     */
    public static String getInternalCacheDir() {
        Context context = ContextUtils.getContext();
        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir == null) {
            return null;
        }
        return internalCacheDir.getAbsolutePath() + "/";
    }

    // ensure the directory is exist , create the directory
    // if not exists
    public static boolean ensureDirectory(String path) {
        // An existing directory returns true; otherwise the result of mkdirs decides, which is
        // false when the path exists as a plain file.
        File cacheDir = new File(path);
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            return true;
        } else {
            return cacheDir.mkdirs();
        }
    }


    public static boolean writeBytesToFile(byte[] byteArray,
                                           String filePath, boolean append) {
        RandomAccessFile out = null;
        try {
            File file = new File(filePath);
            // Without append, an existing file is deleted and recreated empty so the write
            // replaces its content; with append, the old bytes stay.
            if (file.exists()) {
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            if (!file.canWrite()) {
                return false;
            }
            out = new RandomAccessFile(file, "rw");
            // Seeking to the current length puts the write at the end; after the emptying above,
            // that end is position 0.
            out.seek(out.length());
            out.write(byteArray);
        } catch (Exception e) {
            LogUtils.log(e);
            return false;
        } finally {
            // Runs for every exit, including the early false return and caught exceptions.
            IoUtils.closeQuietly(out);
        }
        return true;
    }

    public static boolean writeStringToFile(String s, String filePath,
                                            boolean append) {
        // getBytes uses the platform default charset, the same one readStreamToString's new String
        // uses when reading back.
        return writeBytesToFile(s.getBytes(), filePath, append);
    }


    public static String readStreamToString(InputStream in) {
        byte[] buff;

        ByteArrayOutputStream arrayout = new ByteArrayOutputStream();
        try {
            int temp;
            // Reads one byte per call until -1 marks end of stream; on IOException the trace is
            // printed and null is returned, and both streams are closed in finally.
            while ((temp = in.read()) != -1) {
                arrayout.write(temp);
            }

            buff = arrayout.toByteArray();
            return new String(buff);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(arrayout);
        }
        return null;
    }

    public static Bitmap loadScaledBitmap(Activity activity, Uri bitmapFile) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(bitmapFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and decodes no pixels, so the size is
        // known before any memory is allocated.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 减少内存消耗
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        in = null;
        Bitmap resultBitmap = null;
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }// 不支持的格式会返回-1
        int be = 1;
        // Landscape images are sampled down toward 480 wide and portrait ones toward 800 high,
        // with truncation: 2000x1000 gives 2000/480 = 4.16, so 4. A square image or one within the
        // limits keeps 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480f) {
            be = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800f) {
            be = (int) (options.outHeight / 800f);
        }
        if (be <= 0) be = 1;
        options = new BitmapFactory.Options();
        options.inSampleSize = be;// 设置缩放比例
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 减少内存消耗
        // 重新读入图片，注意已经把Options的inJustDecodeBounds设置回false了
        in = activity.getContentResolver().openInputStream(bitmapFile);
        // The decoder may round inSampleSize down to a power of two, so a factor of 3 can decode
        // at half size.
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        in = null;
        // The sampled bitmap is re-encoded through compressBitmap, so the caller receives a fresh
        // decode of JPEG data.
        resultBitmap = compressBitmap(bitmap);
        return resultBitmap;
    }

    /**
     * loadScaledBitmap for worker threads that have no IOException handling: a picture that
     * cannot be read gives null.
     */
    public static Bitmap getBitmap(Activity activity, Uri bitmapFile) {
        try {
            return loadScaledBitmap(activity, bitmapFile);
        } catch (IOException e) {
            LogUtils.log(e);
            return null;
        }
    }

    public static Bitmap compressBitmap(Bitmap reviewPicture) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null input, such as a failed decode, passes straight through as null.
        if (reviewPicture == null)
            return null;
        reviewPicture.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        // 把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();// 重置baos即清空baos
            reviewPicture.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static boolean hasApkFile(String appName) {
        try {
            // Looks for <appName>.apk in the "apk" cache folder; any exception is treated as the
            // file being absent.
            File file = new File(getCachePath("apk"), appName + ".apk");
            return file.exists();
        } catch (Exception e) {

        }
        return false;
    }

    public static File getDcimFile(final String foldername, final String filename) {
        File myFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 建立路径
            File path = new File(Environment.getExternalStorageDirectory(), "DCIM" + foldername);
            if (!path.exists()) {
                path.mkdirs();
            }

            myFile = new File(Environment.getExternalStorageDirectory(), "DCIM" + foldername + filename);
            // 建立文件
            if (!myFile.exists()) {
                // A failure to create the file is ignored, so the returned File may not exist on
                // disk.
                try {
                    myFile.createNewFile();
                } catch (Exception e) {

                }
            }
        }
        // Null when external storage is not mounted.
        return myFile;
    }

    public static void downloadImageToGallery(String url) {
        Target target = new Target() {

            @Override
            public void onPrepareLoad(Drawable arg0) {

            }

            @Override
            public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
                // Removing the target from the set lets it be collected, now that the load has
                // delivered its result.
                PENDING_TARGETS.remove(this);
                final String filename = System.currentTimeMillis() + ".png";
                File file = getDcimFile(File.separator + APP_DATA_DIR + File.separator, filename);
                // A null file means external storage is not mounted, so nothing is saved.
                if (file == null) {
                    return;
                }
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    arg0.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Asks the media scanner to index the file so galleries list it.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scannerIntent.setData(uri);
                ContextUtils.getContext().sendBroadcast(scannerIntent);
                Toast.makeText(ContextUtils.getContext(), "图片下载至:" + file, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBitmapFailed(Drawable arg0) {
                // A failed load also releases the target, so the set does not keep it.
                PENDING_TARGETS.remove(this);
            }
        };

        // The target is stored before the load starts, because Picasso can call back immediately
        // on a memory-cache hit.
        PENDING_TARGETS.add(target);
        Picasso.with(ContextUtils.getContext()).load(url)
                .into(target);
    }

}
