/*
 * Drives the download bar of a game detail page. The bar is a progress button whose label and fill
 * follow the game's download state, plus links to online help and the download manager.
 * refreshGameInfo stores the game and activity, rebuilds the state from DownloadManager and any
 * partial APK in the cache, then paints the button. onDownloadChanged repaints it on later
 * updates. Button clicks branch in a fixed order: H5 games, then reservation-only games, then
 * storage permission, then the current download state. The game and activity kept by
 * refreshGameInfo are read by the button and help clicks, so it must run before them.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.H5GameActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.DownloadStateUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.CirProgressButton;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailDoadHoler extends BaseHolder implements DownloadManager.DownloadListener {

    @Bind(R.id.item_app_doad_qq)
    TextView itemAppDoadQq;
    @Bind(R.id.item_app_doad_manager)
    TextView itemAppDoadManager;
    @Bind(R.id.item_app_doad_btn)
    CirProgressButton mAppDetailProgressBtn;
    /**
     * Set only by refreshGameInfo when it receives a non-null bean; read by updateButtonState, the
     * click handlers and onDownloadChanged.
     */
    private DetailBean.GetGameInfoResultBean mGameInfo;
    //允许移动网络下载
    public boolean allowMobileDownload;
    /**
     * Activity passed to bindDataWithActivity; used to build dialogs, check storage permission,
     * open installed apps and start the help screen.
     */
    Activity mActivity;

    @Override
    protected void bindData(Object bean) {
        onBindGameInfo((DetailBean.GetGameInfoResultBean) bean);
    }

    protected void onBindGameInfo(DetailBean.GetGameInfoResultBean bean) {


    }

    @Override
    protected void bindDataWithActivity(Object bean, Activity activity) {
        refreshGameInfo((DetailBean.GetGameInfoResultBean) bean, activity);
    }
    //获取数据,根据状态显示
    public void refreshGameInfo(DetailBean.GetGameInfoResultBean gameInfo, Activity activity) {
        this.mActivity=activity;
        // The "load" preference defaults to true and shows or hides the help and manager links
        // together.
        boolean load = SharedPrefsUtils.getBoolean(activity,"load",true);
        if (load){
            itemAppDoadQq.setVisibility(View.VISIBLE);
            itemAppDoadManager.setVisibility(View.VISIBLE);
        }else {
            itemAppDoadQq.setVisibility(View.GONE);
            itemAppDoadManager.setVisibility(View.GONE);
        }
        // A null bean leaves the previous game and button state untouched.
        if (gameInfo != null) {
            mGameInfo = gameInfo;
            //获取该游戏对应的下载信息
            DownLoadInfo info = DownloadManager.getInstance().prepareDownload(mGameInfo);
            //用工具类获得路径,往路径里读取文件
            String apkDir = ImageFileUtil.getCachePath("apk");
            // The APK path is the cache "apk" directory plus packageName.apk, the same path
            // installApk later hands to the installer.
            String apkName = info.packageName + ".apk";
            File file = new File(apkDir, apkName);
            //文件存在但大小和记录的文件大小不一致,且不在下载中,显示为暂停
            if (file.exists()&&file.length()!=SharedPrefsUtils.getLong(ContextUtils.getContext(),mGameInfo._pack)&&info.curState!=1){
                // A leftover file whose size differs from the size stored under the game's _pack
                // key, while not downloading (state 1), is shown as paused (state 2) with progress
                // equal to the bytes on disk; e.g. 3,000,000 bytes with max 10,000,000 paints a
                // paused button at 30%.
                info.curState=2;
                info.progress=file.length();
            }
            updateButtonState(info);
        }
    }
    /**
     * 根据不同的下载状态显示不同的界面
     * @param info 下载的信息
     */
    private void updateButtonState(DownLoadInfo info) {
        // Reservation flag keyed by game id plus "SUB"; the subscribe dialog's submit button
        // writes it as true.
        boolean isSub = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), mGameInfo._gameid+"SUB", false);
        switch (info.curState) {
            case 0:
                // H5 games (type 2) always show "start" in state 0 and skip the reservation check.
                if (mGameInfo._atype==2){
                    mAppDetailProgressBtn.setLabel("开始").refreshUi();
                    break;
                }
                // A _gurl of "1" marks a reservation-only game: the label is "reserve" or
                // "reserved" depending on the flag; other games show "download".
                if (mGameInfo._gurl.equals("1")) {
                    if (isSub){
                        //已预约过,显示已预约
                        mAppDetailProgressBtn.setLabel("已预约").refreshUi();
                    }else {
                        mAppDetailProgressBtn.setLabel("预约").refreshUi();
                    }
                } else {
                    //否则显示下载
                    mAppDetailProgressBtn.setLabel("下载").refreshUi();
                }
                break;
            case 1:

                mAppDetailProgressBtn.setBackgroundResId(R.drawable.progress_btn);
                // Rounds to the nearest whole percent: progress 1 of max 3 gives 33.3 + 0.5 =
                // 33.8, shown as 33%; 2 of 3 gives 67%.
                int percent = (int) ((info.progress*100f/info.max)+0.5f);
                mAppDetailProgressBtn.setLabel(percent+"%");
                mAppDetailProgressBtn.setPercent(percent).refreshUi();

                break;
            case 2:
                // Paused keeps the fill at the same rounded percent but labels the button
                // "continue download".
                mAppDetailProgressBtn.setBackgroundResId(R.drawable.progress_btn);
                mAppDetailProgressBtn.setPercent((int) ((info.progress*100f/info.max)+0.5f));
                mAppDetailProgressBtn.setLabel("继续下载").refreshUi();
                break;
            case 3:
                mAppDetailProgressBtn.setLabel("等待中...").refreshUi();
                break;
            case 4:
                mAppDetailProgressBtn.setLabel("重试").refreshUi();
                break;
            case 5:
                // Finished (5) and installed (6) switch to the submit background, with "install"
                // and "open" labels.
                mAppDetailProgressBtn.setBackgroundResId(R.drawable.btn_doad_submit);
                mAppDetailProgressBtn.setLabel("安装").refreshUi();
                break;

            case 6:
                mAppDetailProgressBtn.setBackgroundResId(R.drawable.btn_doad_submit);
                mAppDetailProgressBtn.setLabel("打开").refreshUi();
                break;
        }
    }


    @Override
    public View createView() {
        View itemView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_doad, null);
        return itemView;
    }

    //获取网络当前状态,是wifi还是移动网络
    private int getNetworkType() {
        // -1 means no active network; startDownload treats it as not mobile and downloads without
        // asking.
        int netType = -1;

        ConnectivityManager cm = (ConnectivityManager)
                ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            netType = ni.getType();
        }
        return netType;
    }

    @OnClick({R.id.item_app_doad_btn, R.id.item_app_doad_qq, R.id.item_app_doad_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_app_doad_btn:
                //点击按钮后的具体操作
                handleButtonClick();
                break;
            case R.id.item_app_doad_qq:
                //在线客服
                Intent intent3 = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("type",0);
                mActivity.startActivity(intent3);
                break;
            case R.id.item_app_doad_manager:
                //管理器
                Intent intent = new Intent(ContextUtils.getContext(), ManageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                ContextUtils.getContext().startActivity(intent);
                break;

        }
    }

    /**
     * Each early branch returns: H5 games open behind a login check, and reservation games go to
     * the reserve flow. Only after both are storage permission and download state consulted, so
     * those two kinds of game never reach DownloadManager here.
     */
    public void handleButtonClick() {
        //H5游戏需登录后才能进入
        if (mGameInfo._atype==2){
            // A stored Session row counts as logged in; without one, the login screen opens
            // instead of the game.
            Session session=DataSupport.findFirst(Session.class);
            if (session!=null){
                Intent intent=new Intent(ContextUtils.getContext(), H5GameActivity.class);
                intent.putExtra("url",mGameInfo._gurl);
                intent.putExtra("key",mGameInfo._pack);
                intent.putExtra("gid",mGameInfo._gameid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }else {
                Intent intent=new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }
            return;
        }
        if (mGameInfo._gurl.equals("1")) {
            //_gurl为1时走预约流程,已预约则跳转到客服
            boolean isSub = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), mGameInfo._gameid+"SUB", false);
            // The first tap shows the reserve dialog; once reserved, taps open NewDeatialActivity
            // with ID 2 and the fixed page URL.
            if (!isSub) {
                showSubscribeDialog();
            } else {
                Intent intent3 = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("ID", 2);
                intent3.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                ContextUtils.getContext().startActivity(intent3);
            }
            return;
        }

        //没有权限
        if (!MyApplication.checkStoragePermission(mActivity)){
            // Without storage permission the click only shows a toast and asks again; nothing
            // starts until a later tap.
            Toast.makeText(ContextUtils.getContext(),"亲,需要同意存储权限哦",Toast.LENGTH_SHORT).show();
            MyApplication.checkStoragePermission(mActivity);
            return;
        }

        // The state is re-read from DownloadManager at click time rather than taken from the last
        // painted state.
        DownLoadInfo info = DownloadManager.getInstance().prepareDownload(mGameInfo);
        switch (info.curState) {
            // Not started, failed and paused all go through startDownload, so the mobile-network
            // prompt applies to each.
            case 0://未下载---开始下载
            case 4://下载出错---重新下载
                startDownload(info);
                break;
            case 2://暂停---继续下载
                LogUtils.log("暂停下载:"+Thread.currentThread().getName());
                startDownload(info);
                break;
            case 1://下载中---暂停
                pauseDownload(info);
                break;
            // Waiting (3) cancels the queued download.
            case 3:
                cancelDownload(info);
                break;
            case 5://下载完成---安装
                installApk(info);
                break;

            case 6://已安装---打开
                openApp(info);
                break;
        }
    }
    /**
     * 显示预约提示框
     */
    public void showSubscribeDialog() {
        AlertDialog.Builder mBuilder=new AlertDialog.Builder(mActivity);
        View dialogView=View.inflate(ContextUtils.getContext(),R.layout.item_sub_dialog,null);
        mBuilder.setView(dialogView);
        Button mBtn= (Button) dialogView.findViewById(R.id.item_sub_dialog_btn);
        ImageView mIvClose= (ImageView) dialogView.findViewById(R.id.item_sub_dialog_iv_gb);
        // The dialog is shown before its window is sized. It is then set to the s_width by
        // s_height dimensions with a transparent background, so only the inflated layout is
        // visible.
        final AlertDialog dialog=mBuilder.create();
        dialog.show();
        Window mWindow=dialog.getWindow();
        WindowManager.LayoutParams params=mWindow.getAttributes();
        int width=ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int height=ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        params.width=width;
        params.height=height;
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setAttributes(params);

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit closes the dialog, relabels the button and stores the reservation flag
                // read by updateButtonState and handleButtonClick. It then opens the same page a
                // reserved tap opens.
                dialog.dismiss();
                //点击提交,记录该条目的预约状态

                mAppDetailProgressBtn.setLabel("已预约");
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), mGameInfo._gameid+"SUB", true);
                Intent intent3 = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("ID", 2);
                intent3.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                ContextUtils.getContext().startActivity(intent3);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    private void showNonWifiDialog(final DownLoadInfo info){
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
        builder.setTitle("友情提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm starts the download directly, without checking the network again.
                dialog.dismiss();
                DownloadManager.getInstance().startDownload(info);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the prompt; the download stays in its current state.
                allowMobileDownload=false;
                dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    private void openApp(DownLoadInfo info) {
        // Does nothing if no activity was bound.
        if (mActivity!=null){
            AppInstallUtils.openApp(mActivity,info.packageName);
        }
    }

    private void installApk(DownLoadInfo info) {
        String apkDir = ImageFileUtil.getCachePath("apk");
        String apkName = info.packageName + ".apk";
        File file = new File(apkDir, apkName);
        //跳转系统安装
        AppInstallUtils.installApk(ContextUtils.getContext(), file);
    }

    private void cancelDownload(DownLoadInfo info) {
        DownloadManager.getInstance().cancelDownload(info);
    }

    private void pauseDownload(DownLoadInfo info) {
        DownloadManager.getInstance().pauseDownload(info);
    }

    private void startDownload(DownLoadInfo info) {
        //当网络状态为移动网络
        if (getNetworkType()==ConnectivityManager.TYPE_MOBILE){
            showNonWifiDialog(info);
        }else {
            DownloadManager.getInstance().startDownload(info);
        }
    }


    @Override
    public void onDownloadChanged(final DownLoadInfo info) {
        //如果info中的包名和点击进入的包名一样,就去改变按钮状态
        if (info.packageName.equals(mGameInfo._pack)) {
            DownloadStateUtils.showDownloadState(info);
            // The button repaint is posted to the application handler instead of running on the
            // thread that reported the change.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateButtonState(info);
                }
            });
        }
    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gameList) {

    }



}
