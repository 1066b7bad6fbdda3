/*
 * Lists news entries for the column id passed as the "gid" extra. loadData fetches the first page,
 * keeps its entry list in newsList, and then leaves the outcome to checkResult. createView hands
 * that list to NewsAdapter, so loadData has to run before it. Tapping a row opens
 * NewDeatialActivity in mode 0 with the entry's title and link. Tapping item_home_tv_game opens it
 * in mode 2 with an empty url.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ZiXunBean;
import com.fentadex.mg.mogu.api.NewsRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.io.IOException;
import java.util.List;

/**
 * 攻略
 */
public class NewListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays null if the request returns nothing; the adapter and onItemClick both read from this
     * list.
     */
    private List<ZiXunBean.GetNewsResultBean> newsList;
    @Bind(R.id.fragment_gl_lv)
    ListView fragmentZxLv;
    @Bind(R.id.fragment_gl_tv)
    TextView fragmentZxtv;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    private int page;
    private int columnId;
    private ZiXunBean newsResponse;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        // Falls back to column 0 when the extra is missing.
        columnId = getIntent().getIntExtra("gid", 0);

        NewsRequest newsLoader = new NewsRequest();
        try {
            // The request path is the column id and page 0, so gid 12 requests "12/0".
            newsResponse = newsLoader.load(columnId + "/" + 0);
            if (newsResponse != null) {
                newsList = newsResponse.getGetNewsResult();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // An IOException reports ERROR straight away; otherwise the response, which may be
            // null, is judged by checkResult.
            return LoadingPager.LoadDataResult.ERROR;
        }

        return checkResult(newsResponse);
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_gong_lue, null);
        ButterKnife.bind(this, view);

        fragmentZxLv.setAdapter(new NewsAdapter(newsList));
        //当ListView中有空的数据
        fragmentZxLv.setEmptyView(fragmentZxtv);

        initTitleBar();

        fragmentZxLv.setOnItemClickListener(this);
        return view;
    }


    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewListActivity.this.finish();
            }
        });

        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // INVISIBLE rather than GONE, so the icon keeps its space in the title bar.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
        // position indexes newsList directly, which is the same list whose rows the adapter draws.
        intent.putExtra("title", newsList.get(position).get_ntitle());
        intent.putExtra("ID", 0);
        intent.putExtra("url", newsList.get(position).get_linkurl());
        startActivity(intent);
    }

    @OnClick(R.id.item_home_tv_game)
    public void onClick() {
        Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
        // The activity is started from the application context rather than from this activity, and
        // that requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Mode 2 shows no title bar and closes itself when it stops.
        intent.putExtra("ID", 2);
        intent.putExtra("url", "");
        ContextUtils.getContext().startActivity(intent);
    }

    class NewsAdapter extends BaseListAdapter<ZiXunBean.GetNewsResultBean> {

        public NewsAdapter(List<ZiXunBean.GetNewsResultBean> newsList) {
            super(newsList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views, keeping their two TextViews in a ViewHolder tag so
            // findViewById runs only once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_zixun, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_zixun_title);
                holder.timesView = (TextView) convertView.findViewById(R.id.item_zixun_ntimes);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads the activity's newsList, the list passed to the constructor in createView.
            ZiXunBean.GetNewsResultBean ziXunBean = NewListActivity.this.newsList.get(position);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ContextUtils.dpToPx(3));
            // A non-empty colour string such as "#FF5400" fills the tag background.
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, and an
            // empty value gives a transparent background.
            if (!TextUtils.isEmpty(ziXunBean.get_ncolor())) {
                gd.setColor(Color.parseColor(ziXunBean.get_ncolor()));
            } else {
                gd.setColor(Color.TRANSPARENT);
            }
            holder.titleView.setText(ziXunBean.get_ntitle());
            // The tags text goes on the rounded label and is blanked when missing, so a recycled
            // row never keeps a previous entry's tags.
            if (ziXunBean.get_tags() != null && !TextUtils.isEmpty(ziXunBean.get_tags())) {
                holder.timesView.setText(ziXunBean.get_tags());
            } else {
                holder.timesView.setText("");
            }
            holder.timesView.setBackground(gd);
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView timesView;
        }
    }

}
