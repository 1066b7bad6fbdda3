/*
 * Tracks and runs game APK downloads through one process-wide instance. A caller first gets a
 * DownLoadInfo from prepareDownload, whose state comes from install status, a finished cached file
 * or an existing in-memory record. startDownload then saves the game bean, registers the info and
 * submits a DownloadTask to TaskExecutor. The task resumes from the cached file length with an
 * HTTP Range request and streams into that file, and listeners see each state change; pausing
 * works because the task checks curState on every chunk. On completion it stores an AppBean once
 * and reports the install, and one second later it deletes the game row and launches installation
 * of the APK.
 */
package com.fentadex.mg.mogu.manager;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.bean.AppBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

@SuppressWarnings("all")
public class DownloadManager {
    /**
     * States are plain ints held in DownLoadInfo.curState; both pause and cancel stop a running
     * task by writing STATE_PAUSED, which the read loop checks.
     */
    public static final int STATE_NONE = 0;// 未下载状态
    public static final int STATE_DOWNLOADING = 1;// 下载中状态
    public static final int STATE_PAUSED = 2;// 下载暂停状态
    public static final int STATE_WAITING = 3;// 等待下载状态
    public static final int STATE_FAILED = 4;// 下载错误状态
    public static final int STATE_COMPLETED = 5;// 下载完成状态
    public static final int STATE_INSTALLED = 6;// 已安装完成状态

    /**
     * Created lazily in getInstance; the maps and the listener list below are shared through this
     * single object.
     */
    private static DownloadManager instance;
    //当前所有的下载信息
    public Map<String, DownLoadInfo> downloadInfos = new HashMap<>();
    //当前所有的游戏信息
    public Map<String, DetailBean.GetGameInfoResultBean> gameInfos = new HashMap<>();
    /**
     * Last bean given to prepareDownload; startDownload falls back to it when preparedBeans has no
     * entry for the info's package.
     */
    private DetailBean.GetGameInfoResultBean currentBean;
    /**
     * Keyed by package name and filled by prepareDownload; a later prepare for the same package
     * replaces the bean.
     */
    private Map<String, DetailBean.GetGameInfoResultBean> preparedBeans = new HashMap<>();
    /**
     * add and remove are synchronized, but the notify methods iterate by index on whichever thread
     * calls them, including download threads.
     */
    private List<DownloadListener> listeners = new ArrayList<>();
    private DeviceProperties deviceProperties;

    private DownloadManager() {
    }


    /**
     * The outer null test skips the lock once the instance exists; the inner test stops a thread
     * that waited on the lock from creating a second instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            // 加入线程锁，避免多线程并发访问时创建多个实例
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 准备下载的信息
     *
     * @param bean 当前游戏信息
     * @return 下载信息
     */
    public DownLoadInfo prepareDownload(DetailBean.GetGameInfoResultBean bean) {
        DownLoadInfo info = new DownLoadInfo();
        currentBean = bean;
        preparedBeans.put(bean._pack, bean);
        info.downloadUrl = bean._gurl;
        info.packageName = bean._pack;
        // max is the total length that a previous DownloadTask stored under the package name.
        info.max = SharedPrefsUtils.getLong(ContextUtils.getContext(),info.packageName);
        info.progress = 0;
        // An installed app takes precedence over any cached file or in-memory record.
        if(AppInstallUtils.isInstalled(ContextUtils.getContext(),info.packageName)){//判断是否已经安装
            info.curState = STATE_INSTALLED;
        }else {
            File file = new File(ImageFileUtil.getCachePath("apk"),info.packageName + ".apk");
            // A cached file counts as finished only when its length equals the stored total, e.g.
            // 5,000,000 bytes on disk against 5,000,000 stored gives COMPLETED, while 3,000,000
            // falls through to the record check.
            if(file.exists() && file.length() == SharedPrefsUtils.getLong(ContextUtils.getContext(),bean._pack)){//本地判断是否已下载完成
                info.curState = STATE_COMPLETED;
            }else if(downloadInfos.containsKey(bean._pack)){
                // A completed record whose file did not pass the check above is reset to NONE with
                // zero progress, and the existing object is returned so the caller and any running
                // task share it.
                if(downloadInfos.get(bean._pack).curState == STATE_COMPLETED){
                    downloadInfos.get(bean._pack).curState = STATE_NONE;
                    downloadInfos.get(bean._pack).progress = 0;
                }
                info = downloadInfos.get(bean._pack);
            }else{
                info.curState = STATE_NONE;
            }
        }
        return info;
    }

