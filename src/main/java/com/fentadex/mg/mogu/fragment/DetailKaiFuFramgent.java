/*
 * Shows the server-opening schedule for the game given by the intent's "gid" extra as a grid, with
 * entries dated today highlighted. loadData fetches the list into serverInfos. createView binds
 * the views, then initViews installs the adapter and records today's month and day, which getView
 * compares against each entry's date. A click on the item_detail_kaifu_ll row opens
 * NewDeatialActivity with ID 2 and a web address.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.api.GameOpenServerInfoApi;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.io.IOException;
import java.util.List;

public class DetailKaiFuFramgent extends BaseFragment {
    public static final String TAG = "DetailKaiFuFramgent";
    @Bind(R.id.item_detail_kaifu_tv)
    TextView itemDetailKaifuTv;
    @Bind(R.id.item_detail_kaifu_gv)
    GridView itemDetailKaifuGv;
    private List<DetailBean.GameOpenServerInfoResultBean> serverInfos;
    private int currentMonth;
    private int currentDay;

    @OnClick(R.id.item_detail_kaifu_ll)
    public void onClick() {//开服预约的条目被点击时
        Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID",2);//底部是在线客服   设置ID标识;
        intent.putExtra("url","http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
        ContextUtils.getContext().startActivity(intent);
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        Intent intent = getActivity().getIntent();
        final int gid = intent.getIntExtra("gid", 0);
        //开服预约返回的数据是一个集合
        GameOpenServerInfoApi loader = new GameOpenServerInfoApi();
        // Any IOException ends loading with ERROR. Otherwise the result is SUCCESS even when the
        // list is null or empty, and the grid then shows its empty view.
        try {
            DetailBean bean = loader.load(gid + "");
            serverInfos = bean.getGameOpenServerInfoResult();
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_detail_kaifu, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        //设置空页面
        itemDetailKaifuGv.setEmptyView(itemDetailKaifuTv);//当没有条目的时候，用这个顶替
        //设置适配器
        itemDetailKaifuGv.setAdapter(new ServerAdapter());
        // The date is read in the GMT+8 zone. Time.month counts from 0, so 1 is added to match the
        // month numbers in serverdate: a month value of 2 becomes 3.
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        currentMonth = time.month + 1;
        currentDay = time.monthDay;
        LogUtils.trace(TAG, "当前日期为:" + year + "年-" + currentMonth + "月-" + currentDay + "日");
    }

    class ServerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero cells, which makes the grid show the empty view set in
            // initViews.
            return serverInfos != null ? serverInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return serverInfos != null ? serverInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are recycled. A new view is inflated, and its child views are cached in a
            // ViewHolder tag, only when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_kaifu_gv, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_detail_kaifu_tv_title);
                holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.item_detail_kaifu_tv_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DetailBean.GameOpenServerInfoResultBean dataBean = serverInfos.get(position);
            int max = ContextUtils.dpToPx(12);
            int min = ContextUtils.dpToPx(6);
            // Neighbouring positions mirror their horizontal padding. Even positions get 12dp left
            // and 6dp right, odd ones 6dp left and 12dp right, so two adjacent cells meet with
            // 6+6=12dp between them.
            if (position % 2 == 0) {//偶数
                holder.containerLayout.setPadding(max, max, min, 0);
            } else {//奇数
                holder.containerLayout.setPadding(min, max, max, 0);
            }
            //设置标题
            String[] split = dataBean.getServerdate().split("/");
            if (currentMonth == Integer.parseInt(split[0]) && currentDay == Integer.parseInt(split[1])) {
                //今天开服的条目高亮显示
                holder.titleView.setText(dataBean.getTitle() + "  " + "今天" + "  " + dataBean.getServertime());
                holder.titleView.setTextColor(Color.rgb(0xff, 0x54, 0x00));
                holder.titleView.setBackgroundResource(R.drawable.item_kaifu_bg);
            } else {
                holder.titleView.setText(dataBean.getTitle() + "  " + dataBean.getServerdate() + "  " + dataBean.getServertime());
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout containerLayout;
            TextView titleView;
        }
    }
}
