/*
 * Shows a pull-to-refresh list of game server openings, one row per result entry, and each row
 * holds a grid of games and a reminder button. loadData fetches two result sets with the keys
 * "011" and "111" through OpenServerRequest and merges them into serverList, first set first;
 * ServerAdapter renders that list and uses the first set's size to style the remaining rows
 * differently. A refresh reloads both sets on TaskExecutor and hands the merged list to UiHandler,
 * which replaces serverList's contents and redraws the list. The reminder dialog starts or stops
 * AlertService and stores the choice in shared preferences under "Time" plus the opening time, and
 * getView reads that value back.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.SeekActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClothingBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.OpenServerRequest;
import com.fentadex.mg.mogu.service.AlertService;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.MyGridView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class GameServiceFragment extends BaseFragment implements ListViewPlus.RefreshListener {
    private static final String TAG = "GameServiceFragment";
    @Bind(R.id.fragment_td_rv)
    ListViewPlus listView;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * Created once in initListView around serverList itself, so it sees changes only while that
     * same list object is modified in place.
     */
    private ServerAdapter adapter;
    /**
     * Assigned only in loadData, but requestServers also uses it, so a refresh relies on loadData
     * having run first.
     */
    private OpenServerRequest clothingApi;
    /**
     * Kept after loading because ServerAdapter.getView uses the size of its result list to tell
     * rows of the first set from rows of the second.
     */
    private ClothingBean openServerBean;
    private ClothingBean newServerBean;
    /**
     * Wall-clock milliseconds of the latest check. getView, the alert click and onHiddenChanged
     * reset it to now, and rows whose computed time is not after it get a disabled alert button.
     */
    private long lastTickTime;
    /**
     * Shared by the fragment, the adapter and UiHandler: loadData appends to it, and UiHandler
     * clears and refills it.
     */
    private List<ClothingBean.GetOpenServerResultBean> serverList = new ArrayList<>();
    /**
     * Created along with the fragment, so it runs messages on the Looper of the thread that
     * constructed the fragment. Background work reaches the list and shows toasts only through it.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * Set in onAttach and used for the back button and for sharing.
     */
    private MainActivity mainActivity;

    /**
     * The type is stored under BUNDLE_KEY_TYPE in the arguments, so it survives the framework
     * recreating the fragment.
     */
    public static GameServiceFragment newInstance(String type) {
        GameServiceFragment fragment = new GameServiceFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads both result sets with load, appends the first and then the second to serverList, and
     * lets checkResult judge the outcome from the first set alone. An IOException from either load
     * yields ERROR and a network toast, and the toast is posted through handler so it runs on the
     * handler's thread rather than the caller's.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        clothingApi = new OpenServerRequest();
        LoadingPager.LoadDataResult resultOk = null;
        try {
            openServerBean = clothingApi.load("011");
            newServerBean = clothingApi.load("111");
            // A set with no result list adds nothing, but the order of first set, then second set
            // still holds for the rows.
            if (openServerBean.getGetOpenServerResult() != null) {
                serverList.addAll(openServerBean.getGetOpenServerResult());
            }
            if (newServerBean.getGetOpenServerResult() != null) {
                serverList.addAll(newServerBean.getGetOpenServerResult());
            }
            resultOk = checkResult(openServerBean);

        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
            resultOk = LoadingPager.LoadDataResult.ERROR;
        }
        return resultOk;
    }

    /**
     * The host must be a MainActivity; any other host makes this cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        mainActivity = (MainActivity) context;
        super.onAttach(context);
    }

    /**
     * Binding must come before initListView and initViews, because both use the bound fields.
     */
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_today, null);
        ButterKnife.bind(this, view);
        initListView();
        initViews();
        return view;
    }

    /**
     * Turns the shared title bar into this screen's header: a back frame that switches the
     * activity to its home tab, a share icon, and a search frame that opens SeekActivity with the
     * extra opean set to 1. When the isShowLoad preference is true, the back and search frames are
     * hidden.
     */
    public void initViews() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the button and then passing it to onViewClicked makes the activity both
                // show the home selection and act on it.
                mainActivity.homeButton.setChecked(true);
                mainActivity.onViewClicked(mainActivity.homeButton);
            }
        });
        if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
            flBack.setVisibility(View.GONE);
            homeFlIvXz.setVisibility(View.GONE);
        } else {
            flBack.setVisibility(View.VISIBLE);
            homeFlIvXz.setVisibility(View.VISIBLE);
        }
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("开服表");
        // Resource 0 removes the background that the shared layout gives this text view.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(16f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvSs.setImageResource(R.drawable.fx_a);
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(mainActivity, "", ContextUtils.getString(R.string.share_title),ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvXz.setImageResource(R.drawable.sousy);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                intent.putExtra("opean", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * The adapter wraps serverList itself, so later in-place updates to that list show up after
     * notifyDataSetChanged.
     */
    private void initListView() {
        try {
            adapter = new ServerAdapter(ContextUtils.getContext(), serverList);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setRefreshEnable(true);//可以下拉刷新
        listView.setLoadEnable(false);//不可以加载更多
        listView.setAutoLoadEnable(true);//启动自动加载
        // Both onRefresh and onLoadMore arrive here through this listener.
        listView.setListViewPlusListener(this);
    }

    /**
     * Reloads both sets with loadFromNetwork on TaskExecutor and merges them, first set then
     * second, into a new list. The list reaches UiHandler one second later in a message whose what
     * is the given code, and UiHandler swaps it into serverList on its own thread, so the worker
     * never touches the shared field. On IOException the toast and finishRefresh are posted, so
     * the pull indicator still stops.
     */
    private void requestServers(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // These assignments replace the beans that getView reads, so the first set's
                    // size used for styling can change before the new list is shown.
                    openServerBean = clothingApi.loadFromNetwork("011");
                    newServerBean = clothingApi.loadFromNetwork("111");
                    List<ClothingBean.GetOpenServerResultBean> serverList = new ArrayList<>();
                    if (openServerBean.getGetOpenServerResult() != null) {
                        serverList.addAll(openServerBean.getGetOpenServerResult());
                    }

                    if (newServerBean.getGetOpenServerResult() != null) {
                        serverList.addAll(newServerBean.getGetOpenServerResult());
                    }
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = serverList;
                    handler.sendMessageDelayed(message, 1000);
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                            finishRefresh();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops both list indicators and stamps the refresh time. listView is null once the view
     * binder has unbound the views, so a late callback does nothing.
     */
    private void finishRefresh() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Becoming visible resets lastTickTime, the same reference that getView resets whenever it
     * draws a row.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            lastTickTime = System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Pull-to-refresh and load-more both reload the whole list with code 1, which UiHandler treats
     * as a full replacement.
     */
    @Override
    public void onRefresh() {
        requestServers(1);
    }

    @Override
    public void onLoadMore() {
        requestServers(1);
    }

    /**
     * Renders one row per result entry: its time, a reminder button and a nested grid of the
     * entry's games built by AppGridAdapter. It keeps the list it was given rather than a copy, so
     * it follows changes to serverList.
     */
    public class ServerAdapter extends BaseAdapter {

        /**
         * Overwritten on each getView call with the current row's games, so it only describes the
         * row being drawn.
         */
        private List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appServerList;
        private List<ClothingBean.GetOpenServerResultBean> serverBeans;
        private Context context;

        public ServerAdapter(Context context, List<ClothingBean.GetOpenServerResultBean> serverBeans) {
            this.serverBeans = serverBeans;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero rows.
            return serverBeans == null || serverBeans.size() == 0 ? 0 : serverBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return serverBeans == null || serverBeans.size() == 0 ? null : serverBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // alertText returns to the default reminder text for every drawn row, and
            // showAlertDialog hands back this same field's value.
            alertText = "设置提醒";
            final ViewHolder holder;
            // 条目视图总是重新创建
            if (true) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_kaifu_grid, null);
                holder.gridView = (MyGridView) convertView.findViewById(R.id.gv);
                holder.alertButton = (TextView) convertView.findViewById(R.id.item_clothing_alert);
                holder.timeText = (TextView) convertView.findViewById(R.id.item_clothing_time);
                holder.tagText = (TextView) convertView.findViewById(R.id.item_clothing_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // strings is the row heading; it is set again near the end of this method with the
            // same value.
            final String strings = serverBeans.get(position).getAtime();

            appServerList = serverBeans.get(position).getAppserverlist();
            holder.timeText.setText(strings);
            lastTickTime = System.currentTimeMillis();
            // The first game's time sets the row's opening time, so every entry must have at least
            // one game; an empty list throws here.
            final String atime = appServerList.get(0).getAtime();
            // 从时间字符串中取出毫秒值
            final String openTime = atime.substring(6, atime.length() - 7);
            final TextView alertButton = holder.alertButton;
            long time;
            // Positions below the first set's size belong to that set and get dark time text with
            // the opening time as is. Later positions come from the second set and get orange text
            // with a time one day later, since 86400000 ms is 24 hours. With a first set of 3
            // entries, rows 0 to 2 are dark, row 3 shows the tag, and rows 4 onward are orange. If
            // the first set has no list, every row takes the second branch and shows the tag.
            if (openServerBean.getGetOpenServerResult() != null && position < openServerBean.getGetOpenServerResult().size()) {
                holder.tagText.setVisibility(View.GONE);
                holder.timeText.setTextColor(Color.parseColor("#1a1a1a"));
                time = Long.parseLong(openTime);
            } else {
                if (openServerBean.getGetOpenServerResult() == null || position == openServerBean.getGetOpenServerResult().size()) {
                    holder.tagText.setVisibility(View.VISIBLE);
                }
                holder.timeText.setTextColor(Color.parseColor("#FF5400"));
                time = Long.parseLong(openTime) + 86400000;
            }

            // Only a row whose computed time is still ahead of now gets the active orange icon and
            // a click handler; otherwise the button is grey and cannot be clicked.
            if (time > lastTickTime) {
                holder.alertButton.setTextColor(Color.parseColor("#ff5400"));
                Drawable testDrawable = getResources().getDrawable(R.drawable.naoz);
                testDrawable.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                holder.alertButton.setCompoundDrawables(testDrawable, null, null, null);
                holder.alertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the clock again and compares it with the unshifted
                        // openTime, so for a second-set row the extra day does not count here.
                        lastTickTime = System.currentTimeMillis();
                        if (Long.parseLong(openTime) > lastTickTime) {
                            String time = alertButton.getText().toString().trim();
                            // With a 10-minute reminder already set, the dialog opens only if more
                            // than 10 minutes remain; otherwise a toast shows the minutes left.
                            // For an opening 7 minutes away, time1 is -180000, -180000 / 60000 is
                            // -3, and adding 10 gives 7.
                            if (time.equals("提前10分钟")) {
                                long time1 = Long.parseLong(openTime) - System.currentTimeMillis() - 60 * 1000 * 10;
                                if (time1 > 0) {
                                    alertText = showAlertDialog(alertButton, openTime);
                                } else {
                                    Toast.makeText(context, "还有" + (time1 / (60 * 1000) + 10) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else if (time.equals("提前30分钟")) {
                                long time1 = Long.parseLong(openTime) - System.currentTimeMillis() - 60 * 1000 * 10;
                                if (time1 > 0) {
                                    alertText = showAlertDialog(alertButton, openTime);
                                } else {
                                    Toast.makeText(context, "还有" + (time1 / (60 * 1000) + 30) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With no reminder set yet, the dialog opens at once.
                                alertText = showAlertDialog(alertButton, openTime);
                            }
                        } else {
                            // The opening time passed after the row was drawn, so the button is
                            // disabled in place with the grey icon.
                            alertButton.setTextColor(Color.parseColor("#cccccc"));
                            alertButton.setClickable(false);
                            Drawable testDrawable1 = getResources().getDrawable(R.drawable.naoz_);
                            testDrawable1.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                            alertButton.setCompoundDrawables(testDrawable1, null, null, null);
                            Toast.makeText(ContextUtils.getContext(), "开服时间已过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                holder.alertButton.setTextColor(Color.parseColor("#cccccc"));
                holder.alertButton.setClickable(false);
                Drawable testDrawable = getResources().getDrawable(R.drawable.naoz_);
                testDrawable.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                holder.alertButton.setCompoundDrawables(testDrawable, null, null, null);
            }
            // -1: 未设置提醒, 0: 提前10分钟, 1: 提前30分钟
            switch (SharedPrefsUtils.getInt(ContextUtils.getContext(), "Time" + openTime)) {
                // The key joins Time and the raw opening time, so rows with the same opening time
                // share one stored choice. Any value other than -1, 0 or 1 leaves the button text
                // from the freshly inflated layout.
                case -1:
                    holder.alertButton.setText("设置提醒");
                    break;
                case 0:
                    holder.alertButton.setText("提前10分钟");
                    break;
                case 1:
                    holder.alertButton.setText("提前30分钟");
                    break;
            }
            holder.timeText.setText(strings);
            // Each row gets a new grid adapter over its own games, so a row's grid shows only that
            // row's entries.
            AppGridAdapter adapter = new AppGridAdapter(appServerList);
            holder.gridView.setAdapter(adapter);
            return convertView;
        }

        public class ViewHolder {
            MyGridView gridView;
            TextView alertButton;
            TextView timeText;
            TextView tagText;
        }

        /**
         * Shows one cell per game of a row and reuses recycled cells through a GridItemHolder
         * stored as the view's tag.
         */
        class AppGridAdapter extends BaseAdapter {
            List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> items;

            public AppGridAdapter(List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> items) {
                this.items = items;
            }

            @Override
            public int getCount() {
                return items != null ? items.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return items == null || items.size() == 0 ? null : items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                GridItemHolder holder;
                if (convertView == null) {
                    holder = new GridItemHolder();
                    convertView = View.inflate(ContextUtils.getContext(), R.layout.item_opean_clothing_normal, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.item_opean_clothing_iv);
                    holder.nameText = (TextView) convertView.findViewById(R.id.item_opean_clothing_name);
                    holder.titleText = (TextView) convertView.findViewById(R.id.item_opean_clothing_clothing);
                    holder.discountText = (TextView) convertView.findViewById(R.id.item_opean_clothing_zhe);
                    holder.container = (RelativeLayout) convertView.findViewById(R.id.item_opean_clothing_rl1);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }
                ClothingBean.GetOpenServerResultBean.AppserverlistBean serverListBean = items.get(position);
                // Cell content is filled only when the icon has no tag or its tag equals this
                // game's icon; otherwise the recycled cell keeps what it showed before.
                if (holder.icon.getTag() == null || holder.icon.getTag().equals(serverListBean.getGicon())) {
                    ImageLoader.getInstance().loadImage(ContextUtils.getContext(), serverListBean.getGicon(), holder.icon, R.drawable.tubiao, 1);
                    holder.nameText.setText(serverListBean.getGname());
                    holder.titleText.setText(serverListBean.getTitle());
                    // A value of 100 goes through integer division and shows as the whole number
                    // 10. Any other value is divided as a float, so 85 becomes 8.5 and 90 becomes
                    // 9.0.
                    if (serverListBean.getAgio() == 100) {
                        holder.discountText.setText(serverListBean.getAgio() / 10 + " 折");
                    } else {
                        holder.discountText.setText(serverListBean.getAgio() / 10.0f + "折");
                    }
                    holder.discountText.setBackgroundResource(R.drawable.zhe);
                }
                // The isShowLoad preference that hides the header frames also hides the discount
                // here and, below, blocks opening the details.
                if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
                    holder.discountText.setVisibility(View.GONE);
                } else {
                    holder.discountText.setVisibility(View.VISIBLE);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
                            Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                            // The activity is started from ContextUtils.getContext(), and this
                            // flag lets startActivity work when that context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (items != null) {
                                // position is captured when the cell is drawn, so a recycled
                                // cell's click uses the last position it was bound to.
                                intent.putExtra("gid", items.get(position).getGid());
                                intent.putExtra("name", items.get(position).getGname());
                                intent.putExtra("icon", items.get(position).getGicon());
                            }
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }
                });
                return convertView;
            }

            class GridItemHolder {
                ImageView icon;
                TextView nameText;
                TextView titleText;
                TextView discountText;
                RelativeLayout container;
            }
        }
    }

    /**
     * Shared by ServerAdapter and showAlertDialog. It holds the default reminder text, and no
     * dialog handler writes to it.
     */
    String alertText = "";

    /**
     * 定义一个弹出框的方法
     *
     * @param statusView
     */
    protected String showAlertDialog(final TextView statusView, final String openTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_dialog_opean_clothing_alert, null);
        builder.setView(view);
        final TextView shortTimeButton = (TextView) view.findViewById(R.id.item_dialog_alert_short_time);
        final TextView longTimeButton = (TextView) view.findViewById(R.id.item_dialog_alert_long_time);
        final TextView closeButton = (TextView) view.findViewById(R.id.item_dialog_alert_close);
        final TextView cancelButton = (TextView) view.findViewById(R.id.item_dialog_alert_cancel);
        final AlertDialog dialog = builder.create();
        dialog.show();
        //得到对话框的窗口
        Window window = dialog.getWindow();
        //得到窗口的布局属性
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Width comes from a dimension resource and height is fixed at 250 dp. The changed
        // attributes only take effect once they are passed back through setAttributes.
        attributes.width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        attributes.height = ContextUtils.dpToPx(250);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        //给按钮设置监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Choosing 10 minutes when it is already set only shows a toast. Switching from 30 minutes
        // first stops AlertService, and stopService ends the single service instance no matter
        // which row started it.
        shortTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = statusView.getText().toString().trim();
                if (string.equals("提前10分钟")) {
                    Toast.makeText(ContextUtils.getContext(), "已经设置提前10分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), AlertService.class);
                    if (string.equals("提前30分钟")) {
                        getActivity().stopService(intent);
                    }
                    statusView.setText("提前10分钟");
                    // The extra is the delay until 10 minutes before opening: an opening one hour
                    // away gives 3600000 - 600000 = 3000000 ms.
                    long time = Long.parseLong(openTime) - System.currentTimeMillis() - 10 * 60 * 1000;
                    LogUtils.log(TAG, "当前开服时间为:" + new Date(time) + ",毫秒值为:" + time);
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + openTime, 0);
                    // Redrawing the list makes getView read the newly stored value back into the
                    // button text.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        longTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = statusView.getText().toString().trim();
                if (string.equals("提前30分钟")) {
                    Toast.makeText(ContextUtils.getContext(), "已经设置提前30分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    // This is the same delay as the short choice but 30 minutes ahead: an opening
                    // one hour away gives 3600000 - 1800000 = 1800000 ms.
                    long time = Long.parseLong(openTime) - System.currentTimeMillis() - 30 * 60 * 1000;
                    Intent intent = new Intent(ContextUtils.getContext(), AlertService.class);
                    if (string.equals("提前10分钟")) {
                        getActivity().stopService(intent);
                    }
                    statusView.setText("提前30分钟");
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + openTime, 1);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        // Close clears the reminder: it stops AlertService, restores the default text and stores
        // -1.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(), AlertService.class);
                getActivity().stopService(intent);
                statusView.setText("设置提醒");
                SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + openTime, -1);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // Outside taps and the back key do not close the dialog; only its buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The button handlers run later, so this returns the field's value at the time of the
        // call, not the user's choice.
        return alertText;
    }

    /**
     * Applies results from requestServers on the handler's thread. It holds the fragment weakly,
     * so a delayed message does not keep a discarded fragment alive, and if the fragment is gone
     * the message is dropped.
     */
    static class UiHandler extends Handler {
        WeakReference<GameServiceFragment> fragmentRef;

        UiHandler(GameServiceFragment todayFragment) {
            fragmentRef = new WeakReference<>(todayFragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            GameServiceFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // msg.obj is the merged list built by requestServers, and a null result empties the
            // list.
            List<ClothingBean.GetOpenServerResultBean> result = (List<ClothingBean.GetOpenServerResultBean>) msg.obj;
            // Codes 0 and 1 both replace the list contents, and the refresh paths send 1. Any
            // other code skips the update and only triggers the redraw below.
            switch (msg.what) {
                case 0:
                    if (result != null) {
                        if (fragment.serverList != null) {
                            // Clearing and refilling in place keeps the same list object that
                            // ServerAdapter was built with.
                            fragment.serverList.clear();
                        }
                        fragment.serverList.addAll(result);
                    } else {
                        fragment.serverList.clear();
                    }
                    fragment.finishRefresh();
                    break;
                case 1:
                    if (result != null) {
                        if (fragment.serverList != null) {
                            fragment.serverList.clear();
                        } else {
                            fragment.serverList = new ArrayList<>();
                        }
                        fragment.serverList.addAll(result);
                    } else {
                        if (fragment.serverList != null) {
                            fragment.serverList.clear();
                        }
                    }
                    fragment.finishRefresh();
                    break;
            }
            // The adapter is told about every change, including an empty or missing result.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
