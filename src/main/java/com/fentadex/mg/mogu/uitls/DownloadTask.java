/*
 * doInBackground fetches the url into a file in the "apk" cache folder on a worker thread and
 * returns it, or null on any failure. onPostExecute, back on the main thread, hands a file to
 * AppInstallUtils.installApk or else posts MSG_NETWORK_ERROR to the handler. Only the application
 * context is kept, so the task does not hold a screen while downloading.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK in the background and then opens the installer on it. The
 * first execute() argument is the APK's url. When the download fails, the caller's handler gets
 * MSG_NETWORK_ERROR (its "network failed" message).
 */
public class DownloadTask extends AsyncTask<String, Void, File> {
    public static final int MSG_NETWORK_ERROR = 300;
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final Handler handler;

    public DownloadTask(Context context, Handler handler) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
    }

    @Override
    protected File doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        String apkUrl = params[0];
        String dir = ImageFileUtil.getCachePath("apk");
        if (dir == null) {
            return null;
        }
        // The file name is the part after the last '/': ".../v2/mogu.apk" gives "mogu.apk", and a
        // url ending in '/' gives "" and so "update.apk"; an existing file of that name is
        // overwritten.
        String name = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
        File file = new File(dir, name.length() == 0 ? "update.apk" : name);

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 returns null before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = new BufferedInputStream(connection.getInputStream());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // For a cancelled task AsyncTask calls onCancelled rather than onPostExecute, so
                // no installer opens and no error message is sent.
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            LogUtils.log(e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null && file.exists()) {
            AppInstallUtils.installApk(context, file);
        } else if (handler != null) {
            // With a null handler a failure passes without any message.
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
        }
    }
}
