/*
 * Paged game list on top of LoadMoreListAdapter. Each row holder it creates is stored in holders
 * and registered as a DownloadManager listener. Because hasLoadMore is always true, the footer row
 * is always present, and binding it starts another page load through the subclass's load hook. A
 * click opens either the channel game list or the game detail screen, depending on the game's
 * _atype.
 */
package com.fentadex.mg.mogu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fentadex.mg.mogu.activity.ChannelGameListActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GameListAdapter
        extends LoadMoreListAdapter<DetailBean.GetGameInfoResultBean> {

    public GameListAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> items, Activity activity) {
        super(listView, items, activity);
    }
    @Override
    @NonNull
    public BaseHolder createHolder(int position) {
        return createGameHolder(position);
    }

    @NonNull
    public ItemGameHolder createGameHolder(int position) {
        ItemGameHolder holder = new ItemGameHolder();
        // Every created holder stays reachable through the public holders list, as well as being
        // registered for download callbacks.
        holders.add(holder);
        DownloadManager.getInstance().addListener(holder);
        return holder;
    }

    @Override
    public boolean hasLoadMore() {
        // With this always true, getCount adds the footer row, and each time the footer is bound a
        // load is started unless one is already running.
        return true;
    }

    public List<ItemGameHolder> holders = new ArrayList<>();

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        DetailBean.GetGameInfoResultBean data = items.get(position);
        // An _atype of 3 opens ChannelGameListActivity with the gameId, title and des extras; any
        // other value opens DetailActivity with gid, name and icon.
        if (data._atype == 3) {
            LogUtils.log("点击的position值为:-------------"+position);
            Intent intent = new Intent(ContextUtils.getContext(), ChannelGameListActivity.class);
            // The flag allows startActivity to be called from a context that is not an Activity,
            // which ContextUtils.getContext() may return.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId",data._gameid);
            intent.putExtra("title",data._gname);
            intent.putExtra("des",data._aword);
            ContextUtils.getContext().startActivity(intent);
        }else {
            Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gid", data._gameid);
            intent.putExtra("name", data._gname);
            intent.putExtra("icon", data._gicon);
            ContextUtils.getContext().startActivity(intent);
        }



        // The base hook does nothing; calling it keeps any future base behaviour.
        super.onItemClicked(parent, view, position, id);
    }
}
