/*
 * Binds one account-for-sale row from an order entry: the listing date, price, game name, server,
 * title and game icon. Only bindDataWithActivity fills the views; the plain bind path goes to the
 * empty onBindAccount.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;

public class ItemSellAccountHolder extends BaseHolder {
    @Override
    protected void bindData(Object data) {
        onBindAccount((SellAccountBean.GetUserGameOrderListResultBean) data);
    }

    @Override
    protected void bindDataWithActivity(Object data, Activity activity) {
        bindAccount((SellAccountBean.GetUserGameOrderListResultBean) data, activity);
    }

    @Bind(R.id.item_sell_account_iv_pic)
    ImageView itemSellAccountIvPic;
    @Bind(R.id.item_sell_account_money)
    TextView itemSellAccountMoney;
    @Bind(R.id.item_sell_account_time)
    TextView itemSellAccountTime;
    @Bind(R.id.item_sell_account_tv_name)
    TextView itemSellAccountTvName;
    @Bind(R.id.item_sell_account_tv_server)
    TextView itemSellAccountTvServer;
    @Bind(R.id.item_sell_account_tv_des)
    TextView itemSellAccountTvDes;

    protected void onBindAccount(SellAccountBean.GetUserGameOrderListResultBean bean) {

    }

    protected void bindAccount(SellAccountBean.GetUserGameOrderListResultBean bean, Activity activity) {
        // A null bean leaves the views showing whatever the recycled row held before.
        if (bean != null) {
            // AddTime keeps the characters after the first six and before the last seven, parsed
            // as a long for formatDateTime. A string shorter than 13 characters, or a non-numeric
            // middle, throws.
            itemSellAccountTime.setText("上架日期：" + AppHelper.formatDateTime(Long.parseLong(bean.AddTime.substring(6, bean.AddTime.length() - 7))));
            // Price is stored in hundredths, so 1999 is shown as "￥ 19.99".
            itemSellAccountMoney.setText("￥ " + bean.Price / 100f+"");
            itemSellAccountTvName.setText(bean.Game);
            itemSellAccountTvServer.setText("所在区服：" + bean.AreaServer);
            itemSellAccountTvDes.setText(bean.Title);
            com.fentadex.mg.mogu.image.ImageLoader.getInstance().loadImage(ContextUtils.getContext(), bean.GameIcon, itemSellAccountIvPic, R.drawable.tubiao, 1);
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_sell_account, null);
        return view;
    }
}
