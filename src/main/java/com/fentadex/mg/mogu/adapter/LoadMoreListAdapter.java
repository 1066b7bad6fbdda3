/*
 * Base list adapter that adds one footer row after the data rows while hasLoadMore is true, and
 * uses that footer to page in more data. Binding the footer in getView calls startLoadMore, which
 * runs a LoadMoreTask on TaskExecutor. The task calls the loadData, loadMore, fetchNextPage chain
 * off the main thread, then posts to the application handler to append results, refresh and set
 * the footer's state. loadMoreTask prevents overlapping loads, and loadState is shared between the
 * task and the click handler, which retries after an error. The constructor registers the adapter
 * as the list's click listener.
 */
package com.fentadex.mg.mogu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.LoadMoreHolder;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.List;

public abstract class LoadMoreListAdapter<ITEMBEANTYPE>
        extends BaseListAdapter<ITEMBEANTYPE>
        implements AdapterView.OnItemClickListener{

    /**
     * View type ids; both must stay below getViewTypeCount.
     */
    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_ITEM = 1;

    private AbsListView listView;
    private Activity activity;

    public LoadMoreListAdapter(AbsListView listView, List<ITEMBEANTYPE> items, Activity activity) {
        super(items);
        this.activity = activity;
        this.listView = listView;
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public int getViewTypeCount() {
        // The parent's count plus one extra type for the footer row.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position, e.g. 20 items with hasLoadMore true give getCount 21,
        // and position 20 is the footer.
        if (position == getCount() - 1 && hasLoadMore()) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        if (hasLoadMore()) {
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        BaseHolder holder = null;
        if (convertView == null) {
            if (itemViewType == TYPE_LOAD_MORE) {
                // All footer rows share the single LoadMoreHolder.
                holder = getLoadMoreHolder();
            } else {
                holder = createHolder(position);
            }
        } else {
            // A recycled view is expected to carry its BaseHolder as its tag.
            holder = (BaseHolder) convertView.getTag();
        }
        if (itemViewType == TYPE_LOAD_MORE) {
            if (hasLoadMore()) {
                // Shows the loading state, then starts a load; startLoadMore does nothing if a
                // task is already running.
                loadMoreHolder.setData(0, activity);
                startLoadMore();//去加载更多...
            } else {//没有更多数据
                loadMoreHolder.setData(2, activity);
            }
        } else {
            // Data rows index straight into items, since the footer can only be the last position.
            holder.setData(items.get(position), activity);
        }
        return holder.rootView;
    }

    protected abstract BaseHolder createHolder(int position);

    private LoadMoreTask loadMoreTask;
    // 加载状态: 0 可加载更多, 1 加载出错, 2 没有更多数据
    private int loadState;
    private void startLoadMore() {
        // The null check allows one task at a time, so repeated binds of the footer during a load
        // start nothing new.
        if (loadMoreTask == null) {
            loadState = 0;
            loadMoreHolder.setData(loadState , activity);
            LogUtils.log("###触发加载更多");
            loadMoreTask = new LoadMoreTask();
            TaskExecutor.getInstance().execute(loadMoreTask);
        }
    }

    class LoadMoreTask implements Runnable{
        /**
         * A page counts as full only when it has more than 20 items.
         */
        private static final int PAGE_SIZE = 20;
        @Override
        public void run() {
            List<ITEMBEANTYPE> moreData = null;
            try {
                moreData = loadData();
                if (moreData == null) {//没有更多数据
                    loadState = 2;
                } else {
                    // 21 items keep state 0, while exactly 20 or fewer set state 2 (no more data);
                    // null also gives 2, and any thrown exception gives 1.
                    if (moreData.size() > PAGE_SIZE) {
                        loadState = 0;
                    } else {
                        loadState = 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadState = 1;
            }
            // These are copied to locals so the posted runnable sees this run's result.
            int state = loadState;
            final List loaded = moreData;
            // The list and the footer are changed on the application handler, not on the executor
            // thread.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result leaves the list untouched, but the footer still gets
                    // the new state.
                    if (items != null && loaded != null && loaded.size() > 0) {
                        items.addAll(loaded);
                        notifyDataSetChanged();
                    }
                    loadMoreHolder.setData(state , activity);
                }
            });
            // Cleared so the next footer bind, or a retry click, can start another task.
            loadMoreTask = null;
        }
    }


    private LoadMoreHolder loadMoreHolder;
    /**
     * The footer holder is created lazily, once per adapter.
     */
    private BaseHolder getLoadMoreHolder() {
        if (loadMoreHolder == null) {
            loadMoreHolder = new LoadMoreHolder();
        }
        return loadMoreHolder;
    }

    /**
     * Default chain: loadData calls loadMore, which calls fetchNextPage, whose null return means
     * no more data.
     */
    public List<ITEMBEANTYPE> loadData() throws Exception {
        return loadMore();
    }

    // Subclasses name the next-page hook loadData, loadMore or fetchNextPage, and the "has more"
    // hook hasLoadMore or hasMore; each default passes on to the next name.
    public List<ITEMBEANTYPE> loadMore() throws Exception {
        return fetchNextPage();
    }

    public List<ITEMBEANTYPE> fetchNextPage() throws Exception {
        return null;
    }

    public boolean hasLoadMore() {
        return hasMore();
    }

    /**
     * False by default, so subclasses that override neither hook get no footer and no paging.
     */
    public boolean hasMore() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listView instanceof ListView) {
            // List positions include header rows, so they are shifted to adapter positions; with 1
            // header, a click at 3 becomes 2.
            position = position - ((ListView) listView).getHeaderViewsCount();
        }
        int itemViewType = getItemViewType(position);
        // A footer click only retries when the last load failed (state 1).
        if (itemViewType == TYPE_LOAD_MORE) {
            // 加载更多的条目被点击了...
            if (loadState == 1) {
                //加载出错时重新加载更多
                startLoadMore();
            }
        } else {
            // A click on a header becomes negative after the shift and is ignored.
            if (position >= 0) {
                onItemClicked(parent, view, position, id);
            }
        }
    }

    /**
     * Subclass hook, called with the adapter position of a clicked data row.
     */
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        //do nothing...
    }

    /**
     * Every position spans one column by default.
     */
    public int getSpanSize(int position) {
        return 1;
    }
}
