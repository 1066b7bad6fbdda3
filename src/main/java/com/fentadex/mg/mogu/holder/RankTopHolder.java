/*
 * Shows the three top-ranked games as icon-and-name cells and opens the detail screen for the
 * tapped one. Only the activity-aware bind fills the cells. It stores the list that the click
 * handler later reads at indexes 0, 1 and 2. The plain bindData path reaches an empty method.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.List;

public class RankTopHolder extends BaseHolder {
    @Bind(R.id.item_rank_top_one_iv_icon)
    ImageView itemRankTopOneIvIcon;
    @Bind(R.id.item_rank_top_one_tv_name)
    TextView itemRankTopOneTvName;
    @Bind(R.id.item_rank_top_one_ll)
    FrameLayout itemRankTopOneLl;
    @Bind(R.id.item_rank_top_two_iv_icon)
    ImageView itemRankTopTwoIvIcon;
    @Bind(R.id.item_rank_top_two_tv_name)
    TextView itemRankTopTwoTvName;
    @Bind(R.id.item_rank_top_two_ll)
    FrameLayout itemRankTopTwoLl;
    @Bind(R.id.item_rank_top_three_iv_icon)
    ImageView itemRankTopThreeIvIcon;
    @Bind(R.id.item_rank_top_three_tv_name)
    TextView itemRankTopThreeTvName;
    @Bind(R.id.item_rank_top_three_ll)
    FrameLayout itemRankTopThreeLl;
    /**
     * Set only by fillTopGamesInActivity and null until then, so the click handler depends on that
     * call having run first.
     */
    private List<DetailBean.GetGameInfoResultBean> topGames;

    @Override
    protected void bindData(Object object) {
        fillTopGames((List<DetailBean.GetGameInfoResultBean>) object);
    }

    @Override
    protected void bindDataWithActivity(Object data, Activity activity) {
        fillTopGamesInActivity((List<DetailBean.GetGameInfoResultBean>) data,activity);
    }

    /**
     * Empty: binding through bindData neither stores the list nor updates the cells.
     */
    protected void fillTopGames(List<DetailBean.GetGameInfoResultBean> topGames) {

    }


    /**
     * The list must hold at least three entries. Indexes 0, 1 and 2 fill the first, second and
     * third cells, and entries past the third are ignored. Icons load through ImageLoader with
     * R.drawable.tubiao and 1 passed in.
     */
    public void fillTopGamesInActivity(List<DetailBean.GetGameInfoResultBean> topGames,Activity activity) {
        this.topGames=topGames;
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), topGames.get(0)._gicon, itemRankTopOneIvIcon, R.drawable.tubiao, 1);
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), topGames.get(1)._gicon, itemRankTopTwoIvIcon, R.drawable.tubiao, 1);
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), topGames.get(2)._gicon, itemRankTopThreeIvIcon, R.drawable.tubiao, 1);
        itemRankTopOneTvName.setText(topGames.get(0)._gname);
        itemRankTopTwoTvName.setText(topGames.get(1)._gname);
        itemRankTopThreeTvName.setText(topGames.get(2)._gname);

    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_rank_top, null);
    }

    /**
     * The order of the cases does not matter, since each cell id maps to its own index: one to 0,
     * two to 1, three to 2.
     */
    @OnClick({R.id.item_rank_top_one_ll, R.id.item_rank_top_three_ll, R.id.item_rank_top_two_ll})
    public void onViewClicked(View view) {
        Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
        // The extras gid, name and icon use the same keys ManageHotHolder sends to DetailActivity,
        // but no download extra is added here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (view.getId()) {
            case R.id.item_rank_top_one_ll:
                intent.putExtra("gid", topGames.get(0)._gameid);
                intent.putExtra("name", topGames.get(0)._gname);
                intent.putExtra("icon", topGames.get(0)._gicon);
                break;
            case R.id.item_rank_top_three_ll:
                intent.putExtra("gid", topGames.get(2)._gameid);
                intent.putExtra("name", topGames.get(2)._gname);
                intent.putExtra("icon", topGames.get(2)._gicon);
                break;
            case R.id.item_rank_top_two_ll:
                intent.putExtra("gid", topGames.get(1)._gameid);
                intent.putExtra("name", topGames.get(1)._gname);
                intent.putExtra("icon", topGames.get(1)._gicon);
                break;
        }
        ContextUtils.getContext().startActivity(intent);
    }
}
