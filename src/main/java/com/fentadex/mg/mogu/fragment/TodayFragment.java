/*
 * Shows a list of server-opening groups, each with its start time, a grid of games and a reminder
 * label, and lets the user schedule a reminder 10 or 30 minutes before a start time. initData
 * loads the groups for the loading page, then initSuccessView binds the list and builds
 * DemoAdapter over the loaded list. Refresh and load-more both reload on a TaskExecutor thread and
 * pass the result to MyHandler one second later, which refills the shared list in place and
 * redraws. The reminder choice per start time is stored under "Time" plus that time, and
 * AlertService is started or stopped to match it.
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
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.OpenServerRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.service.AlertService;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.UIUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.MyGridView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class TodayFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {

    private static final String TAG = "TodayFragment";
    /**
     * Filled by ButterKnife in initSuccessView and set back to null by unbind in onDestroyView, so
     * code that can run after the view is gone checks it for null.
     */
    @Bind(R.id.fragment_td_rv)
    ListViewPlus listView;
    /**
     * The same list object is handed to DemoAdapter, so MyHandler updates the screen by clearing
     * and refilling it in place; it starts as the list from the first load in initData.
     */
    private List<ClothingBean.GetOpenServerResultBean> data;
    private DemoAdapter adapter;
    /**
     * Created in initData and reused by loadData, so a refresh relies on initData having run
     * first.
     */
    private OpenServerRequest opeanClothingProcotol;
    /**
     * The Handler is bound to the looper of the thread that creates the fragment, so its messages
     * and posted Runnables run there.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Shared by getView and alertUpdateDialog; alertUpdateDialog returns it without changing it.
     */
    String reslut = "";
    /**
     * Current time in milliseconds, read again right before each comparison with a start time and
     * when the fragment is shown again.
     */
    private long curTime;
    /**
     * Last bean loaded by initData or by a background reload; it is written from worker threads.
     */
    private ClothingBean mDatas;

    /**
     * Ends the refresh and load-more animations and stamps the refresh time; it runs on the
     * handler's thread after each reload, whether it succeeded or failed. The null check covers a
     * reload that finishes after onDestroyView has unbound the list.
     */
    private void onLoadComplete() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Runs the first load for LoadingPager: the bean's list becomes data, and checkResult decides
     * the page state from the bean.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        LoadingPager.LoadDataResult result = null;
        opeanClothingProcotol = new OpenServerRequest();
        try {
            // The Toast is posted through the handler because this runs off the UI thread. Any
            // IOException turns into an ERROR page.
            mDatas = opeanClothingProcotol.loadFromNetwork("011");
            // data is assigned before checkResult, so it holds the loaded list whatever state
            // checkResult returns.
            data = mDatas.getGetOpenServerResult();
            result = checkResult(mDatas);
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    /**
     * Called once the load has succeeded; binding must come before initView because initView uses
     * listView.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_today, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        //用已加载的数据创建适配器
        try {
            adapter = new DemoAdapter(UIUtils.getContext(), data);
            //绑定适配器
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //刷新加载
        listView.setRefreshEnable(true);
        // Pull-to-refresh is on, manual load-more is off and auto-load is on; both listener
        // callbacks run the same reload.
        listView.setLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setListViewPlusListener(this);
    }


    /**
     * @param what 消息类型,数据隔1s后发送给handler
     */
    private void loadData(final int what) {
        // The fetch runs on a TaskExecutor thread, and the result travels to MyHandler as msg.obj,
        // with what selecting the case there, so every change to data happens on the handler's
        // thread. On IOException the handler shows a toast and stops the animations, and data
        // keeps its old contents.
        TaskExecutor normalThreadProxy = TaskExecutor.getInstance();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mDatas = opeanClothingProcotol.loadFromNetwork("011");
                    List<ClothingBean.GetOpenServerResultBean> serverData = mDatas.getGetOpenServerResult();
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = serverData;
                    handler.sendMessageDelayed(msg, 1000);
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                            onLoadComplete();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over the groups: each row shows a group's start-time text, the reminder label and a
     * nested grid built from that group's server list. It keeps the list reference it was given,
     * so it sees in-place changes to data.
     */
    public class DemoAdapter extends BaseAdapter {
        private List<ClothingBean.GetOpenServerResultBean> dataList;
        private List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist;
        private Context context;

        public DemoAdapter(Context context, List<ClothingBean.GetOpenServerResultBean> datas) {
            this.dataList = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Zero for a null or empty list, otherwise its size.
            return dataList != null && dataList.size() != 0 ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Null for a null or empty list; otherwise get(position) throws for a position outside
            // the list.
            return dataList != null && dataList.size() != 0 ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one row and wires its reminder label. The label is colored and clickable only
         * while the first server's start time is still in the future, and its text comes from the
         * stored reminder choice.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            reslut = "设置提醒";
            final VH vh;
            //每次都重新创建条目视图
            if (0 == 0) {
                vh = new VH();
                convertView = View.inflate(context, R.layout.item_kaifu_grid, null);
                vh.gv = (MyGridView) convertView.findViewById(R.id.gv);
                vh.alert = (TextView) convertView.findViewById(R.id.item_clothing_alert);
                vh.mTime = (TextView) convertView.findViewById(R.id.item_clothing_time);
                convertView.setTag(vh);
            } else {
                vh = (VH) convertView.getTag();
            }
            final String aTime = dataList.get(position).getAtime();
            // appserverlist is an adapter field that is overwritten for every row, so the values
            // the listeners need are kept in final locals.
            appserverlist = dataList.get(position).getAppserverlist();
            vh.mTime.setText(aTime);
            //获取当前时间和定制的闹钟时间
            curTime = System.currentTimeMillis();
            // The first server entry's time decides the whole row, so every group needs at least
            // one entry or get(0) throws.
            String msTime = appserverlist.get(0).getAtime();
            // Drops the first 6 and last 7 characters and keeps the middle as epoch milliseconds;
            // for a 26-character string that is characters 6 through 18, 13 digits. The same text
            // forms the preference key, so stored choices match only while it stays identical.
            final String finalAtime = msTime.substring(6, msTime.length() - 7);

            // Long.parseLong throws NumberFormatException when the kept text is not a valid long.
            if (Long.parseLong(finalAtime) > curTime) {
                //开服时间比现在时间晚,显示提示.否则,显示已过期
                //设置提醒显示
                vh.alert.setTextColor(Color.parseColor("#ff5400"));
                //设置图标
                Drawable drawable = getResources().getDrawable(R.drawable.naoz);
                // setCompoundDrawables uses the bounds already set on the drawable, so they must
                // be set first: 12 by 13 dp converted to pixels.
                drawable.setBounds(0, 0, UIUtils.dpToPx(12), UIUtils.dpToPx(13));
                vh.alert.setCompoundDrawables(drawable, null, null, null);//设置图标
                vh.alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curTime = System.currentTimeMillis();
                        if (Long.parseLong(finalAtime) > curTime) {
                            String trim = vh.alert.getText().toString().trim();
                            if (trim.equals("提前10分钟")) {
                                //距离提醒时间的毫秒值
                                long time = Long.parseLong(finalAtime) - System.currentTimeMillis() - 10 * 60000;
                                // Once the 10-minute mark has passed, the toast shows the minutes
                                // left: with 7 minutes left, time = 420000 - 600000 = -180000,
                                // -180000 / 60000 = -3 and 10 + (-3) = 7. Division truncates
                                // toward zero, so 7.5 minutes left shows 8, because -2.5 becomes
                                // -2.
                                if (time > 0) {
                                    //大于0,显示可选择设置弹窗
                                    reslut = alertUpdateDialog(vh.alert, finalAtime);
                                } else {
                                    //已到提醒时间,提示距开服的剩余分钟数
                                    Toast.makeText(context, "还有" + (10 + time / 60000) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else if (trim.equals("提前30分钟")) {
                                //距离提醒时间的毫秒值
                                long time = Long.parseLong(finalAtime) - System.currentTimeMillis() - 30 * 60000;
                                // Same as the 10-minute case with a 30-minute offset: with 20
                                // minutes left, time = 1200000 - 1800000 = -600000 and 30 + (-10)
                                // = 20.
                                if (time > 0) {
                                    //大于0,显示可选择设置弹窗
                                    reslut = alertUpdateDialog(vh.alert, finalAtime);
                                } else {
                                    //已到提醒时间,提示距开服的剩余分钟数
                                    Toast.makeText(context, "还有" + (30 + time / 60000) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With no reminder set yet, the dialog opens straight away.
                                reslut = alertUpdateDialog(vh.alert, finalAtime);
                            }
                        } else {
                            //时间已经过去,不能设置闹钟.
                            vh.alert.setTextColor(Color.parseColor("#cccccc"));
                            // The row switches to the expired look in place, since the start
                            // passed after the row was drawn.
                            vh.alert.setClickable(false);
                            Drawable drawable = getResources().getDrawable(R.drawable.naoz_);
                            drawable.setBounds(0, 0, UIUtils.dpToPx(12), UIUtils.dpToPx(13));
                            vh.alert.setCompoundDrawables(drawable, null, null, null);//设置图标

                            Toast.makeText(UIUtils.getContext(), "开服时间已过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                //开服时间比现在时间早,显示已过期
                vh.alert.setTextColor(Color.parseColor("#cccccc"));
                vh.alert.setClickable(false);
                //设置图标
                Drawable drawable = getResources().getDrawable(R.drawable.naoz_);
                drawable.setBounds(0, 0, UIUtils.dpToPx(12), UIUtils.dpToPx(13));
                vh.alert.setCompoundDrawables(drawable, null, null, null);//设置图标
            }
            // Stored choice per start time: -1 none, 0 ten minutes, 1 thirty minutes, as written
            // by alertUpdateDialog; any other value leaves the label text as it is.
            int time = SharedPrefsUtils.getInt(UIUtils.getContext(), "Time" + finalAtime);

            switch (time) {
                case -1:
                    vh.alert.setText("设置提醒");
                    break;
                case 0:
                    vh.alert.setText("提前10分钟");
                    break;
                case 1:
                    vh.alert.setText("提前30分钟");
                    break;
            }

            vh.mTime.setText(aTime);
            // A new grid adapter is made for every row over that row's server list.
            MyAdapter adapter = new MyAdapter(appserverlist);
            vh.gv.setAdapter(adapter);
            return convertView;
        }

        /**
         * Grid adapter for one group's servers; each cell opens DetailActivity for its server.
         */
        class MyAdapter extends BaseAdapter {
            List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> mData;

            public MyAdapter(List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist) {
                this.mData = appserverlist;
            }

            @Override
            public int getCount() {
                return mData != null ? mData.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return mData != null && mData.size() != 0 ? mData.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHoler holder;
                // Cells are reused here: the holder kept in the tag saves the view lookups when
                // convertView comes back.
                if (convertView == null) {
                    holder = new ViewHoler();
                    convertView = View.inflate(UIUtils.getContext(), R.layout.item_opean_clothing_normal, null);
                    holder.mIcon = (ImageView) convertView.findViewById(R.id.item_opean_clothing_iv);
                    holder.mName = (TextView) convertView.findViewById(R.id.item_opean_clothing_name);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.item_opean_clothing_clothing);
                    holder.mZhe = (TextView) convertView.findViewById(R.id.item_opean_clothing_zhe);
                    holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_opean_clothing_rl1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHoler) convertView.getTag();
                }
                ClothingBean.GetOpenServerResultBean.AppserverlistBean appserverlistBean = mData.get(position);
                // Cell contents are refreshed only when the icon view has no tag or its tag equals
                // this entry's icon URL; otherwise the reused cell keeps what it showed before.
                if (holder.mIcon.getTag() == null || holder.mIcon.getTag().equals(appserverlistBean.getGicon())) {
                    ImageLoader.getInstance().displayImage(UIUtils.getContext(), appserverlistBean.getGicon(), holder.mIcon, R.drawable.tubiao);
                    holder.mName.setText(appserverlistBean.getGname());
                    holder.mTitle.setText(appserverlistBean.getTitle());
                    // A value of 100 shows as "10 折"; any other value is divided by 10f, so 85
                    // shows as 8.5折.
                    if (appserverlistBean.getAgio() == 100) {
                        holder.mZhe.setText(appserverlistBean.getAgio() / 10 + " 折");
                    } else {
                        holder.mZhe.setText(appserverlistBean.getAgio() / 10f + "折");
                    }
                    holder.mZhe.setBackgroundResource(R.drawable.zhe);
                }
                // The listener is set on every call, so it replaces the one left from the cell's
                // previous position.
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                        // startActivity from a context that is not an Activity requires this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (mData != null) {
                            intent.putExtra("gid", mData.get(position).getGid());
                            intent.putExtra("name", mData.get(position).getGname());
                            intent.putExtra("icon", mData.get(position).getGicon());
                        }
                        UIUtils.getContext().startActivity(intent);
                    }
                });
                return convertView;
            }

            /**
             * Views of one grid cell, kept in the cell's tag.
             */
            class ViewHoler {
                ImageView mIcon;
                TextView mName;
                TextView mTitle;
                TextView mZhe;
                RelativeLayout rl;

            }

        }

        /**
         * Views of one list row, stored in the row's tag.
         */
        public class VH {
            MyGridView gv;
            TextView alert;
            TextView mTime;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The next time comparison then starts from the moment the fragment was shown.
            curTime = System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets listView to null, which is why onLoadComplete checks it.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Refresh and load-more both reload the whole list with what = 1, so the list is replaced
        // rather than appended to.
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }

    //提醒设置弹窗
    protected String alertUpdateDialog(final TextView tv, final String atime) {
        // Shows the reminder dialog for one row: tv is that row's label and atime is its start
        // time in milliseconds as text. The return value is just the current reslut; the choice
        // takes effect later in the button listeners, which update the label, AlertService and the
        // stored choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(UIUtils.getContext(), R.layout.item_dialog_opean_clothing_alert, null);
        builder.setView(view);
        final TextView shortTime = (TextView) view.findViewById(R.id.item_dialog_alert_short_time);
        TextView longTime = (TextView) view.findViewById(R.id.item_dialog_alert_long_time);
        TextView cloase = (TextView) view.findViewById(R.id.item_dialog_alert_close);
        TextView btn_cancel = (TextView) view.findViewById(R.id.item_dialog_alert_cancel);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are applied through the window after show(); the transparent background
        // lets the inflated layout supply its own look.
        int d_width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.width = d_width;
        lp.height = UIUtils.dpToPx(250);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Choosing 10 minutes again only shows a toast. Otherwise a 30-minute reminder is stopped
        // first; stopService addresses AlertService as a whole, not one row's reminder.
        shortTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv.getText().toString().trim().equals("提前10分钟")) {
                    Toast.makeText(UIUtils.getContext(), "已经设置提前10分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    //已设置30分钟提醒,则先停止服务
                    if (tv.getText().toString().trim().equals("提前30分钟")) {
                        getActivity().stopService(intent);
                    }
                    tv.setText("提前10分钟");
                    //取出闹钟时间
                    long time = Long.parseLong(atime) - System.currentTimeMillis() - 10 * 60000;
                    LogUtils.d(TAG, "当前开服时间为:" + new Date(time) + ",毫秒值为:" + time);
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    // Stores 0 under the same key getView reads, and notifyDataSetChanged redraws
                    // the rows from these stored values.
                    SharedPrefsUtils.putInt(UIUtils.getContext(), "Time" + atime, 0);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

            }
        });
        longTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv.getText().toString().trim().equals("提前30分钟")) {
                    Toast.makeText(UIUtils.getContext(), "已经设置提前30分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    if (tv.getText().toString().trim().equals("提前10分钟")) {
                        getActivity().stopService(intent);
                    }
                    // For a start 45 minutes away this is 2700000 - 1800000 = 900000 ms.
                    long time = Long.parseLong(atime) - System.currentTimeMillis() - 30 * 60000;

                    tv.setText("提前30分钟");
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    // 1 marks the 30-minute choice for getView.
                    SharedPrefsUtils.putInt(UIUtils.getContext(), "Time" + atime, 1);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        cloase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消提醒功能
                Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                // Close stops AlertService and stores -1, which getView shows as 设置提醒.
                getActivity().stopService(intent);
                tv.setText("设置提醒");
                SharedPrefsUtils.putInt(UIUtils.getContext(), "Time" + atime, -1);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // Only the dialog's own buttons close it; back and touches outside do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return reslut;
    }

    //静态类,防止内存泄漏
    static class MyHandler extends Handler {
        /**
         * A weak reference lets a pending delayed message arrive without keeping the fragment
         * alive; handleMessage does nothing once the fragment is gone.
         */
        WeakReference<TodayFragment> mWeakReference;

        MyHandler(TodayFragment activity) {
            mWeakReference = new WeakReference<TodayFragment>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // 引用TodayFragment
            TodayFragment activity = mWeakReference.get();
            if (activity != null) {
                //让数据重新加载一遍
                List<ClothingBean.GetOpenServerResultBean> result = (List<ClothingBean.GetOpenServerResultBean>) msg.obj;
                // Case 1, used by every reload here, creates data when it is null and otherwise
                // clears it before adding the result; case 0 clears and refills the list it
                // already has. A null result clears any existing list.
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(result);
                        } else {
                            activity.data.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            } else {
                                activity.data = new ArrayList<ClothingBean.GetOpenServerResultBean>();
                            }
                            activity.data.addAll(result);
                        } else {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                        }
                        activity.onLoadComplete();

                        break;
                    default:
                        break;
                }

                // The adapter is redrawn after every result, so an empty or null result that
                // clears the data is shown too.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