    /**
     * 开始下载
     *
     * @param info
     */
    public void startDownload(DownLoadInfo info) {
        //判断当前的数据库的中是否有该条数据  如果没有再去保存
        DetailBean.GetGameInfoResultBean bean = preparedBeans.containsKey(info.packageName) ? preparedBeans.get(info.packageName) : currentBean;
        // The bean is saved only when no row with this package exists, so repeated starts add no
        // duplicate rows.
        List<DetailBean.GetGameInfoResultBean> list = DataSupport.where("_pack = ?", bean._pack).find(DetailBean.GetGameInfoResultBean.class);
        if(list.size() == 0){
            bean.save();
        }
        notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        // Both maps are filled before the task runs, because the completion branch of DownloadTask
        // reads the bean from gameInfos.
        downloadInfos.put(info.packageName,info);
        gameInfos.put(info.packageName,bean);
        // State passes through NONE and then WAITING with a notification for each, and progress is
        // taken from any partial file so listeners show the resume point before the task starts.
        info.curState = STATE_NONE;
        File file = new File(ImageFileUtil.getCachePath("apk"), info.packageName + ".apk");
        if(file.exists()){
            info.progress = file.length();
        }
        notifyDownloadChanged(info);
        info.curState = STATE_WAITING;
        notifyDownloadChanged(info);
        DownloadTask task = new DownloadTask(info);
        TaskExecutor.getInstance().execute(task);
        // cancelDownload passes this stored reference to TaskExecutor.cancel.
        info.downLoadTask = task;
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public synchronized void addListener(DownloadListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知监听器游戏列表已更新
     *
     * @param list
     */
    public void notifyGameListChanged(List<DetailBean.GetGameInfoResultBean> list) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onGameListChanged(list);
        }
    }

