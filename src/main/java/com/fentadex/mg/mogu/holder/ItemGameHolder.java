/*
 * Binds one game entry to a list row and drives the row's single action button through the
 * download lifecycle. bindGame stores the game and host activity, fills the icon, name, discount
 * badge and ProgressView notes, then asks DownloadManager for the game's DownLoadInfo, reconciles
 * it with any APK already in the "apk" cache folder and renders it through updateState. Taps are
 * routed by _atype: 3 opens a channel game list, 2 opens the H5 game or the login screen, and any
 * other type either runs the subscription flow or picks a download action from curState. As a
 * DownloadManager listener, onDownloadChanged re-renders the row on the main handler when an event
 * carries this row's package name. The subscription flag is kept in SharedPrefsUtils under the
 * game id plus "SUB" and is shared by updateState, handleClick and the subscribe dialog.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.ChannelGameListActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.H5GameActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.DownloadStateUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ProgressView;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ItemGameHolder extends BaseHolder<DetailBean.GetGameInfoResultBean> implements DownloadManager.DownloadListener{
    @Bind(R.id.item_game_iv_gurl)
    ImageView iv;
    @Bind(R.id.item_game_name)
    TextView itemGameName;
    @Bind(R.id.item_game_zhe)
    TextView itemGameZhe;
    @Bind(R.id.item_game_fl)
    FrameLayout itemGameFl;
    @Bind(R.id.item_game_iv)
    ImageView itemGameIv;//图标
    @Bind(R.id.item_home_pv)
    ProgressView mProgressView1;
    @Bind(R.id.item_game_close)
    ImageView itemGameClose;
    /**
     * Both are set only by bindGame; onClick, the dialogs and the install and open actions read
     * them, so the row must be bound through setDataWithActivity before any tap.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;
    private Activity activity;
    /**
     * Last rounded percentage shown by updateState; it is recomputed on every state change.
     */
    private int progressPercent;

    @Override
    public void setData(DetailBean.GetGameInfoResultBean o) {
        bindGameInfo((DetailBean.GetGameInfoResultBean) o);
    }

    protected void bindGameInfo(DetailBean.GetGameInfoResultBean gameInfo){
    }


    @Override
    protected void setDataWithActivity(DetailBean.GetGameInfoResultBean o, Activity activity) {
        bindGame((DetailBean.GetGameInfoResultBean) o, activity);
    }


    /**
     * Order matters: the reset of the button icon and progress display comes first because a
     * reused row may still show the previous game's state, and updateState runs last so it
     * overrides those defaults.
     */
    protected void bindGame(DetailBean.GetGameInfoResultBean gameInfo,Activity activity){
        this.gameInfo=gameInfo;
        this.activity=activity;

        iv.setImageResource(R.drawable.xz);
        mProgressView1.setIsShow(false);
        // Loads the game icon into the small image view, with R.drawable.tubiao as the
        // placeholder.
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(),gameInfo._gicon,itemGameIv,R.drawable.tubiao,1);
        itemGameName.setText(gameInfo._gname);
        // Types 1 and 2 read the badge from _agio; every other type reads _fagio. When _isbt is 1
        // and the value is 100, the badge has no text and only a special background.
        if(gameInfo._atype == 1 || gameInfo._atype == 2){
            if(gameInfo._isbt == 1){
                if(gameInfo._agio==100){
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp1);
                }else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    // Float division keeps one decimal: _agio 85 gives 8.5, shown as "8.5折".
                    itemGameZhe.setText(gameInfo._agio / 10f+"折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            }else {
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if(gameInfo._agio==100){
                    // Integer division here, so 100 gives "10 折" rather than the "10.0折" the float
                    // branch would produce.
                    itemGameZhe.setText(gameInfo._agio / 10+" 折");
                }else {
                    itemGameZhe.setText(gameInfo._agio / 10f +"折");
                }

            }

        }else {
            if(gameInfo._isbt == 1){
                if(gameInfo._fagio==100){
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp);
                }else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText(gameInfo._fagio / 10f+"折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            }else {
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if(gameInfo._fagio==100){
                    itemGameZhe.setText(gameInfo._fagio / 10+" 折");
                }else {
                    itemGameZhe.setText(gameInfo._fagio / 10f+"折");
                }
            }
        }
        // Type 3 rows show neither a discount badge nor the size, type and tag notes.
        if(gameInfo._atype != 3){
            mProgressView1.setVisible(true);
            if(gameInfo._gametypename !=null){
                // Only the text before the first '|' of _gametypename is shown: "RPG|Action" with
                // a size of 0.0 shows "RPG", and with 120.5 shows "120.5MB  |  RPG".
                if(gameInfo._gsize==0.0){
                    mProgressView1.setmTvNote_Size(gameInfo._gametypename.split("[|]")[0]);
                }else {
                    mProgressView1.setmTvNote_Size(gameInfo._gsize+"MB"+"  |  "+gameInfo._gametypename.split("[|]")[0]);
                }
            }

        }else {
            itemGameZhe.setVisibility(View.GONE);
            mProgressView1.setVisible(false);
        }

        // Each '|'-separated part of _tag becomes one tag in the progress view.
        if(gameInfo._tag!=null){
            String[] tag = gameInfo._tag.split("[|]");
           mProgressView1.setmTvNote_tag(tag);
        }
        mProgressView1.setmTvNote_aword(gameInfo._aword);
        //获取下载器中的下载对象
        DownLoadInfo info = DownloadManager.getInstance().prepareDownload(this.gameInfo);

        // 监测下载状态
        String apkDir = ImageFileUtil.getCachePath("apk");
        // The APK is looked up by package name in the cache folder, the same path installApk uses.
        String dowName = info.packageName + ".apk";
        File downloadFile = new File(apkDir, dowName);//文件对象
        //判断文件是否存在并且下载的状态回显是否合理
        if(downloadFile.exists() && downloadFile.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(),gameInfo._pack)){
            // If an APK file exists whose length differs from the long stored under the package
            // key, a task not in state 1 (downloading) or 3 (waiting) is shown as paused with the
            // file's length as its progress, so an interrupted download can be resumed from the
            // row.
            if(info.curState != 1 &&
                    info.curState != 3){
                info.curState = 2;
                info.progress = downloadFile.length();
            }

        }
        updateState(info);


    }

    /**
     * Renders the button icon and the progress view for curState: 0 is idle, 1 downloading, 2
     * paused, 3 waiting, 4 failed, and 5 and 6 show the icons whose taps install the APK or open
     * the app.
     */
    private void updateState(final DownLoadInfo info){
        boolean subscribeState = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false);
        switch (info.curState) {
            case 0:
                mProgressView1.setIsShow(false);
                // In the idle state type 3 gets the channel icon, type 2 the start icon, and other
                // types a subscribe icon when _gurl is "1", which turns into the subscribed icon
                // once the flag is stored, or the download icon otherwise.
                if(gameInfo._atype==3){
                    iv.setImageResource(R.drawable.ckic);
                }else if (gameInfo._atype==2){
                    iv.setImageResource(R.drawable.kais);
                }else {
                    if(gameInfo._gurl.equals("1")){
                        if (subscribeState) {
                            iv.setImageResource(R.drawable.yyy);
                        } else {
                            iv.setImageResource(R.drawable.yy);
                        }
                    }else {
                        iv.setImageResource(R.drawable.xz);
                    }
                }
                break;
            case 1:
                mProgressView1.setProgressEnable(true);
                mProgressView1.setIsShow(true);
                iv.setImageResource(R.drawable.xzz);
                // Percent rounds to the nearest whole number: progress 2 of max 3 gives 66.67 +
                // 0.5 = 67.17, cast to 67, while 1 of 3 gives 33.83, cast to 33.
                progressPercent = (int) (info.progress * 100f / info.max + 0.5f);
                mProgressView1.setNote1(progressPercent + "%");
                mProgressView1.setMax(info.max);
                mProgressView1.setProgress(progressPercent);
                mProgressView1.setNote2("正在下载");
                break;
            case 2:
                mProgressView1.setProgressEnable(true);
                progressPercent = (int) (info.progress * 100f / info.max + 0.5f);
                mProgressView1.setNote1(progressPercent+"%");
                mProgressView1.setIsShow(true);
                mProgressView1.setProgress(progressPercent);
                mProgressView1.setNote2("已暂停");
                iv.setImageResource(R.drawable.jx);
                break;
            case 3:
                mProgressView1.setProgressEnable(true);
                progressPercent = (int) (info.progress * 100f / info.max + 0.5f);
                mProgressView1.setNote1(progressPercent+"%");
                mProgressView1.setIsShow(true);
                mProgressView1.setProgress(progressPercent);
                mProgressView1.setIsShow(true);
                mProgressView1.setNote2("等待");
                iv.setImageResource(R.drawable.ddz);
                break;
            case 4:
                // 监测下载状态
                String apkDir = ImageFileUtil.getCachePath("apk");
                String dowName = info.packageName + ".apk";
                File downloadFile = new File(apkDir, dowName);//文件对象
                //判断文件是否存在并且下载的状态回显是否合理
                if(downloadFile.exists() && downloadFile.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(),gameInfo._pack)){
                    // A failed task takes its progress from the cached file's length under the
                    // same condition bindGame uses, so the percent matches what is on disk.
                    info.progress = downloadFile.length();
                }
                mProgressView1.setIsShow(true);
                progressPercent = (int) (info.progress * 100f / info.max + 0.5f);
                mProgressView1.setNote1(progressPercent+"%");
                mProgressView1.setProgress(progressPercent);
                mProgressView1.setNote2("下载失败");
                iv.setImageResource(R.drawable.cs);
                break;
            case 5:
                mProgressView1.setIsShow(false);
                iv.setImageResource(R.drawable.az);
                break;
            case 6:
               mProgressView1.setIsShow(false);
                iv.setImageResource(R.drawable.dk);
                break;
        }
    }

    public boolean allowMobileDownload;

    /**
     * Returns a ConnectivityManager type constant, or -1 when there is no active network.
     */
    private int currentNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType();
        }
        return -1;
    }

    @OnClick({R.id.item_game_close,R.id.item_game_iv_gurl})
    public void onClick(View view) {
        // The download info is fetched again on each tap so the action is chosen from the current
        // curState, not from the one seen at bind time.
        final DownLoadInfo download = DownloadManager.getInstance().prepareDownload(gameInfo);
        switch (view.getId()) {
            case R.id.item_game_close://点击删除按钮
                confirmDelete(download);
                break;
            case R.id.item_game_iv_gurl://点按钮
                handleClick(download);
                break;

        }
    }

    /**
     * Routes a tap by _atype and, for downloadable games, by curState; every screen is started
     * through ContextUtils' context with FLAG_ACTIVITY_NEW_TASK.
     */
    private void handleClick(DownLoadInfo info){
        LogUtils.info("当前线程为:" + Thread.currentThread().getName());
        if(gameInfo._atype == 3){
            Intent intent = new Intent(ContextUtils.getContext(), ChannelGameListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId", gameInfo._gameid);
            intent.putExtra("title", gameInfo._gname);
            intent.putExtra("des", gameInfo._aword);
            ContextUtils.getContext().startActivity(intent);
        }else if(gameInfo._atype == 2 ){
            // A stored Session row in the LitePal database decides whether the H5 game opens or
            // the login screen is shown first.
            Session session = DataSupport.findFirst(Session.class);
            if(session!=null){
                Intent intent = new Intent(ContextUtils.getContext(), H5GameActivity.class);
                intent.putExtra("url",gameInfo._gurl);
                intent.putExtra("key",gameInfo._pack);
                intent.putExtra("gid",gameInfo._gameid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }

        }else {
            // A _gurl of "1" marks a game that can only be subscribed: the first tap shows the
            // subscribe dialog, later taps show a toast and open the detail screen.
            if(gameInfo._gurl.equals("1")){
                boolean b = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false);
                if (!b) {
                    showSubscribeDialog();
                    }else {
                    Toast.makeText(ContextUtils.getContext(), "该游戏已预约", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", gameInfo._gameid);
                    ContextUtils.getContext().startActivity(intent);
                    }
            }else {
                // The download actions run only after MyApplication.checkStoragePermission passes;
                // idle, paused and failed tasks all go through startDownload and its network
                // check.
                if(MyApplication.checkStoragePermission(activity)){
                    switch (info.curState) {
                        case 0:
                            startDownload(info);
                            break;
                        case 1:
                            pauseTask(info);
                            break;
                        case 2:
                            startDownload(info);
                            break;
                        case 3:
                            // A waiting task is cancelled at once, without the confirmation that
                            // the close button shows.
                            removeTask(info);//删除任务
                            break;
                        case 4:
                            startDownload(info);
                            break;
                        case 5:
                            installApk(info);//安装app
                            break;
                        case 6:
                            uninstallGame(info);
                            break;
                    }
                }else {
                    Toast.makeText(ContextUtils.getContext(),"亲,需要同意存储权限哦",Toast.LENGTH_SHORT).show();
                    MyApplication.checkStoragePermission(activity);
                }
            }

        }
    }

    /**
     * Asks for confirmation before cancelling the task; only the positive button reaches
     * removeTask.
     */
    private void confirmDelete(final DownLoadInfo info){
        AlertDialog.Builder Builder = new AlertDialog.Builder(activity);
        Builder .setMessage("\n是否删除" + gameInfo._gname + "的下载任务及安装包?");
        Builder .setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                removeTask(info);
            }
        });
        Builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Builder.create().show();
    }
    //显示用流量状态
    protected void showNonWifiDialog(final DownLoadInfo info) {
        // Shown only on a mobile connection; confirming starts the download directly, without
        // repeating the network check.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
        builder.setTitle("友情提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DownloadManager.getInstance().startDownload(info);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                allowMobileDownload = false;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Shows the subscribe dialog; only its confirm button stores the subscription flag.
     */
    public void showSubscribeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_sub_dialog, null);
        builder.setView(view);
        Button subscribe_OK = (Button) view.findViewById(R.id.item_sub_dialog_btn);
        ImageView subscribe_Iv_gb = (ImageView) view.findViewById(R.id.item_sub_dialog_iv_gb);
        final AlertDialog dialog = builder.create();
        // Back and outside taps do not close it, so it closes only through its own two buttons.
        dialog.setCancelable(false);
        dialog.show();
        // Size and transparent background are applied after show(), so they replace the layout the
        // dialog set up when it was shown.
        Window window = dialog.getWindow();//此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        int widthDialog = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int heightDialog = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        params.width = widthDialog;
        params.height = heightDialog;
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(params);
        subscribe_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is switched at once and the flag stored, so this row and later binds
                // both show the subscribed icon.
                iv.setImageResource(R.drawable.yyy);
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", true);
                dialog.dismiss();
                //点击按钮进入QQ客服
                Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", 2);
                intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                ContextUtils.getContext().startActivity(intent);
            }
        });
        subscribe_Iv_gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Launches the installed game through AppInstallUtils.openApp with the task's package name.
     */
    private void uninstallGame(final DownLoadInfo info) {

        AppInstallUtils.openApp(activity,info.packageName);

    }

    private void installApk(final DownLoadInfo info) {

        // Installs from the same cache path bindGame checks, named after the task's package.
        String apkDir = ImageFileUtil.getCachePath("apk");
        String dowName = info.packageName +".apk";
        File downloadFile = new File(apkDir, dowName);
        AppInstallUtils.installApk(activity,downloadFile);//安装游戏


    }

    //删除任务
    private void removeTask(DownLoadInfo info) {
        DownloadManager.getInstance().cancelDownload(info);
    }
    //暂停下载
    private void pauseTask(DownLoadInfo info) {
        DownloadManager.getInstance().pauseDownload(info);
    }
    //开始下载
    private void startDownload(DownLoadInfo info) {
        // Only TYPE_MOBILE asks first; Wi-Fi, any other type and no network (-1) start the
        // download right away.
        if (currentNetworkType() == ConnectivityManager.TYPE_MOBILE) {//流量状态
            showNonWifiDialog(info);//显示是否使用流量下载,选择下载就把它开启
        } else {
            DownloadManager.getInstance().startDownload(info);
        }
        LogUtils.debug("执行勒----------------------------");
    }


    @Override
    public View initView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_home_game, null);
        return view;
    }

    @Override
    public void onDownloadChanged(DownLoadInfo info) {
        // Events are dropped unless their package name equals this row's _pack, which also filters
        // out events for the game a reused row showed before.
        if (info.packageName.equals(gameInfo._pack)) {
            DownloadStateUtils.showDownloadState(info);
            // The view update is posted to the main handler, so the view changes run on that
            // handler's thread whichever thread raised the event.
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateState(info);
                }
            });
        }
    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gameList) {

    }

    /**
     * The null checks let these run even when the close view is not bound.
     */
    public void showCloseButton() {
        if (itemGameClose != null) {
            itemGameClose.setVisibility(View.VISIBLE);
        }
    }

    public void hideCloseButton() {
        if (itemGameClose != null) {
            itemGameClose.setVisibility(View.GONE);
        }
    }

}
