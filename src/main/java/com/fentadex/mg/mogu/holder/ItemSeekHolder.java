/*
 * Binds one row of game search results: the icon, name, discount badge, type and size, tags,
 * open-server times, and an action image that follows the game's download state. bindGameInfo
 * stores the game in gameInfo. updateProgress, the click handler, the subscribe dialog and
 * TimeAdapter all read that field later. A click on the row's action area branches on the game
 * kind. It opens a channel list, opens an H5 game (or the login screen when no Session is stored),
 * runs the subscribe flow when _gurl is "1", or otherwise drives DownloadManager according to the
 * current state. Download callbacks are filtered to this row's package and redrawn through the
 * application handler.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fentadex.mg.mogu.bean.SeekBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.DownloadStateUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.MyGridView;
import com.fentadex.mg.mogu.view.ProgressView;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ItemSeekHolder extends BaseHolder implements DownloadManager.DownloadListener {
    /**
     * Owner for the dialogs, and the activity used for permission checks, installing the apk and
     * opening the app; set once in the constructor.
     */
    Activity activity;

    /**
     * The plain bind path only forwards to onBindGameInfo, which is empty here, so views are
     * filled only through bindDataWithActivity.
     */
    @Override
    protected void bindData(Object data) {
        onBindGameInfo((DetailBean.GetGameInfoResultBean) data);
    }

    @Override
    protected void bindDataWithActivity(Object data, Activity activity) {
        bindGameInfo((DetailBean.GetGameInfoResultBean) data, activity);
    }

    @Bind(R.id.item_seek_iv_gf)
    ImageView itemSeekIvGf;
    @Bind(R.id.item_game_iv_gurl)
    ImageView itemGameIvGurl;
    @Bind(R.id.item_game_iv)
    ImageView itemGameIv;
    @Bind(R.id.item_game_name)
    TextView itemGameName;
    @Bind(R.id.item_game_zhe)
    TextView itemGameZhe;
    @Bind(R.id.item_seek_pv)
    ProgressView itemSeekPv;
    @Bind(R.id.item_seek_time_fl)
    FrameLayout itemSeekTimeFl;
    @Bind(R.id.item_seek_game_null)
    LinearLayout itemSeekGameNull;
    @Bind(R.id.item_seek_game_has)
    LinearLayout itemSeekGameHas;
    @Bind(R.id.item_seek_game_mygv)
    MyGridView itemSeekGameMygv;
    @Bind(R.id.item_seek_game_tv)
    TextView itemSeekGameTv;
    @Bind(R.id.item_seek_game_ll)
    LinearLayout itemSeekGameLl;
    @Bind(R.id.item_seek_game_v)
    View itemSeekGameV;

    public ItemSeekHolder(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Game last bound to this row. Handlers and adapters created during earlier binds read this
     * field when they run, not the game they were created for.
     */
    public DetailBean.GetGameInfoResultBean gameInfo;

    protected void onBindGameInfo(DetailBean.GetGameInfoResultBean gameInfo) {

    }



    /**
     * Fills every view, then draws the download state. gameInfo is assigned first because
     * updateProgress and the adapters read it.
     */
    protected void bindGameInfo(DetailBean.GetGameInfoResultBean gameInfo, Activity activity) {
        this.gameInfo = gameInfo;
        // Resets the progress view and action image so a recycled row does not keep the previous
        // game's state before updateProgress runs.
        itemSeekPv.setIsShow(false);
        itemGameIvGurl.setImageResource(R.drawable.xz);
        // The time grid does not react to taps; only the expand label below does.
        itemSeekGameMygv.setEnabled(false);
        itemSeekGameMygv.setPressed(false);
        itemSeekGameMygv.setClickable(false);



        final List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> times = this.gameInfo.getList_app_stime();
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), gameInfo._gicon, itemGameIv, R.drawable.tubiao, 1);
        // A null list gets an adapter that reports zero rows. It still counts as "has times" below
        // and shows the expand label. If that label is tapped, the adapter sees null and reports
        // zero rows.
        if (times != null) {

            ItemSeekHolder.TimeAdapter adapter = new ItemSeekHolder.TimeAdapter(times, 0);
            itemSeekGameMygv.setAdapter(adapter);
        } else {
            itemSeekGameMygv.setAdapter(new ItemSeekHolder.TimeAdapter(times, 0));
        }


        itemGameName.setText(gameInfo._gname);
        // A _cgameid of 0 takes the badge value from _agio and shows the flag image; otherwise
        // _fagio is used and the flag is hidden. For an _isbt game, 100 gets an image badge with
        // empty text. Any other value is printed as value/10, e.g. 85 becomes 8.5折.
        if (gameInfo._cgameid == 0) {
            itemSeekIvGf.setVisibility(View.VISIBLE);
            if (gameInfo._isbt == 1) {
                if (gameInfo._agio == 100) {
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp1);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText((float) gameInfo._agio / 10 + "折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            } else {
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if (gameInfo._agio == 100) {
                    // Integer division here, so 100 prints as "10 折" rather than "10.0折".
                    itemGameZhe.setText(gameInfo._agio / 10 + " 折");
                } else {
                    itemGameZhe.setText((float) gameInfo._agio / 10 + "折");
                }
            }
        } else {
            itemSeekIvGf.setVisibility(View.GONE);
            if (gameInfo._isbt == 1) {
                if (gameInfo._fagio == 100) {
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText((float) gameInfo._fagio / 10 + "折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            } else {
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if (gameInfo._fagio == 100) {
                    itemGameZhe.setText(gameInfo._fagio / 10 + " 折");
                } else {
                    itemGameZhe.setText((float) gameInfo._fagio / 10 + "折");
                }
            }
        }

        // An _atype of 3 hides both the badge and the progress view, overriding the visibility set
        // just above.
        if (gameInfo._atype != 3) {
            itemGameZhe.setVisibility(View.VISIBLE);
            itemSeekPv.setVisible(true);
            if (gameInfo._gametypename != null) {
                // A size of 0.0 shows only the first '|'-separated part of the type name.
                // Otherwise, size 52.3 with "RPG|Card" gives "52.3MB  |  RPG". The pattern [|]
                // matches a literal bar, since a bare | is regex alternation.
                if (gameInfo._gsize == 0.0) {
                    itemSeekPv.setmTvNote_Size(gameInfo._gametypename.split("[|]")[0]);//类型
                } else {
                    itemSeekPv.setmTvNote_Size(gameInfo._gsize + "MB  |  " + gameInfo._gametypename.split("[|]")[0]);
                }

            }
        } else {
            itemGameZhe.setVisibility(View.GONE);
            itemSeekPv.setVisible(false);
        }

        itemSeekPv.setmTvNote_tag(gameInfo._tag.split("[|]"));
        itemSeekPv.setmTvNote_aword(gameInfo._aword);

        // The "open" config value must be exactly "1" to show the time block and hide the spacer
        // view; a missing key counts as off.
        String s = ((MyApplication) ContextUtils.getContext()).configMap.get("open");
        if (s != null && s.equals("1")) {
            itemSeekTimeFl.setVisibility(View.VISIBLE);
            itemSeekGameV.setVisibility(View.GONE);
        } else {
            itemSeekTimeFl.setVisibility(View.GONE);
            itemSeekGameV.setVisibility(View.VISIBLE);
        }
        // Only an empty non-null list shows the empty placeholder; null falls into the has-times
        // branch.
        if (times != null && times.size() == 0) {
            itemSeekGameNull.setVisibility(View.VISIBLE);
            itemSeekGameHas.setVisibility(View.GONE);
        } else {
            itemSeekGameHas.setVisibility(View.VISIBLE);
            itemSeekGameNull.setVisibility(View.GONE);
        }
        // The expand label swaps in a mode-1 adapter listing every time and then hides itself. The
        // listener captures this bind's times list.
        itemSeekGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSeekGameMygv.setVisibility(View.VISIBLE);
                itemSeekGameTv.setVisibility(View.GONE);

                ItemSeekHolder.TimeAdapter modeAdapter = new ItemSeekHolder.TimeAdapter(times, 1);
                itemSeekGameMygv.setAdapter(modeAdapter);
            }
        });
        // Fewer than three times already fit in the two-row collapsed grid, so the label is
        // hidden; a null list leaves it visible.
        if (times != null && times.size() < 3) {
            itemSeekGameTv.setVisibility(View.GONE);
        } else
            itemSeekGameTv.setVisibility(View.VISIBLE);

        // Gets the DownLoadInfo that DownloadManager prepares for this game; its curState selects
        // the image and progress drawn by updateProgress.
        DownLoadInfo info = DownloadManager.getInstance().prepareDownload(this.gameInfo);

        String cachePath = ImageFileUtil.getCachePath("apk");
        String name = info.packageName + ".apk";
        File file = new File(cachePath, name);

        // an incomplete apk on disk is shown as a paused download
        if (file.exists()) {
            // The expected full size is read from preferences under the _pack key. If the file on
            // disk differs and the state is not 1, the row shows state 2 with progress equal to
            // the bytes on disk. The file is named from info.packageName, while the key uses
            // _pack.
            if (file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), this.gameInfo._pack)) {
                if (info.curState != 1) {
                    info.curState = 2;
                    info.progress = file.length();
                }
            }

        }
        updateProgress(info);
    }

    /**
     * Maps curState values 0 to 6 onto the progress view and action image; nothing is drawn until
     * a game is bound.
     */
    private void updateProgress(DownLoadInfo info) {
        if (null != gameInfo) {
            // Per-game subscribed flag, stored under the game id followed by "SUB" and set by the
            // subscribe dialog.
            boolean sub = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false);
            switch (info.curState) {

                // State 0 picks the image by kind: _atype 3 and 2 each have their own image; a
                // _gurl of "1" shows the subscribed or not-yet-subscribed image; anything else
                // shows the download image.
                case 0:

                    itemSeekPv.setIsShow(false);
                    if (gameInfo._atype == 3) {
                        itemGameIvGurl.setImageResource(R.drawable.ckic);
                    } else if (gameInfo._atype == 2) {
                        itemGameIvGurl.setImageResource(R.drawable.kais);
                    } else {
                        if (gameInfo._gurl.equals("1")) {
                            if (sub) {
                                itemGameIvGurl.setImageResource(R.drawable.yyy);
                            } else {
                                itemGameIvGurl.setImageResource(R.drawable.yy);
                            }

                        } else {
                            itemGameIvGurl.setImageResource(R.drawable.xz);

                        }
                    }
                    break;
                case 1:
                    itemSeekPv.setProgressEnable(true);
                    itemSeekPv.setIsShow(true);
                    // Percent rounded to the nearest whole number: a progress of 333 of a max of
                    // 1000 gives 33.3 + 0.5 = 33.8, cast to 33. With a max of 0 the float becomes
                    // NaN or infinite, which the int cast turns into 0 or Integer.MAX_VALUE.
                    int value1 = (int) (info.progress * 100.0f / info.max + 0.5f);
                    itemSeekPv.setNote1(value1 + "%");
                    // Only state 1 sets the view's max; states 2 to 4 keep whatever max the view
                    // already had.
                    itemSeekPv.setMax(info.max);
                    itemSeekPv.setProgress(value1);
                    itemSeekPv.setNote2("正在下载");
                    itemGameIvGurl.setImageResource(R.drawable.xzz);

                    break;
                // States 2, 3 and 4 show the same rounded percent, each with its own note and
                // image; state 4 does not call setProgressEnable.
                case 2:

                    itemSeekPv.setProgressEnable(true);
                    itemSeekPv.setIsShow(true);
                    value1 = (int) (info.progress * 100.0f / info.max + 0.5f);
                    itemSeekPv.setNote1(value1 + "%");
                    itemSeekPv.setProgress(value1);
                    itemSeekPv.setNote2("已暂停");

                    itemGameIvGurl.setImageResource(R.drawable.jx);
                    break;
                case 3:
                    itemSeekPv.setProgressEnable(true);
                    itemSeekPv.setIsShow(true);
                    value1 = (int) (info.progress * 100.0f / info.max + 0.5f);
                    itemSeekPv.setNote1(value1 + "%");
                    itemSeekPv.setProgress(value1);
                    itemSeekPv.setNote2("等待");
                    itemGameIvGurl.setImageResource(R.drawable.ddz);

                    break;
                case 4:
                    itemSeekPv.setIsShow(true);
                    itemSeekPv.setNote2("下载失败");
                    value1 = (int) (info.progress * 100.0f / info.max + 0.5f);
                    itemSeekPv.setNote1(value1 + "%");
                    itemSeekPv.setProgress(value1);
                    itemGameIvGurl.setImageResource(R.drawable.cs);

                    break;
                // States 5 and 6 hide the progress view; the click handler maps them to installApk
                // and openInstalledGame.
                case 5:
                    itemSeekPv.setIsShow(false);
                    itemGameIvGurl.setImageResource(R.drawable.az);

                    break;
                case 6:
                    itemSeekPv.setIsShow(false);
                    itemGameIvGurl.setImageResource(R.drawable.dk);
                    break;
            }
        }

    }

    /**
     * Cleared when the mobile-data download prompt is cancelled.
     */
    public boolean downloadConfirmed;

    /**
     * Shows a dialog that cannot be cancelled by back or an outside tap. Its size comes from the
     * s_width and s_height dimensions and is applied to the window after show(), together with a
     * transparent background.
     */
    public void showSubscribeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View confirmDialog = View.inflate(ContextUtils.getContext(), R.layout.item_sub_dialog, null);

        builder.setView(confirmDialog);
        Button btn_sub = (Button) confirmDialog.findViewById(R.id.item_sub_dialog_btn);
        ImageView gb = (ImageView) confirmDialog.findViewById(R.id.item_sub_dialog_iv_gb);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();


        Resources res = ContextUtils.getResources();

        int width = res.getDimensionPixelOffset(R.dimen.s_width);
        int height = res.getDimensionPixelOffset(R.dimen.s_height);
        lp.width = width;
        lp.height = height;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        // Confirming dismisses the dialog, marks the game subscribed in preferences and on the row
        // image, then opens NewDeatialActivity with an ID of 2 and a url extra. NEW_TASK is
        // required because the start goes through the application context.
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                itemGameIvGurl.setImageResource(R.drawable.yyy);
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", true);
                Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", 2);
                intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
                ContextUtils.getContext().startActivity(intent);
            }
        });
        // The close icon only dismisses, so the subscribed flag stays unset and the next tap shows
        // the dialog again.
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_seek_gametime, null);
    }

    /**
     * Grid adapter for open-server times. Mode 0 shows at most the first two entries and mode 1
     * shows all of them; a null or empty list gives zero rows.
     */
    class TimeAdapter extends BaseAdapter {
        List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> times;

        public TimeAdapter(List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> times, int mode) {
            this.times = times;
            this.mode = mode;
        }

        int mode;

        /**
         * E.g. five times give 2 rows in mode 0 and 5 rows in mode 1.
         */
        @Override
        public int getCount() {
            int size;
            if (times == null || times.size() == 0) {
                size = 0;
            } else {
                if (mode == 0) {
                    if (times.size() <= 2) {
                        size = times.size();
                    } else
                        size = 2;
                } else
                    size = times.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return times != null ? times.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled cell reuses the TimeViewHolder kept in its tag instead of looking up the text
         * view again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemSeekHolder.TimeAdapter.TimeViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ItemSeekHolder.TimeAdapter.TimeViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_seek_time_gv, null);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_seek_tiem_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemSeekHolder.TimeAdapter.TimeViewHolder) convertView.getTag();
            }

            SeekBean.SearchGameInfoResultBean.ListAppStimeBean timeBean = times.get(position);
            // The text view's tag holds the icon URL of the game it was last filled for. Text is
            // written only when that tag is unset or equals the current gameInfo._gicon, and the
            // tag is then set to it.
            if (viewHolder.timeText.getTag() == null || viewHolder.timeText.getTag().equals(gameInfo._gicon)) {
                viewHolder.timeText.setText(timeBean.getServertime());
                viewHolder.timeText.setTag(gameInfo._gicon);
            }


            return convertView;
        }

        class TimeViewHolder {
            TextView timeText;
        }
    }

    /**
     * For _atype 3 the row opens the channel list with the id, name and description. For _atype 2
     * it opens the H5 game when LitePal holds a Session row, otherwise the login screen. A _gurl
     * of "1" opens the subscribe dialog, or, if already subscribed, shows a toast and the detail
     * page. Anything else is handled as a download.
     */
    @OnClick(R.id.item_seek_game_ll)
    public void onClick() {
        if (gameInfo._atype==3){
            Intent intent = new Intent(ContextUtils.getContext(), ChannelGameListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId", gameInfo._gameid);
            intent.putExtra("title", gameInfo._gname);
            intent.putExtra("des", gameInfo._aword);
            ContextUtils.getContext().startActivity(intent);
        }else   if (gameInfo._atype==2){
            Session session = DataSupport.findFirst(Session.class);
            if (session != null) {
                Intent intent = new Intent(ContextUtils.getContext(), H5GameActivity.class);
                intent.putExtra("url", gameInfo._gurl);
                intent.putExtra("key", gameInfo._pack);
                intent.putExtra("gid", gameInfo._gameid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }


        }else if (gameInfo._gurl.equals("1")){
            boolean sub = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), gameInfo._gameid + "SUB", false);
            if (!sub) {
                showSubscribeDialog();
            } else {
                Toast.makeText(ContextUtils.getContext(), "该游戏已预约", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", gameInfo._gameid);
                ContextUtils.getContext().startActivity(intent);
            }

        }else {
            // Download actions run only with storage permission; without it a toast is shown and
            // the permission check is called again.
            if (MyApplication.checkStoragePermission(activity)) {
                DownLoadInfo info = DownloadManager.getInstance().prepareDownload(gameInfo);
                // Click action per state: 0, 2 and 4 start the download, 1 pauses, 3 cancels, 5
                // installs the cached apk and 6 opens the installed app.
                switch (info.curState) {
                    case 0:
                        startDownload(info);
                        break;
                    case 1:
                        pauseDownload(info);
                        break;
                    case 2:
                        LogUtils.debug("暂停下载:" + Thread.currentThread().getName());
                        startDownload(info);
                        break;
                    case 3:
                        cancelDownload(info);
                        break;
                    case 4:
                        startDownload(info);
                        break;
                    case 5:
                        installApk(info);
                        break;
                    case 6:
                        openInstalledGame(info);
                        break;
                }
            } else {
                Toast.makeText(ContextUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
                MyApplication.checkStoragePermission(activity);
            }
        }


    }


    /**
     * Returns the ConnectivityManager type of the active network, or -1 when there is none.
     * startDownload treats 0, TYPE_MOBILE, as the case that needs a prompt.
     */
    private int getNetworkType() {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            netType = networkInfo.getType();
        }
        return netType;
    }

    /**
     * Confirming starts the download through DownloadManager directly, without checking the
     * network again.
     */
    private void confirmMobileDownload(final DownLoadInfo info) {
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
                downloadConfirmed = false;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void openInstalledGame(DownLoadInfo info) {
        AppInstallUtils.openApp(activity, gameInfo._pack);

    }

    /**
     * Installs from the same cache directory and packageName-based file name that bindGameInfo
     * checks for partial downloads.
     */
    private void installApk(DownLoadInfo info) {
        String cachePath = ImageFileUtil.getCachePath("apk");
        String name = info.packageName + ".apk";
        File file = new File(cachePath, name);
        AppInstallUtils.installApk(activity, file);
    }

    private void cancelDownload(DownLoadInfo info) {
        DownloadManager.getInstance().cancelDownload(info);
    }

    private void pauseDownload(DownLoadInfo info) {

        DownloadManager.getInstance().pauseDownload(info);


    }

    /**
     * No active network (-1) or any type other than mobile starts the download at once.
     */
    private void startDownload(DownLoadInfo info) {
        if (getNetworkType() == 0) {
            confirmMobileDownload(info);
        } else {
            DownloadManager.getInstance().startDownload(info);
        }

    }

    //DownloadManager 下载进度
    @Override
    public void onDownloadChanged(final DownLoadInfo info) {
        // Callbacks for other packages are ignored, while a row with no game bound accepts every
        // callback. The state is reported through DownloadStateUtils, and the redraw is posted to
        // the application handler instead of running on the caller's thread.
        if (gameInfo == null || info.packageName.equals(gameInfo._pack)) {
            DownloadStateUtils.showDownloadState(info);
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(info);
                }

            });

        }
    }

    /**
     * Changes to the game list do not affect a single row, so this callback does nothing.
     */
    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gameInfos) {

    }
}
