/*
 * Shows a refreshable list of server-opening schedules built by merging two OpenServerRequest
 * feeds, loaded with the codes "021" and "121". Each row has a time heading, a reminder toggle and
 * a grid of apps. loadData fills serverList once, and createSuccessView binds the ListViewPlus and
 * adapter to that same list instance. Refresh and load-more both refetch the two feeds through
 * TaskExecutor and pass the merged list to RefreshHandler, which replaces serverList's contents,
 * ends the refresh animation and notifies the adapter. Reminder choices go through
 * showReminderDialog, which starts or stops AlertService and stores the choice in SharedPrefsUtils
 * for getView to read back.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClothingBean;
import com.fentadex.mg.mogu.bean.ClothingBean.GetOpenServerResultBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.OpenServerRequest;
import com.fentadex.mg.mogu.service.AlertService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.MyGridView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class H5ServiceFragment extends BaseFragment implements ListViewPlus.RefreshListener {
    private static final String TAG = "H5ServiceFragment";
    /**
     * Bound by ButterKnife in createSuccessView, so it stays null until the success view is
     * inflated; onRefreshDone checks for that.
     */
    @Bind(R.id.fragment_td_rv)
    ListViewPlus listView;
    /**
     * The adapter holds this exact instance, so refreshes clear and refill it in place rather than
     * replacing it, and notifyDataSetChanged then sees the new rows.
     */
    private List<GetOpenServerResultBean> serverList = new ArrayList<>();
    private OpenServerRequest serverApi;
    /**
     * The latest response for each feed. getView uses the size of the "021" result to decide where
     * the "021" rows end and the "121" rows begin in serverList.
     */
    private ClothingBean serverBean021;
    private ClothingBean serverBean121;
    private OpenServerAdapter adapter;
    /**
     * Built with no Looper argument, so it runs messages and posted Runnables on the Looper of the
     * thread that constructs the fragment.
     */
    private RefreshHandler handler = new RefreshHandler(this);
    /**
     * Shared between getView, the reminder click handler and onHiddenChanged, and reset to the
     * current time by each of them before it is compared with an opening time.
     */
    private long lastUpdateTime;
    /**
     * Reset to "设置提醒" by every getView call and returned unchanged by showReminderDialog.
     */
    String alertResult = "";

    /**
     * Ends both the pull-to-refresh and load-more indicators and stamps the refresh time. It runs
     * after each successful reload and after each network failure, so the spinner never stays
     * stuck.
     */
    private void onRefreshDone() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(AppHelper.getNowTime());
        }
    }


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The request object is kept in a field because loadServerData reuses it later for network
        // reloads.
        serverApi = new OpenServerRequest();
        try {
            //拿到开服_网游数据
            serverBean021 = serverApi.load("021");
            // Both feeds must load before anything is added. An IOException from either one skips
            // the merge and returns ERROR.
            serverBean121 = serverApi.load("121");
            // A null result adds nothing, so one empty feed still yields a list containing only
            // the other feed's rows. The "021" rows are appended first, which fixes their
            // positions at the front.
            if (serverBean021.getGetOpenServerResult()!=null) {
                serverList.addAll(serverBean021.getGetOpenServerResult());
            }
            if (serverBean121.getGetOpenServerResult()!=null) {
                serverList.addAll(serverBean121.getGetOpenServerResult());
            }
           // Only the "021" bean is passed to checkResult, so the "121" feed alone does not decide
           // the page state.
           return checkResult(serverBean021);
        } catch (IOException e) {
            // The toast is posted through the handler so that it is shown on the handler's thread
            // rather than on whichever thread ran loadData.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(),"无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createSuccessView() {
        // Inflates the layout and binds listView before initAdapter runs, because initAdapter
        // calls into listView.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_today, null);
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new OpenServerAdapter(ContextUtils.getContext(), serverList);
        listView.setAdapter(adapter);
        listView.setRefreshEnable(true);
        // Load-more is switched off, so in practice only pull-to-refresh triggers a reload.
        // setAutoLoadEnable is still set alongside it.
        listView.setLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setListViewPlusListener(this);
    }

    /**
     * Refresh and load-more both send DISMISS_LOAD, so both replace the whole list instead of
     * appending to it.
     */
    @Override
    public void onRefresh() {
        loadServerData(RefreshHandler.DISMISS_LOAD);
    }

    @Override
    public void onLoadMore() {
        loadServerData(RefreshHandler.DISMISS_LOAD);
    }

    /**
     * Refetches both feeds with loadFromNetwork instead of load, merges them in the same
     * "021"-then-"121" order as loadData, and hands the result to RefreshHandler. The what
     * argument picks the handler branch.
     */
    private void loadServerData(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // These overwrite the shared beans before the merged list reaches serverList,
                    // and getView reads serverBean021's size. Between this point and the delayed
                    // message, the split index can therefore come from a response that is newer
                    // than the rows on screen.
                    serverBean021 = serverApi.loadFromNetwork("021");
                    serverBean121 = serverApi.loadFromNetwork("121");
                    List<GetOpenServerResultBean> list = new ArrayList<>();
                    List<GetOpenServerResultBean> getOpenServerResult1 = serverBean021.getGetOpenServerResult();
                    if(getOpenServerResult1!=null){
                        list.addAll(getOpenServerResult1);
                    }
                    List<GetOpenServerResultBean> getOpenServerResult2 = serverBean121.getGetOpenServerResult();
                    if(getOpenServerResult2!=null){
                        list.addAll(getOpenServerResult2);
                    }
                    // The new list goes in as message.obj, and serverList is replaced only inside
                    // handleMessage.
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = list;
                    // The one-second delay keeps the refresh indicator visible for at least that
                    // long before the list is swapped.
                    handler.sendMessageDelayed(message,1000);
                } catch (IOException e) {
                    // On failure, serverList keeps its old rows, but the indicators still have to
                    // be stopped here, because no message will reach handleMessage.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(),"网络连接失败,请检查网络设置",Toast.LENGTH_SHORT).show();
                            onRefreshDone();
                        }
                    });
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each time the fragment is shown again, the reference time is reset so that rows re-evaluate
     * against the current clock.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            lastUpdateTime = System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }
    /**
     * Non-static inner class, so it reads fragment state directly: serverBean021, lastUpdateTime,
     * alertResult, adapter and getResources().
     */
    public  class OpenServerAdapter extends BaseAdapter {

        private List<GetOpenServerResultBean> serverBeans;
        private Context context;
        private List<GetOpenServerResultBean.AppserverlistBean> appServerList;


        /**
         * Keeps a reference to the caller's list without copying it, so later changes to
         * serverList show up after notifyDataSetChanged.
         */
        public OpenServerAdapter(Context ctx, List<GetOpenServerResultBean> beans) {
            this.serverBeans = beans;
            this.context = ctx;
        }

        @Override
        public int getCount() {
            // Returns 0 for both a null list and an empty list.
            return serverBeans != null && serverBeans.size() != 0 ? serverBeans.size() :0;
        }

        @Override
        public Object getItem(int position) {
            return serverBeans != null && serverBeans.size() != 0  ? serverBeans.get(position) :null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Each row combines one schedule entry with its app grid. The first app's time drives both
         * the reminder state and the colours.
         */
        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            alertResult="设置提醒";
            OpenServerViewHolder holder = null;
            if (holder == null) {
                holder = new OpenServerViewHolder();
                convertView = View.inflate(context, R.layout.item_kaifu_grid, null);
                holder.gridView = (MyGridView) convertView.findViewById(R.id.gv);
                holder.alertText = (TextView) convertView.findViewById(R.id.item_clothing_alert);
                holder.timeText = (TextView) convertView.findViewById(R.id.item_clothing_time);
                holder.labelText = (TextView) convertView.findViewById(R.id.item_clothing_tv);
                convertView.setTag(holder);
            } else {
                holder = (OpenServerViewHolder) convertView.getTag();
            }
            // The heading text is the entry's own atime string. The reminder logic instead uses
            // the atime of the first app in appserverlist, so that list must have at least one
            // item.
            String atime = serverBeans.get(position).getAtime();
            appServerList = serverBeans.get(position).getAppserverlist();
            holder.timeText.setText(atime);
            // Resetting the shared time here makes the comparison below measure the opening time
            // against the moment this row is drawn.
            lastUpdateTime = System.currentTimeMillis();
            String openTime = appServerList.get(0).getAtime();
            // Drops the first 6 and last 7 characters of the opening-time string and keeps the
            // middle, which is parsed as milliseconds. For a 20-character string, this keeps
            // indices 6 through 12. The same trimmed string is also the suffix of the SharedPrefs
            // key.
            String time = openTime.substring(6, openTime.length() - 7);
            TextView alertView = holder.alertText;
            long end;
            // Positions below the "021" result size are "021" rows: the label is hidden, the text
            // is dark, and the end time is the opening time itself. For example, with 3 "021"
            // entries, positions 0 to 2 take this branch.
            if (serverBean021.getGetOpenServerResult() != null && position < serverBean021.getGetOpenServerResult().size()){
                holder.labelText.setVisibility(View.GONE);
                holder.timeText.setTextColor(Color.parseColor("#1a1a1a"));
                end = Long.parseLong(time);
            }else{
                // The label is made visible only on the first "121" row (position equal to the
                // "021" size), or on every row when the "021" result is null.
                if(serverBean021.getGetOpenServerResult() != null && position == serverBean021.getGetOpenServerResult().size() || serverBean021.getGetOpenServerResult() == null ){
                    holder.labelText.setVisibility(View.VISIBLE);
                }
                holder.timeText.setTextColor(Color.parseColor("#FF5400"));
                // "121" rows stay active for 24 more hours: 60*60*1000*24 is 86,400,000 ms. An
                // opening time of 1,000,000 gives end = 87,400,000.
                end=Long.parseLong(time)+60*60*1000*24;
            }
            // Rows whose end time has not yet passed get an orange, clickable alarm. All other
            // rows are greyed out and made unclickable.
            if (end > lastUpdateTime) {
                holder.alertText.setTextColor(Color.parseColor("#ff5400"));
                Drawable drawable = getResources().getDrawable(R.drawable.naoz);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                alertView.setCompoundDrawables(drawable, null, null, null);
                // On each click, the time is checked again against the clock, so a row drawn as
                // active can still report that the opening time has passed.
                alertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastUpdateTime =System.currentTimeMillis();
                      // Compares the parsed time without the 24-hour shift that "121" rows get
                      // above.
                      long  time2Alert=Long.parseLong(time);
                        if(time2Alert>lastUpdateTime){
                            String trim = alertView.getText().toString().trim();
                            if(trim.equals("提前10分钟")){
                                // If a 10-minute reminder is set and the 10-minute lead is already
                                // inside the window, a toast appears instead of the dialog. For
                                // example, an opening 7 minutes away gives i = 420,000 − 600,000 =
                                // −180,000, and −180,000/60000 + 10 = 7 minutes.
                                long i = time2Alert - System.currentTimeMillis() - 10 * 60 * 1000;
                                if (i>0){
                                    alertResult = showReminderDialog(alertView, time);
                                }else{
                                    // Integer division truncates toward zero, so partial minutes
                                    // round up in the message. For 7.5 minutes left, i = −150,000
                                    // gives −2 + 10 = 8.
                                    Toast.makeText(context, "还有"+(i/60000+10)+"分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            }else if(trim.equals("提前30分钟")){
                                long i = time2Alert - System.currentTimeMillis() - 30 * 60 * 1000;
                                if (i>0){
                                    alertResult = showReminderDialog(alertView, time);
                                }else{
                                    Toast.makeText(context, "还有"+(i/60000+30)+"分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // With no reminder set, the dialog opens whatever the remaining
                                // time.
                                alertResult = showReminderDialog(alertView, time);
                            }
                        }else{
                            // Same grey, unclickable styling as the expired branch below, applied
                            // at the moment the click finds the time has passed.
                            alertView.setTextColor(Color.parseColor("#cccccc"));
                            alertView.setClickable(false);
                            Drawable drawable2 = getResources().getDrawable(R.drawable.naoz_);
                            drawable2.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                            alertView.setCompoundDrawables(drawable2, null, null, null);
                            Toast.makeText(ContextUtils.getContext(), "开服时间已过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                holder.alertText.setTextColor(Color.parseColor("#cccccc"));
                /**
                 * 控件设置是否可点击
                 */
                holder.alertText.setClickable(false);
                // 下面这个是给TextView设置drawableLeft而且是灰色
                Drawable drawable = getResources().getDrawable(R.drawable.naoz_);
                drawable.setBounds(0, 0, ContextUtils.dpToPx(12), ContextUtils.dpToPx(13));
                holder.alertText.setCompoundDrawables(drawable, null, null, null);
            }

            // Reads the stored choice under "Time" plus the trimmed string: −1 means none, 0 means
            // 10 minutes, 1 means 30 minutes. Any other value leaves the text as it is.
            int isAlert = SharedPrefsUtils.getInt(ContextUtils.getContext(), "Time" + time);

            switch (isAlert) {
                case -1:
                    holder.alertText.setText("设置提醒");
                    break;
                case 0:
                    holder.alertText.setText("提前10分钟");
                    break;
                case 1:
                    holder.alertText.setText("提前30分钟");
                    break;

            }

            holder.timeText.setText(atime);
            // A new grid adapter is created for every bind. appServerList is an adapter field
            // overwritten per row, so the grid is given its own reference.
            AppServerAdapter appAdapter = new AppServerAdapter(appServerList);
            holder.gridView.setAdapter(appAdapter);
            return convertView;
        }

        /**
         * Caches the four row views in the row's tag.
         */
        class OpenServerViewHolder {
            TextView timeText;
            TextView alertText;
            MyGridView gridView;
            TextView labelText;

        }

        /**
         * Lays out the apps of one schedule row in its grid. Tapping an app opens DetailActivity.
         */
        class AppServerAdapter extends BaseAdapter {
            List<GetOpenServerResultBean.AppserverlistBean> appServers;

            public AppServerAdapter(List<GetOpenServerResultBean.AppserverlistBean> appServers) {
                this.appServers = appServers;
            }

            @Override
            public int getCount() {
                // Reads size directly, so a null appServers list is not handled here, even though
                // getItem checks for null.
                return appServers.size() != 0 ? appServers.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return appServers != null && appServers.size()!=0 ?appServers.get(position):null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses convertView when the grid supplies one, and reads the views back from the
             * holder stored in its tag.
             */
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                AppServerHolder holder = null;
                if (convertView == null) {
                    holder = new AppServerHolder();
                    convertView = View.inflate(ContextUtils.getContext(), R.layout.item_opean_clothing_normal, null);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.item_opean_clothing_iv);
                    holder.nameText = (TextView) convertView.findViewById(R.id.item_opean_clothing_name);
                    holder.titleText = (TextView) convertView.findViewById(R.id.item_opean_clothing_clothing);
                    holder.discountText = (TextView) convertView.findViewById(R.id.item_opean_clothing_zhe);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_opean_clothing_rl1);
                    convertView.setTag(holder);
                } else {
                    holder = (AppServerHolder) convertView.getTag();

                }
                GetOpenServerResultBean.AppserverlistBean bean = appServers.get(position);
                // The item is bound only when the icon view has no tag yet, or its tag equals this
                // item's gicon. Otherwise the fields are left as they are.
                if (holder.iconView.getTag() == null || holder.iconView.getTag().equals(bean.getGicon())) {
                    ImageLoader.getInstance().display(ContextUtils.getContext(), bean.getGicon(), holder.iconView, R.drawable.tubiao, 1);
                    holder.nameText.setText(bean.getGname());
                    holder.titleText.setText(bean.getTitle());
                    // For an agio of 100, integer division gives "10 折". Any other value is
                    // divided as a float, so 85 becomes "8.5折" and 100 would otherwise show as
                    // "10.0".
                    if (bean.getAgio() == 100) {
                        holder.discountText.setText(bean.getAgio() / 10 + " 折");
                    } else {
                        holder.discountText.setText((float) bean.getAgio() / 10 + "折");
                    }

                    holder.discountText.setBackgroundResource(R.drawable.zhe);
                }

                // When "isShowLoad" is true, the discount is hidden, and the click handler below
                // also declines to open details.
                if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
                    holder.discountText.setVisibility(View.GONE);
                } else {
                    holder.discountText.setVisibility(View.VISIBLE);
                }
                // The listener captures position and reads appServers at click time, so it
                // reflects whatever list this adapter holds when tapped.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
                            Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                            // The flag lets startActivity run from a context that may not be an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (appServers != null){
                                intent.putExtra("gid", appServers.get(position).getGid());
                                intent.putExtra("name", appServers.get(position).getGname());
                                intent.putExtra("icon", appServers.get(position).getGicon());
                            }
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }
                });
                return convertView;
            }

            class AppServerHolder {
                ImageView iconView;
                TextView nameText;
                TextView titleText;
                TextView discountText;
                RelativeLayout itemLayout;
            }
        }
    }

    /**
     * Static, and holding the fragment only weakly, so queued delayed messages do not keep a
     * destroyed fragment alive.
     */
    static class RefreshHandler extends Handler {
        final static int DISMISS_REFRESH = 0;
        final static int DISMISS_LOAD = 1;

        WeakReference<H5ServiceFragment> fragmentRef;

        RefreshHandler(H5ServiceFragment fragment) {
            fragmentRef = new WeakReference<H5ServiceFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is dropped and nothing else runs.
            H5ServiceFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // obj carries the merged list built in loadServerData. A null list empties the
            // display.
            List<GetOpenServerResultBean> newList = (List<GetOpenServerResultBean>) msg.obj;
            switch (msg.what) {
                // Sent by both onRefresh and onLoadMore. Clears and refills serverList in place,
                // or creates a new list if the field is null.
                case DISMISS_LOAD:
                    if (newList != null) {
                        if (fragment.serverList != null){
                            fragment.serverList.clear();
                        }else{
                            fragment.serverList = new ArrayList<>();
                        }
                        fragment.serverList.addAll(newList);
                    }else{
                        if(fragment.serverList !=null){
                            fragment.serverList.clear();
                        }
                    }
                    fragment.onRefreshDone();
                    break;
                // Same replacement as DISMISS_LOAD, but without creating a list when the field is
                // null.
                case DISMISS_REFRESH:
                    if (newList != null) {
                        if (fragment.serverList != null){
                            fragment.serverList.clear();
                        }
                        fragment.serverList.addAll(newList);
                    }else{
                        fragment.serverList.clear();
                    }
                    fragment.onRefreshDone();
                    break;
            }
            // Runs after either branch, so the adapter redraws from the updated serverList.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a non-cancelable dialog with 10-minute, 30-minute, no-reminder and cancel choices.
     * Each choice updates the row's text, the stored preference and AlertService. show() does not
     * block, so alertResult is returned before the user chooses.
     */
    protected String showReminderDialog(final TextView view, final String time) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view1 = View.inflate(ContextUtils.getContext(), R.layout.item_dialog_opean_clothing_alert, null);
        builder.setView(view1);
//        得到所有的控件
        TextView shortTime = (TextView) view1.findViewById(R.id.item_dialog_alert_short_time);
        TextView longTime = (TextView) view1.findViewById(R.id.item_dialog_alert_long_time);
        TextView noAlert = (TextView) view1.findViewById(R.id.item_dialog_alert_close);
        TextView cancel = (TextView) view1.findViewById(R.id.item_dialog_alert_cancel);
        // The dialog must be shown before its window attributes are changed below.
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow(); //获得window窗口
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获得窗口属性

        // Width comes from a dimension resource, and the height is fixed at 250 dp.
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.height = ContextUtils.dpToPx(250);


        /*清除边框四边的内容  -.-*/
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // ColorDrawable(0) is fully transparent, removing the default window frame around the
        // custom layout.
        dialogWindow.setAttributes(lp);


        // Cancel only closes the dialog, leaving the service and the stored choice unchanged.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Choosing the 10-minute reminder when it is already set only shows a toast. Otherwise,
        // any 30-minute reminder's service is stopped before a new one is started.
        shortTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getText().toString().trim().equals("提前10分钟")) {
                    Toast.makeText(ContextUtils.getContext(), "已经设置提前10分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), AlertService.class);
                    if (view.getText().toString().trim().equals("提前30分钟")) {
                        getActivity().stopService(intent);
                    }
                    view.setText("提前10分钟");
                    // The delay passed to AlertService is the time until 10 minutes before
                    // opening, plus 86,400,000 ms. For an opening 2 hours away: 7,200,000 −
                    // 600,000 + 86,400,000 = 93,000,000.
                    long i = Long.parseLong(time) - System.currentTimeMillis() - 10 * 60 * 1000 + 60 * 60 * 1000 * 24;
                    LogUtils.debug(TAG, "当前开服时间为:" + new Date(i) + ",毫秒值为:" + i);
                    intent.putExtra("time", i);
                    getActivity().startService(intent);
                    // Stores 0 under the same key that getView reads, so redrawn rows show
                    // "提前10分钟".
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + time, 0);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

            }
        });
        // Mirrors the 10-minute handler using a 30-minute lead, stopping an existing 10-minute
        // service first.
        longTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getText().toString().trim().equals("提前30分钟")) {
                    Toast.makeText(ContextUtils.getContext(), "已经设置提前30分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), AlertService.class);
                    if (view.getText().toString().trim().equals("提前10分钟")) {
                        getActivity().stopService(intent);
                    }
                    // Same calculation with 1,800,000 ms subtracted: an opening 2 hours away gives
                    // 7,200,000 − 1,800,000 + 86,400,000 = 91,800,000.
                    long i = Long.parseLong(time) - System.currentTimeMillis() - 30 * 60 * 1000 + 60 * 60 * 1000 * 24;
                    view.setText("提前30分钟");
                    intent.putExtra("time", i);
                    getActivity().startService(intent);
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + time, 1);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

            }
        });
        // Stops AlertService and stores −1, so the row goes back to "设置提醒".
        noAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ContextUtils.getContext(), AlertService.class);
                getActivity().stopService(intent1);
                view.setText("设置提醒");
                SharedPrefsUtils.putInt(ContextUtils.getContext(), "Time" + time, -1);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // The dialog can be closed only through its own buttons, not by the back key or by tapping
        // outside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Returns the field's current value rather than the option chosen in the dialog.
        return alertResult;

    }


}
