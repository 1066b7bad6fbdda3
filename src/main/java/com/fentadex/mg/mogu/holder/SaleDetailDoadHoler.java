/*
 * Shows and drives the single download button on a game's sale detail page. bindDataWithActivity
 * takes the game bean, gets its DownLoadInfo from the DownloadManager singleton, treats an
 * unfinished apk left in the cache as paused, and lets updateButton draw the text and progress for
 * the state codes 0 to 6. A click goes through handleClick. When _atype is 2 it launches the H5
 * game, or the login screen if no Session row exists. When _gurl is "1" it runs the subscribe
 * flow, whose flag is kept in shared preferences. Otherwise it runs the download action for the
 * current state, asking for confirmation first on a mobile network. Download state changes come
 * back through onDownloadChanged, which redraws the button on the application handler.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.DownloadStateUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.CirSaleProgressButton;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SaleDetailDoadHoler extends BaseHolder implements DownloadManager.DownloadListener {


    @Bind(R.id.item_sale_doad_btn)
    CirSaleProgressButton itemSaleDoadBtn;
    /**
     * Set only in bindDataWithActivity; handleClick and updateButton dereference it, so a click
     * before a non-null bind fails.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;
    Activity activity;
    /**
     * Written only here, where the wifi dialog's cancel button sets it to false; showWifiWarning
     * returns it.
     */
    public boolean isDialogShowing;
    /**
     * Cached wifi warning dialog; both of its buttons reset it to null, so the next warning builds
     * a new one.
     */
    AlertDialog wifiDialog;

    /**
     * Delegates to bindData, which is empty; all binding work happens through bindWithActivity.
     */
    @Override
    protected void bind(Object data) {
        bindData((DetailBean.GetGameInfoResultBean) data);
    }

    @Override
    protected void bindWithActivity(Object data, Activity activity) {
        bindDataWithActivity((DetailBean.GetGameInfoResultBean) data, activity);
    }

    public SaleDetailDoadHoler(Activity activity) {
        this.activity = activity;
    }

    protected void bindData(DetailBean.GetGameInfoResultBean data) {

    }

    /**
     * A null bean leaves the previous gameInfo and button untouched.
     */
    protected void bindDataWithActivity(DetailBean.GetGameInfoResultBean data, Activity activity) {
        if (data != null) {
            gameInfo = data;
            //传递bean对象
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload(gameInfo);

            // Same cache path and "<packageName>.apk" name that installApk later hands to the
            // installer.
            String path = ImageFileUtil.getCachePath("apk");
            String name = downLoadInfo.packageName + ".apk";
            File file = new File(path, name);
            // a partial apk on disk that is not being downloaded counts as paused
            if (file.exists() && file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), gameInfo._pack) && downLoadInfo.curState != 1) {
                downLoadInfo.curState = 2;
                downLoadInfo.progress = file.length();
            }
            updateButton(downLoadInfo);
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_sale_detail_doad, null);
        return view;
    }

    // 根据不同的下载状态设置不同的文本
    private void updateButton(DownLoadInfo downLoadInfo) {
        // Reads the same "<gameid>SUB" key that the subscribe dialog sets to true.
        boolean subscribe = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false);
        switch (downLoadInfo.curState) {

            case 0: // not downloaded
                // The _atype 2 check comes before the _gurl check, matching handleClick, which
                // launches the H5 game for that type.
                if (gameInfo._atype == 2) {
                    itemSaleDoadBtn.setButtonText("开始").refresh();
                    return;
                }
                if (gameInfo._gurl.equals("1")) {
                    if (subscribe) {
                        itemSaleDoadBtn.setButtonText("已预约").refresh();
                        return;
                    }
                    itemSaleDoadBtn.setButtonText("预约").refresh();
                } else {
                    itemSaleDoadBtn.setButtonText("下载").refresh();
                }

                break;
            case 1: // downloading
                itemSaleDoadBtn.setBgResource(R.drawable.progress_sale_btn);
                // Rounds to the nearest percent: progress 2 of max 3 gives 66.67 + 0.5 = 67.17,
                // truncated to 67.
                int progress = (int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f);
                itemSaleDoadBtn.setButtonText(progress + "%");
                itemSaleDoadBtn.setProgressValue(progress).refresh();
                break;
            case 2: // paused
                itemSaleDoadBtn.setBgResource(R.drawable.progress_sale_btn);
                // Same rounding as the downloading case, but the label shows the resume text
                // instead of the percentage.
                itemSaleDoadBtn.setProgressValue((int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f));
                itemSaleDoadBtn.setButtonText("继续").refresh();
                break;
            case 3: // waiting
                itemSaleDoadBtn.setButtonText("等待中...").refresh();
                break;
            case 4: // error
                itemSaleDoadBtn.setButtonText("重试").refresh();
                break;
            case 5: // downloaded
                itemSaleDoadBtn.setBgResource(R.drawable.bg_sale_downdoad);
                itemSaleDoadBtn.setButtonText("安装").refresh();
                break;
            case 6: // installed
                itemSaleDoadBtn.setBgResource(R.drawable.bg_sale_downdoad);
                itemSaleDoadBtn.setButtonText("打开").refresh();
                break;
        }
    }

    /**
     * Returns a ConnectivityManager TYPE_* value, or -1 when there is no active network;
     * startDownload only tests it against TYPE_MOBILE.
     */
    private int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.getType() : -1;
    }

    /**
     * Builds a new dialog on each call. Its window is sized from the s_width/s_height dimens and
     * given a transparent background after show().
     */
    public void showSubscribeDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View inflate = View.inflate(ContextUtils.getContext(), R.layout.item_sub_dialog, null);
        builder.setView(inflate);
        Button subBtn = (Button) inflate.findViewById(R.id.item_sub_dialog_btn);
        ImageView iv = (ImageView) inflate.findViewById(R.id.item_sub_dialog_iv_gb);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int m_width = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int m_height = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);

        attributes.width = m_width;
        attributes.height = m_height;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Changes only the label, without refresh() and without a new download state; the
                // flag written below is what makes updateButton show this text on later binds.
                itemSaleDoadBtn.setButtonText("已预约");
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", true);
                Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", 2);
                intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                ContextUtils.getContext().startActivity(intent);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.item_sale_doad_btn)
    public void onViewClicked() {
        handleClick();
    }

    /**
     * Each click re-reads state from scratch: the login Session, the subscribe flag, and a fresh
     * DownLoadInfo from prepareDownload instead of the one from bind time.
     */
    public void handleClick() {
        if (gameInfo._atype == 2) {
            // LitePal returns the first stored Session or null; null sends the user to
            // LoginActivity instead of the game.
            Session session = DataSupport.findFirst(Session.class);
            if (session != null) {
                //启动游戏
                Intent intent = new Intent(ContextUtils.getContext(), H5GameActivity.class);
                intent.putExtra("url", gameInfo._gurl);
                intent.putExtra("key", gameInfo._pack);
                intent.putExtra("gid", gameInfo._gameid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            } else {
                Intent intent1 = new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent1);
            }

        } else {
            if (gameInfo._gurl.equals("1")) {
                // If already subscribed, opens the same NewDeatialActivity page that the dialog's
                // confirm button opens.
                if (!SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false)) {
                    showSubscribeDialog();
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ID", 2);
                    intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                    ContextUtils.getContext().startActivity(intent);
                }
            } else {
                // Without storage permission no download action runs; the toast is shown and the
                // check is made once more.
                if (MyApplication.checkStoragePermission(activity)) {
                    DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload(gameInfo);
                    // 根据不同的状态来处理不同的点击逻辑
                    switch (downLoadInfo.curState) {
                        case 0: // not downloaded
                            startDownload(downLoadInfo);
                            break;
                        case 4: // error
                            startDownload(downLoadInfo);
                            break;

                        case 2: // paused
                            LogUtils.log("暂停下载:" + Thread.currentThread().getName());
                            startDownload(downLoadInfo);
                            break;

                        case 1: // downloading
                            pauseDownload(downLoadInfo);
                            break;

                        case 3: // waiting
                            cancelDownload(downLoadInfo);
                            break;
                        case 5: // downloaded
                            installApk(downLoadInfo);
                            break;
                        case 6: // installed
                            openApp(downLoadInfo);
                            break;
                    }
                } else {
                    Toast.makeText(ContextUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
                    MyApplication.checkStoragePermission(activity);
                }

            }
        }

    }


    /**
     * Labels are set on a newly inflated layout each call, but if wifiDialog is still non-null the
     * existing dialog is shown again. Confirm starts the download directly through
     * DownloadManager, skipping the network check.
     */
    private boolean showWifiWarning(final DownLoadInfo downloadInfo) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View inflate = View.inflate(ContextUtils.getContext(), R.layout.item_splash_dialog, null);
        builder.setView(inflate);
        TextView tvContent = (TextView) inflate.findViewById(R.id.dialog_edit);
        TextView title = (TextView) inflate.findViewById(R.id.dialog_title);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView btnComfirm = (TextView) inflate.findViewById(R.id.btn_comfirm);

        title.setText("友情提示");
        tvContent.setText("亲,当前网络处于非WIFI状态,确定下载吗?");
        title.setTextColor(Color.parseColor("#ff5400"));
        btnComfirm.setText("确定");

        if (wifiDialog == null) {
            wifiDialog = builder.create();
        }
        //点击空白处取消静止掉window
        wifiDialog.setCancelable(false);
        wifiDialog.show();
        Window window = wifiDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int m_width = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int m_height = ContextUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);

        attributes.width = m_width;
        attributes.height = m_height;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDialogShowing = false;
                if (wifiDialog != null && wifiDialog.isShowing()) {
                    wifiDialog.dismiss();
                }
                wifiDialog = null;
            }
        });
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wifiDialog != null && wifiDialog.isShowing()) {
                    wifiDialog.dismiss();
                }
                wifiDialog = null;
                DownloadManager.getInstance().startDownload(downloadInfo);
            }
        });

        return isDialogShowing;
    }

    private void openApp(DownLoadInfo downLoadInfo) {
        AppInstallUtils.openApp(activity, downLoadInfo.packageName);
    }

    /**
     * Installs from the same cache file that bindDataWithActivity measures.
     */
    private void installApk(DownLoadInfo downLoadInfo) {

        String path = ImageFileUtil.getCachePath("apk");
        String name = downLoadInfo.packageName + ".apk";
        File file = new File(path, name);
        AppInstallUtils.installApk(ContextUtils.getContext(), file);
    }

    private void cancelDownload(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancelDownload(downLoadInfo);
    }

    private void pauseDownload(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pauseDownload(downLoadInfo);
    }

    /**
     * Only a mobile connection triggers the warning; wifi, other types and no network (-1) start
     * the download at once.
     */
    private void startDownload(final DownLoadInfo downLoadInfo) {

        if (getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            showWifiWarning(downLoadInfo);
        } else {
            DownloadManager.getInstance().startDownload(downLoadInfo);
        }

    }

    /**
     * Events for other packages are ignored by comparing against gameInfo._pack.
     * DownloadStateUtils runs on the calling thread; the button redraw is posted through the
     * application handler.
     */
    @Override
    public void onDownloadChanged(final DownLoadInfo downLoadInfo) {
        // 当任务状态发生变化时修改视图
        if (gameInfo != null && downLoadInfo.packageName.equals(gameInfo._pack)) {
            DownloadStateUtils.showDownloadState(downLoadInfo);
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateButton(downLoadInfo);
                }
            });
        }
    }

    /**
     * Intentionally no-op; this holder reacts only to per-task state changes.
     */
    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> downLoadList) {

    }
}
