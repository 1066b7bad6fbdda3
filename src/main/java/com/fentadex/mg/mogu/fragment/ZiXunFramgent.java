/*
 * Lists news entries for the game whose id arrives in the "gid" extra of the hosting activity's
 * intent. initData loads that id followed by "/1" through NewsRequest, stores the entries in
 * getNewsResult and reports a LoadingPager result. initSuccessView inflates fragment_zi_xun, binds
 * views and shows the entries through MyAdapter, with a text view standing in when the list is
 * empty. A row tap starts TopNewsInfoActivity with the entry's title, game id, link and picture,
 * running a scene transition on the row image. The adapter, the click handler and initSuccessView
 * all rely on initData having stored the list first.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.TopNewsInfoActivity;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ZiXunBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.NewsRequest;
import com.fentadex.mg.mogu.uitls.EasyTransitionOptions;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

public class ZiXunFramgent extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Set by ZiXunFramgent$$ViewBinder during ButterKnife.bind and nulled again in onDestroyView.
     */
    @Bind(R.id.fragment_zx_lv)
    ListView fragmentZxLv;
    @Bind(R.id.fragment_zx_tv)
    TextView fragmentZxtv;

    /**
     * Entries from the last load; stays null if the first load throws IOException, and is shared
     * by the click handler and the adapter's constructor.
     */
    private List<ZiXunBean.GetNewsResultBean> getNewsResult;
    /**
     * Game id from the intent; 0 when the extra is missing.
     */
    private int gid;

    @Override
    public LoadingPager.LoadDataResult initData() {
        gid = getActivity().getIntent().getIntExtra("gid", 0);
        LogUtils.d("游戏的ID:"+gid);
        LoadingPager.LoadDataResult result;
        NewsRequest ziXunProtocol = new NewsRequest();
        try {
            // The request key is the game id followed by "/1", e.g. gid 35 gives "35/1";
            // StrategyFramgent uses "/2".
            ZiXunBean ziXunBean = ziXunProtocol.load(gid+"/1");
            getNewsResult = ziXunBean.getGetNewsResult();
            // The list is kept before checkResult picks the state, so it is stored whatever result
            // checkResult returns.
            result = checkResult(ziXunBean);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_zi_xun, null);
        //注入View
        ButterKnife.bind(this, view);

        // The adapter gets the list stored by initData; with zero entries the ListView yields its
        // place to the empty view set next.
        fragmentZxLv.setAdapter(new MyAdapter(getNewsResult));
        fragmentZxLv.setEmptyView(fragmentZxtv);
        //item的点击事件
        fragmentZxLv.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TopNewsInfoActivity.class);
        // position indexes getNewsResult directly, which matches because no header views are added
        // to this ListView here.
        intent.putExtra("ID", getNewsResult.get(position).get_ntitle());
        intent.putExtra("gid", getNewsResult.get(position).get_gid());
        intent.putExtra("url", getNewsResult.get(position).get_linkurl());
        intent.putExtra("pic", getNewsResult.get(position).get_npic());
        // 开启共享元素动画

        EasyTransitionOptions.makeTransitionOptions(getActivity(), view.findViewById(R.id.news_img));
        //兼容5.0的移动特效
        String transitionName = getString(R.string.top_news_img);
        // Pairs the clicked row's news_img view with the transition name so the scene transition
        // animates that image; below API 21 the options give no animation.
        Pair pairImg = new Pair<>(view.findViewById(R.id.news_img), transitionName);
        ActivityOptionsCompat transitionActivityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        pairImg);
        ActivityCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());

    }

    /**
     * Builds each item_detail_zixun row from one news entry, reusing row views through ViewHolder.
     */
    class MyAdapter extends BaseListAdapter<ZiXunBean.GetNewsResultBean> {

        public MyAdapter(List<ZiXunBean.GetNewsResultBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row: inflate one and keep its child views in
            // the tag so later calls skip findViewById.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_detail_zixun, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.news_img);
                holder.title = (TextView) convertView.findViewById(R.id.item_zixun_title);
                holder.content = (TextView) convertView.findViewById(R.id.item_zixun_content);
                holder.ntimes = (TextView) convertView.findViewById(R.id.item_zixun_ntimes);
                holder.ll= (LinearLayout) convertView.findViewById(R.id.item_detail_zixun_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads mDataSource from BaseListAdapter, which was handed getNewsResult through the
            // constructor.
            ZiXunBean.GetNewsResultBean getNewsResultBean = mDataSource.get(position);
            // banner_2 is the placeholder drawable handed to the loader for this row's picture.
            ImageLoader.getInstance().displayImage(UIUtils.getContext(), getNewsResultBean.get_npic(), holder.icon, R.drawable.banner_2);
            //首个item的背景色
            int color = Color.argb(255, 247, 247, 247);
            // Only position 0 gets the opaque background with red, green and blue each 247; no
            // other branch sets a background here.
            if (position < 1) {
                holder.ll.setBackgroundColor(color);
            }
            holder.title.setText(getNewsResultBean.get_ntitle());
            holder.content.setText(getNewsResultBean.get_brief());
            // Prefixes the read count with the label, e.g. ntimes 120 shows "阅读 120".
            holder.ntimes.setText("阅读 " + getNewsResultBean.get_ntimes());

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView content;
            TextView ntimes;
            LinearLayout ll;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which nulls fragmentZxLv and fragmentZxtv.
        ButterKnife.unbind(this);
    }
}
