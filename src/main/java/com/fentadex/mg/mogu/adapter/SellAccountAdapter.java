/*
 * Lists a user's game sale orders through LoadMoreListAdapter, creating a fresh
 * ItemSellAccountHolder for each new row. It does not override hasLoadMore, so the inherited
 * default false applies: there is no footer row and no paging. A click checks for a locally stored
 * Session through LitePal. With no session it opens the login screen; otherwise it opens the sale
 * detail screen for that row's GameOrderId.
 */
package com.fentadex.mg.mogu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.holder.ItemSellAccountHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SellAccountAdapter
        extends LoadMoreListAdapter<SellAccountBean.GetUserGameOrderListResultBean> {


    public SellAccountAdapter(AbsListView listView, List<SellAccountBean.GetUserGameOrderListResultBean> items, Activity activity) {
        super(listView, items, activity);
    }

    @Override
    protected BaseHolder createHolder(int position) {
        // These holders are not registered with DownloadManager, unlike those of the game list
        // adapters.
        return new ItemSellAccountHolder();
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // findFirst gives the first stored Session row, or null when none is stored, which is
        // treated as not logged in.
        Session user = DataSupport.findFirst(Session.class);
        if (user == null) {
            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(ContextUtils.getContext(), SaleDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The order id is passed under the key "gameOrderId"; position is already adjusted for
            // headers by the base class.
            intent.putExtra("gameOrderId",items.get(position).GameOrderId);
            ContextUtils.getContext().startActivity(intent);
            super.onItemClicked(parent, view, position, id);
        }
    }
}
