/*
 * Binds a shop header that scrolls winner notices in a NoticeView and shows four entry links
 * opening the strategy, task and two free-snatch screens. bind casts to ShopBean and refills the
 * notice list, either from the bean or from two built-in lines when the bean is null. It then
 * decides whether the link row is shown and restarts the flipping. The constructor's type sets the
 * row's visibility only when no notice list decides it.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.FreeSnatchActivity;
import com.fentadex.mg.mogu.activity.SantchStrategyActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.ShopBean;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

public class SnatchShopModuleHolder extends BaseHolder implements NoticeView.OnNoticeClickListener {


    @Bind(R.id.item_snatch_shop_tv_ts)
    NoticeView itemSnatchShopTvTs;
    @Bind(R.id.item_snatch_shop_tv_snatch)
    TextView itemSnatchShopTvSnatch;
    @Bind(R.id.item_snatch_shop_tv_baby)
    TextView itemSnatchShopTvBaby;
    @Bind(R.id.item_snatch_shop_tv_strategy)
    TextView itemSnatchShopTvStrategy;
    @Bind(R.id.item_snatch_shop_tv_task)
    TextView itemSnatchShopTvTask;
    @Bind(R.id.item_snatch_shop_v)
    View itemSnatchShopV;
    @Bind(R.id.item_snatch_shop_ll)
    LinearLayout itemSnatchShopLl;
    /**
     * Reused by each click branch; it holds the last launched intent.
     */
    private Intent intent;


    /**
     * Used only when the bound bean is null; a non-null bean with an empty list leaves the notice
     * list empty.
     */
    String defaultNoticeFirst = "获奖名单: lucky_user01 获得 iPhone7 128G";
    String defaultNoticeSecond = "获奖名单: lucky_user02 获得 500元 话费";

    private List<String> notices = new ArrayList<>();
    /**
     * 0 hides the link row when no notice type is available; any other value shows it along with
     * itemSnatchShopV.
     */
    int type = 0;

    @Override
    protected void bind(Object data) {
        bindData((ShopBean) data);
    }

    public SnatchShopModuleHolder(int type) {
        this.type = type;
    }

    protected void bindData(ShopBean data) {
        // Cleared first so rebinding the holder does not append to the previous notices.
        notices.clear();
        if (data == null) {
            notices.add(defaultNoticeFirst);
            notices.add(defaultNoticeSecond);
            if (type == 0) {
                itemSnatchShopLl.setVisibility(View.GONE);
            } else {
                itemSnatchShopLl.setVisibility(View.VISIBLE);
                itemSnatchShopV.setVisibility(View.VISIBLE);
            }
        } else {
            List<ShopBean.NoticeListResultBean> noticeList = data.getNoticeListResult();
            if (noticeList != null && noticeList.size() != 0) {
                for (int i = 0; i < noticeList.size(); i++) {
                    notices.add(noticeList.get(i).getNtext());
                }
                // Only the first notice's ntype decides the row: 3 shows it, anything else hides
                // it, and type is ignored here.
                if (noticeList.get(0).getNtype() != 3) {
                    itemSnatchShopLl.setVisibility(View.GONE);
                } else {
                    itemSnatchShopLl.setVisibility(View.VISIBLE);
                    itemSnatchShopV.setVisibility(View.VISIBLE);
                }
            } else {
                if (type == 0) {
                    itemSnatchShopLl.setVisibility(View.GONE);
                } else {
                    itemSnatchShopLl.setVisibility(View.VISIBLE);
                    itemSnatchShopV.setVisibility(View.VISIBLE);
                }
            }
        }
        // Notices, flipping and the click listener are reset on every bind, including the
        // null-bean case.
        itemSnatchShopTvTs.setNotices(notices);
        itemSnatchShopTvTs.startFlipping();
        itemSnatchShopTvTs.setOnNoticeClickListener(this);
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_snatch_shop_moudle, null);
        return view;
    }


    /**
     * Notice clicks are accepted but do nothing.
     */
    @Override
    public void onNoticeClick(int position, String content) {

    }

    @OnClick({R.id.item_snatch_shop_tv_strategy, R.id.item_snatch_shop_tv_task, R.id.item_snatch_shop_tv_baby, R.id.item_snatch_shop_tv_snatch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_snatch_shop_tv_strategy:
                intent = new Intent(ContextUtils.getContext(), SantchStrategyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.item_snatch_shop_tv_task:
                intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
                break;
            // Both this and the snatch entry open FreeSnatchActivity, told apart by the "id"
            // extra: 2 here, 1 below.
            case R.id.item_snatch_shop_tv_baby:
                intent = new Intent(ContextUtils.getContext(), FreeSnatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", 2);
                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.item_snatch_shop_tv_snatch:
                intent = new Intent(ContextUtils.getContext(), FreeSnatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", 1);
                ContextUtils.getContext().startActivity(intent);
                break;
        }
    }
}