    /**
     * 下载状态发生改变时发出通知
     *
     * @param info
     */
    public void notifyDownloadChanged(DownLoadInfo info) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDownloadChanged(info);
        }
    }

    /**
     * 上报安装日志
     *
     * @param currentBean the downloaded game
     */
    private void reportInstallLog(DetailBean.GetGameInfoResultBean currentBean) {
        // Device properties are rebuilt on every report; only deviceParams is read.
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("SpreadID", AppConstants.appChannel);
        map.put("DeviceType", currentBean._gameid + "");
        map.put("DeviceCode", deviceProperties.deviceParams);
        // The signature is the MD5 of channel, game id and device parameters joined without
        // separators plus a fixed suffix, so changing the fields or their order changes the hash.
        String md5Key = AppConstants.appChannel + currentBean._gameid + deviceProperties.deviceParams + "YOUR_SIGN_SALT";
        String readyReportMessage = Md5Utils.md5(md5Key);
        map.put("md5", readyReportMessage);
        sendRequest("http://api.service.example:927/MGAppBaseService.svc/PutInstallLog/" + AppConstants.appChannel + "/" + currentBean._gameid + "/" + deviceProperties.deviceParams + "/" + readyReportMessage, map);
    }

    /**
     * The call is enqueued and runs asynchronously; failures and successful bodies are only
     * logged, and the download flow never waits for the result.
     */
    private void sendRequest(String url, HashMap<String, String> map) {
        OkHttpClient client = new OkHttpClient();
        LogUtils.debug("请求路径:" + url);
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    LogUtils.e(response.body().string());
                }
            }
        });
    }

    /**
     * 删除数据库记录并处理安装包
     */
    private void removeGameRecord(String packageName) {
        // Runs one second after completion on the application Handler: it drops the game row so
        // listeners get the shorter table, then hands the cached APK to
        // AppInstallUtils.installApk.
        DataSupport.deleteAll(DetailBean.GetGameInfoResultBean.class, "_pack = ?", packageName);
        notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        File file = new File(ImageFileUtil.getCachePath("apk"), packageName + ".apk");
        AppInstallUtils.installApk(ContextUtils.getContext(),file);
    }

    public void pauseDownload(DownLoadInfo info){
        // Only the state changes here; the running task stops at its next chunk and leaves the
        // partial file for a later Range resume.
        info.curState = STATE_PAUSED;
        notifyDownloadChanged(info);
    }
    public void cancelDownload(DownLoadInfo info){
        // PAUSED is set first so a running loop stops writing, then the partial file, the game row
        // and the in-memory record are removed and the task is cancelled.
        info.curState = STATE_PAUSED;
        File file = new File(ImageFileUtil.getCachePath("apk"), info.packageName + ".apk");
        if(file.isFile()){
            file.delete();
        }
        DataSupport.deleteAll(DetailBean.GetGameInfoResultBean.class, "_pack = ?", info.packageName);
        notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        TaskExecutor.getInstance().cancel(info.downLoadTask);
        downloadInfos.remove(info.packageName);
    }

    /**
     * 下载任务
     */

    class DownloadTask implements Runnable {
        private DownLoadInfo info;
        private AppBean appBean;

        public DownloadTask(DownLoadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            info.curState = STATE_DOWNLOADING;
            notifyDownloadChanged(info);
            long range = 0;//已经下载的大小
            File file = new File(ImageFileUtil.getCachePath("apk"), info.packageName + ".apk");
            // The length of the existing file becomes the resume offset; e.g. 1,048,576 bytes on
            // disk sends bytes=1048576- in the Range header.
            if(file.exists()){
                range = file.length();
                info.progress = range;
            }
            InputStream is = null;
            BufferedOutputStream fos = null;
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                String urlStr = info.downloadUrl;
                LogUtils.debug("下载路径为:"+info.downloadUrl);
                Request request = new Request.Builder().get().url(urlStr).header("RANGE", "bytes=" + range + "-").build();//Range:bytes=500-
                // execute blocks, which is acceptable here because run already executes on a
                // worker thread.
                Response response = okHttpClient.newCall(request).execute();
                LogUtils.e("当前线程为:"+Thread.currentThread().getName());
                info.max = SharedPrefsUtils.getLong(ContextUtils.getContext(),info.packageName);
                if(!response.isSuccessful()){
                    info.curState = STATE_FAILED;
                    notifyDownloadChanged(info);
                    return;
                }else if(info.max == 0){
                    long Content = response.body().contentLength();
                    info.max = Content;
                    SharedPrefsUtils.putLong(ContextUtils.getContext(),info.packageName, info.max);
                }
                LogUtils.debug("当前文件的大小为:"+info.max);

                //获取剩余文件流
                is = response.body().byteStream();
                // 206 Partial Content means the server honoured the Range, so bytes are appended;
                // any other success code carries the whole file, so the file is truncated and
                // progress starts again from zero.
                boolean append = response.code() == 206;
                if (!append) {
                    info.progress = 0;
                }
                fos = new BufferedOutputStream(new FileOutputStream(file, append));
                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // A chunk that has already been read is dropped on pause, but because the
                    // resume offset is the file length, nothing is lost.
                    if (info.curState == STATE_PAUSED) {
                        //如果当前状态为暂停状态 则退出循环
                        break;
                    }
                    fos.write(buffer, 0, len);
                    info.progress += len;
                    info.curState = STATE_DOWNLOADING;

                    // Notifications are throttled to progress values whose remainder mod 4096 is
                    // below 100, plus the final byte; e.g. 8192 gives remainder 0 and notifies,
                    // while 8292 gives 100 and does not.
                    if (info.progress % (1024 * 4) < 100 || info.progress == info.max) {
                        notifyDownloadChanged(info);
                    }
                    LogUtils.debug("下载中的app 为:"+info.packageName);
                    // The loop stops once progress reaches the stored total, even if the stream
                    // has more data.
                    if (info.progress == info.max) {
                        break;
                    }
                }

                //未暂停则视为下载完成
                if (info.curState != STATE_PAUSED) {
                    //进度执行结束
                    info.curState = STATE_COMPLETED;
                    // Fields are copied from the game bean that startDownload placed in gameInfos.
                    DetailBean.GetGameInfoResultBean gameBean = gameInfos.get(info.packageName);
                    appBean = new AppBean();
                    appBean.setName(gameBean._gname);
                    appBean.setPack(gameBean._pack);
                    appBean.setSize(gameBean._gsize);
                    appBean.setAword(gameBean._aword);
                    appBean.setGameid(gameBean._gameid);
                    appBean.setTag(gameBean._tag);
                    appBean.setAgio(gameBean._agio);
                    appBean.setIcon(gameBean._gicon);
                    appBean.set_gametypename(gameBean._gametypename);
                    //避免重复存储至同一application表中
                    List<AppBean> lbean = DataSupport.findAll(AppBean.class);
                    boolean isTrue = false;
                    for (int i = 0; i < lbean.size(); i++) {
                        if (lbean.get(i).getPack().equals(appBean.getPack())) {
                            isTrue = true;
                            break;
                        }
                    }
                    //插入至数据库
                    if (!isTrue) {
                        boolean success = appBean.save();
                        if (success) {
                            LogUtils.debug(gameBean._gname + "存储成功----------------------");
                        } else {
                            LogUtils.debug("存储失败-----------------------");
                        }

                        //1:向服务器上报安装信息
                        reportInstallLog(gameBean);
                    }

                    notifyDownloadChanged(info);
                    //2:延时一秒后移除该记录
                    MyApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //将该记录移除
                            removeGameRecord(info.packageName);
                        }
                    }, 1000);
                }
            } catch (IOException e) {
                // A network or file error marks the task FAILED; the bytes already written stay on
                // disk for the next resume.
                e.printStackTrace();
                info.curState = STATE_FAILED;
                notifyDownloadChanged(info);
            } finally {
                // Closing fos flushes its buffer, so the final partial chunk reaches the file
                // before a resume reads its length.
                IoUtils.closeQuietly(fos);
                IoUtils.closeQuietly(is);
            }
        }
    }

    /**
     * 下载监听器
     */
    public interface DownloadListener {
        //游戏列表发生改变时调用
        void onGameListChanged(List<DetailBean.GetGameInfoResultBean> list);

        //下载状态发生改变时调用
        void onDownloadChanged(DownLoadInfo info);

    }
}
