/*
 * Paged list of game search results on top of LoadMoreListAdapter, with a footer row that is
 * always present, since hasLoadMore returns true. Each row uses an ItemSeekHolder built with the
 * activity, which is stored in holders and registered for DownloadManager callbacks. A click opens
 * the channel list or the detail screen, as the game list does. It then runs a PushSearchTask on
 * TaskExecutor that sends the chosen game id through SearchGameRequest and logs the result.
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
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.ItemSeekHolder;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.SearchGameRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SeekGameAdapter
        extends LoadMoreListAdapter<DetailBean.GetGameInfoResultBean> {

    public SeekGameAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> items, Activity activity) {
        super(listView, items, activity);
        // Kept here because the base class's activity field is private, and every ItemSeekHolder
        // is built with it.
        activity2 = activity;
    }
    @Override
    @NonNull
    public BaseHolder createHolder(int position) {
        return createSeekHolder(position);
    }

    @NonNull
    public ItemSeekHolder createSeekHolder(int position) {
        ItemSeekHolder holder = new ItemSeekHolder(activity2);
        // Every created holder stays in the public holders list and is registered for download
        // callbacks.
        holders.add(holder);
        DownloadManager.getInstance().addListener(holder);
        return holder;
    }

    @Override
    public boolean hasLoadMore() {
        // Always true: the footer row is always shown, and binding it starts another page load.
        return true;
    }

    public List<ItemSeekHolder> holders = new ArrayList<>();
    Activity activity2;
    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        DetailBean.GetGameInfoResultBean data = items.get(position);

        LogUtils.log("点击的position值为:-------------"+position);
        // An _atype of 3 opens ChannelGameListActivity with gameId, title and des; any other value
        // opens DetailActivity with gid, name and icon.
        if (data._atype == 3) {
            Intent intent = new Intent(ContextUtils.getContext(), ChannelGameListActivity.class);
            // The flag allows starting an activity from a context that may not be an Activity.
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

        // Reporting the chosen game runs on the executor, so the network request stays off the
        // main thread.
        TaskExecutor.getInstance().execute(new PushSearchTask(data._gameid));
        super.onItemClicked(parent, view, position, id);
    }

    class PushSearchTask implements Runnable{
        int gameId;

        public PushSearchTask(int gameID) {
            gameId = gameID;
        }

        @Override
        public void run() {
            SearchGameRequest service = new SearchGameRequest();
            try {
                // The id is sent as its decimal string, e.g. 57 becomes "57".
                BarginBean loginBean = service.loadFromNetwork(""+gameId);
                LogUtils.logWithTag("PushSearchGame",""+loginBean.PushSearchGameResult);
            }catch (IOException e){
                // An IOException is only printed, so a failed report does not affect the screen
                // that was opened.
                e.printStackTrace();
            }
        }
    }

}
