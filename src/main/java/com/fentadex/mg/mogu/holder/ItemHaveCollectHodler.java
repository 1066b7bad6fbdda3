/*
 * Shows one game-account order in a list row: icon, game name, server, title, listing date, price
 * and one action button. The holder's constructor type sets the button's base look, and bindView
 * then lets the order's State replace it with a review, withdraw, sold or locked state. The
 * button's original text colors are captured on the first bind and restored on every bind, so a
 * reused row does not keep a previous order's grey or orange text. A tap on the button, unless
 * IoUtils.isFastClick reports a fast repeat, passes the bound order to the ItemActionListener set
 * through setListener.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;

/**
 * List row for one game-account order. The list type is fixed when the holder is constructed; the
 * sale status comes from the order each time a row is bound, since a row's holder is reused.
 */
public class ItemHaveCollectHodler extends BaseHolder {


    @Bind(R.id.item_have_sell_iv_pic)
    ImageView itemHaveSellIvPic;//图标
    @Bind(R.id.item_have_sell_tv_name)
    TextView itemHaveSellTvName;
    @Bind(R.id.item_have_sell_tv_server)
    TextView itemHaveSellTvServer;
    @Bind(R.id.item_have_sell_tv_des)
    TextView itemHaveSellTvDes;
    @Bind(R.id.item_have_sell_account_time)
    TextView itemHaveSellAccountTime;
    @Bind(R.id.item_have_sell_money)
    TextView itemHaveSellMoney;
    @Bind(R.id.item_have_sell_delete)
    TextView itemHaveSellDelete;
    int type;
    /**
     * Copied from the order's State on each bind; only -1 to -4 change the button, any other value
     * leaves the type's look.
     */
    int saleStatus;
    /**
     * Colors from the inflated layout, captured before any status case overwrites them.
     */
    ColorStateList deleteTextColors;
    @Override
    public void setData(Object o) {
        bindBean((SellAccountBean.GetUserGameOrderListResultBean) o);
    }

    @Override
    protected void setDataWithActivity(Object o, Activity activity) {
        bindView((SellAccountBean.GetUserGameOrderListResultBean) o,activity);
    }

    /**
     * type picks the base layout: 0 puts the price in the action button, 1 shows "取消上架" and 2
     * shows "取消收藏". The order's State is applied after type and can replace it.
     */
    public ItemHaveCollectHodler(int type) {
        this.type = type;
    }

    /**
     * 点击事件接口
     */
    public interface ItemActionListener {
        /**
         * Gets the order of the row whose button was tapped.
         */
        void onItemAction(SellAccountBean.GetUserGameOrderListResultBean order);
    }
    protected void bindBean(SellAccountBean.GetUserGameOrderListResultBean orderBean){

    }
    /**
     * A null order leaves the row as it was.
     */
    protected void bindView(SellAccountBean.GetUserGameOrderListResultBean orderBean, Activity activity){
        if(orderBean!=null){
            saleStatus = orderBean.State;
            // AddTime must keep a run of digits after dropping its first 6 and last 7 characters,
            // or Long.parseLong throws NumberFormatException; the parsed milliseconds go to
            // AppHelper.formatDateTime.
            itemHaveSellAccountTime.setText("上架日期："+ AppHelper.formatDateTime(Long.parseLong(orderBean.AddTime.substring(6,orderBean.AddTime.length()-7))));
            itemHaveSellTvName.setText(orderBean.Game);
            itemHaveSellTvServer.setText("所在区服："+orderBean.AreaServer);
            itemHaveSellTvDes.setText(orderBean.Title);
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(),orderBean.GameIcon,itemHaveSellIvPic,R.drawable.tubiao,1);
            if(deleteTextColors == null){
                deleteTextColors = itemHaveSellDelete.getTextColors();
            }
            // Restoring the color and clickability first undoes a status case from a previous bind
            // on this reused row.
            itemHaveSellDelete.setTextColor(deleteTextColors);
            itemHaveSellDelete.setClickable(true);
            if(type == 0){
                itemHaveSellDelete.setBackground(null);
                // Price is divided by 100 as a float: 1999 shows "￥ 19.99" and 1500 shows "￥
                // 15.0".
                itemHaveSellDelete.setText("￥ " + orderBean.Price / 100f);
                itemHaveSellDelete.setTextSize(18);
                itemHaveSellMoney.setVisibility(View.GONE);
            }else if(type == 1){
                itemHaveSellMoney.setVisibility(View.VISIBLE);
                itemHaveSellDelete.setText("取消上架");
                itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
            }else if(type == 2){
                itemHaveSellMoney.setVisibility(View.VISIBLE);
                itemHaveSellDelete.setText("取消收藏");
                itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
            }
            switch (saleStatus){
                // Greyed out and not clickable.
                case -1: //审核中
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("审核中");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setFocusable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
                    break;
                // Restores an active, orange withdraw button, whatever type chose.
                case -2:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("取消上架");
                    itemHaveSellDelete.setClickable(true);
                    itemHaveSellDelete.setTextColor(Color.parseColor("#ff5400"));
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                    itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
                    break;
                // Greyed out and not clickable, like the review case.
                case -3:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("已出售");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
                    break;
                // Greyed out and not clickable, showing "角色已下载".
                case -4:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("角色已下载");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setFocusable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + orderBean.Price / 100f);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_have_collect, null);
        return view;
    }
    @OnClick({R.id.item_have_sell_delete})
    public void onViewClicked() {
        // 防止快速重复点击
        if ((!IoUtils.isFastClick())) {
            // The listener is called without a null check, so setListener must run before the
            // button can be tapped; the order passed is the holder's data field, cast to the order
            // type.
            listener.onItemAction((SellAccountBean.GetUserGameOrderListResultBean) data);
        }
    }
    ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
