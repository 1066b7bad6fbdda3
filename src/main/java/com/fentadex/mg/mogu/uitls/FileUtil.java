/*
 * Storage and image helpers: they pick an app data directory on external storage or in the
 * internal cache and create it, write bytes or strings to files, read a stream fully into a
 * string, shrink images read from a content URI, and save a downloaded image into a public DCIM
 * folder. getDirPath combines getExternalDataPath or getInternalCachePath with ensureDirectory and
 * backs isApkDownloaded. loadScaledBitmap hands its result to compressBitmap, and writeString goes
 * through writeBytes. APP_DATA_DIR is shared by the external data path and the DCIM folder used by
 * saveRemoteImage.
 */
package com.fentadex.mg.mogu.uitls;

import android.app.Activity;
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

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * This is evaluated once, when the class first loads.
     */
    public static final String APP_DATA_DIR = "Android/data/" + AppContext.getPackageName();

    /**
     * 判断SD卡是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 获取文件夹在sdcard上的路径
     *
     * @param dirName 文件夹名
     * @return 文件夹实际路径
     */
    public static String getDirPath(String dirName) {
        StringBuilder sb = new StringBuilder();
        // External storage is used when it is mounted; otherwise the internal cache directory is
        // the base.
        if (isExternalStorageMounted()) {
            sb.append(getExternalDataPath());
        } else {
            sb.append(getInternalCachePath());
        }

        // For dirName "apk" with storage mounted, the result is <external
        // root>/Android/data/<package>/apk/, ending in a separator.
        sb.append(dirName).append(File.separator);
        String dirPath = sb.toString();
        // Returns null when the directory cannot be created, so callers need to check before
        // building file paths from it.
        if (!ensureDirectory(dirPath)) {
            return null;
        }
        return dirPath;
    }

    /**
     * 获取External Storage(sdcard)上的数据文件夹，在sdcard的根目录下，形如:
     * <li/> "sdcard/Android/data/<包名>/"
     *
     * @return 文件夹路径字串
     */
    public static String getExternalDataPath() {
        String dataPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + APP_DATA_DIR + File.separator;
        return dataPath;
    }

    /**
     * 获取Internal Storage上的缓存文件夹，人如:
     * <li/> "data/data/<包名>/cache"
     *
     * @return 文件夹路径字串， 末尾带符号“/”
     */
    public static String getInternalCachePath() {
        File f = AppContext.getContext().getCacheDir();
        if (f == null) {
            return null;
        }
        return f.getAbsolutePath() + "/";
    }

    /**
     * 检查文件夹，没有则创建
     *
     * @param dirPath 文件夹路径
     * @return true - 文件夹存在，false-文件夹无法创建
     */
    public static boolean ensureDirectory(String dirPath) {
        File f = new File(dirPath);

        // A regular file at this path makes mkdirs fail, so the method returns false instead of
        // treating the file as a directory.
        if (!f.exists() || !f.isDirectory()) {
            return f.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 写入字节数组到文件
     *
     * @param buffer   字节数组
     * @param filePath 文件完整地址，包括文件名
     * @param append   true - 追加到文件末尾，false - 替换掉原来的内容
     * @return true 是否写入成功，或者覆盖掉现有的
     */
    public static boolean writeBytes(byte[] buffer, String filePath,
                                     boolean append) {
        File file = new File(filePath);
        RandomAccessFile ra = null;
        try {
            // Without append, an existing file is deleted and recreated so its old content is
            // dropped.
            if (file.exists()) {
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            if (file.canWrite()) {
                ra = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes append mode add after the existing bytes. A
                // recreated or new file has length 0, so the write starts at the beginning.
                ra.seek(ra.length());
                ra.write(buffer);
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure, including a failed create or write, is logged and reported as false.
            LogUtils.logError(e);
            return false;
        } finally {
            IoUtils.closeQuietly(ra);
        }
        return true;
    }

    /**
     * 写入字符串到文件
     *
     * @param content  字串
     * @param filePath 文件完整地址，包括文件名
     * @param append   true - 内容是追加到末尾
     * @return 是否成功
     */
    public static boolean writeString(String content, String filePath,
                                      boolean append) {
        // getBytes() with no argument encodes with the platform default charset.
        return writeBytes(content.getBytes(), filePath, append);
    }

    // 将流读取为字符串
    public static String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream baout = new ByteArrayOutputStream();
        int c;
        String res = null;
        try {
            // Reads one byte at a time until end of stream; on an IOException the partial data is
            // discarded and null is returned.
            while ((c = inputStream.read()) != -1) {
                baout.write(c);
            }
            res = new String(baout.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here in every case, so it cannot be reused after this
            // call.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(baout);
        }
        return res;
    }

    /**
     * 压缩本地图片
     *
     * @param activity 用于读取图片的Activity
     * @param uri      图片地址
     * @throws IOException 读取图片失败
     */
    public static Bitmap loadScaledBitmap(Activity activity, Uri uri)
            throws IOException {
        Bitmap bitmap = null;
        InputStream is = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode only reads the dimensions into opts; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(is, null, opts);
        is.close();
        int ws = opts.outWidth;
        int hs = opts.outHeight;
        // A dimension of -1 means the stream could not be decoded, and null is returned.
        if (ws == -1 || hs == -1) {
            return null;
        }

        // The sample size comes from the longer side: 2000×1000 gives 2000/480 = 4, and 1000×2000
        // gives 2000/800 = 2. Square images, and ones no wider than 480 or taller than 800 on
        // their long side, use 1.
        ws = (ws > hs && ws > 480) ? (int) (ws / 480) : (ws < hs && hs > 800) ? (int) (hs / 800) : 1;
        ws = (ws <= 0) ? 1 : ws;
        // Fresh options are needed because the first set still has inJustDecodeBounds on.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = ws;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        is = activity.getContentResolver().openInputStream(uri);
        // The stream from the bounds pass was consumed, so a new one is opened from the URI for
        // the real decode.
        bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();

        bitmap = compressBitmap(bitmap); // 压缩好比例大小后再进行质量压缩
        return bitmap;
    }

    /**
     * 压缩图片
     *
     * @param bitmap 需要即将压缩的图片
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            int options = 100; // 初始化不压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩100%，把压缩后的数据存放到baos中
            // The first pass through the loop compresses again at quality 100 before stepping down
            // by 10. Because of the integer division, anything up to 103,423 bytes already counts
            // as small enough, and the lowest quality tried is 0.
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();// 重置baos，清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;// 每次都减少10
            }
        }
        // The JPEG bytes are decoded back, so the returned bitmap keeps its pixel size and only
        // loses quality. With a null input the buffer is empty and decoding yields null.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bmp = BitmapFactory.decodeStream(isBm, null, null);
        return bmp;
    }

    /**
     * 判断apk包是否已存在
     *
     * @param apkName apk包的名字
     * @return boolean:apk包是否存在
     */
    public static boolean isApkDownloaded(String apkName) {
        boolean downloadOk = false;
        try {
            // Looks in the "apk" directory from getDirPath for <apkName>.apk; any exception is
            // swallowed and reported as not downloaded.
            File file = new File(FileUtil.getDirPath("apk"), apkName + ".apk");
            if (file.exists()) {
                downloadOk = true;
            }
        } catch (Exception e) {

        }
        return downloadOk;
    }

    /**
     * 创建文件
     */
    public static File createPublicFile(String folderName, String fileName) {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // folderName is joined directly after "DCIM", so it needs leading and trailing
            // separators, as saveRemoteImage supplies.
            File path = new File(Environment.getExternalStorageDirectory(), "DCIM" + folderName);
            if (!path.exists()) {
                path.mkdirs();
            }
            file = new File(Environment.getExternalStorageDirectory(), "DCIM" + folderName + fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
        }
        // Returns null when external storage is not mounted. A failed create is ignored, so the
        // returned file may not exist.
        return file;
    }

    /**
     * 保存网络图片到本地
     */
    public static void saveRemoteImage(String url) {
        // The callback writes the bitmap as PNG into DCIM/Android/data/<package>/ under a
        // millisecond-timestamp name. It then asks the media scanner to index the file and shows
        // the saved path in a toast.
        final Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                String fileName = System.currentTimeMillis() + ".png";
                File file = createPublicFile(File.separator + APP_DATA_DIR + File.separator, fileName);
                if (file == null) {
                    return;
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write stops here, before the scan broadcast and the toast.
                    return;
                }

                // 通知相册更新
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(Uri.fromFile(file));
                AppContext.getContext().sendBroadcast(intent1);
                Toast.makeText(AppContext.getContext(), "图片下载至" + ":" + file, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        Picasso.with(AppContext.getContext()).load(url).into(mTarget);
    }
}
