/*
 * Shows the user's messages as a pull-to-refresh list backed by the shared notifications list.
 * requestData does the first blocking load of page 1, and createView hands that list to
 * MessageListAdapter. onResume and pull-to-refresh fetch page 1 again on a TaskExecutor thread,
 * then pass the result through MessageHandler, which refills the same list on the main thread and
 * resets the adapter's page counter. Further pages come from the adapter's loadData, and tapping
 * an item removes its stored copy and opens a detail screen chosen by the message's action type.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.LoadMoreListAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.MessageListBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.MessageListApi;
import com.fentadex.mg.mogu.holder.MessageListHodler;
import com.fentadex.mg.mogu.po.NotificationStore;
import com.fentadex.mg.mogu.po.XGNotification;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageListActivity extends BaseActivity implements ListViewPlus.RefreshListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.act_message_list)
    ListViewPlus actMessageList;
    @Bind(R.id.act_message_tv)
    TextView actMessageTv;
    private Session session;
    private MessageListApi messageService;

    /**
     * Read and written by requestData, MessageHandler and the clear dialog; the handler and dialog
     * change its contents in place rather than assigning a new list.
     */
    private List<XGNotification> notifications = new ArrayList<>();
    private MessageListAdapter listAdapter;
    /**
     * Created with the activity so background results can be handed to the main thread.
     */
    private MessageHandler handler = new MessageHandler(this);

    @Override
    public LoadingPager.LoadDataResult requestData() {
        session = DataSupport.findFirst(Session.class);
        messageService = new MessageListApi();

        try {
            MessageListBean msg = messageService.loadFromNetwork(session.sessionId + "/1/20");
            if (msg.GetMessageListResult != null){
                notifications = msg.GetMessageListResult;
            }
            return checkResult(msg);

        } catch (IOException e) {

            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }


    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_message_list, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        // The adapter receives the list that requestData just filled, so page 1 is shown as soon
        // as the view appears.
        listAdapter = new MessageListAdapter(actMessageList,notifications,MessageListActivity.this);
        actMessageList.setAdapter(listAdapter);
        actMessageList.setEmptyView(actMessageTv);
        actMessageList.setRefreshEnable(true);
        // Paging through the list footer is turned off here; further pages come through the
        // adapter's own loading.
        actMessageList.setLoadEnable(false);
        actMessageList.setAutoLoadEnable(false);
        actMessageList.setListViewPlusListener(this);

        return view;
    }

    /**
     * The null checks cover handler messages that arrive before the view is built.
     */
    private void refreshAdapter() {
        if (listAdapter != null && actMessageList != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the refresh header and stamps the time; it is called from posted runnables and the
     * handler, which can run when the list is not bound.
     */
    private void finishRefresh(){
        if(actMessageList!=null){
            actMessageList.stopRefresh();
            actMessageList.setRefreshTime(AppHelper.getNowTime());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestMessages(0);
    }

    @Override
    public void onRefresh() {
        requestMessages(0);
    }

    @Override
    public void onLoadMore(){
        requestMessages(1);
    }

    /**
     * what selects the handler case: 0 replaces the list, 1 only ends the refresh state without
     * merging the fetched page. The session is read again on each call, so a session saved after
     * the first load is used.
     */
    private void requestMessages(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    session = DataSupport.findFirst(Session.class);
                    messageService = new MessageListApi();
                    MessageListBean msg = messageService.loadFromNetwork(session.sessionId + "/1/20");
                    // If the response or its list is null, nothing is sent to the handler, so the
                    // refresh indicator is stopped directly on the UI thread instead.
                    if (msg != null && msg.GetMessageListResult != null) {
                        List<XGNotification> tempNotifications = msg.GetMessageListResult;
                        Message message = new Message();
                        message.what = what;
                        message.obj = tempNotifications;
                        LogUtils.e(TAG,"zhixxxxx111111");
                        handler.sendMessage(message);
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishRefresh();
                            }
                        });
                        LogUtils.e(TAG,"z2222222222222222");
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity in memory;
     * if the activity has been collected, the message is dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<MessageListActivity> activityRef;

        MessageHandler(MessageListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageListActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // A null list still clears the current messages, so an empty page 1 leaves
                        // an empty list rather than stale entries.
                        List<XGNotification> tempNotifications = (List<XGNotification>) msg.obj;
                        if (tempNotifications!=null){
                            if (activity.notifications != null){
                                activity.notifications.clear();
                            }else {
                                activity.notifications = new ArrayList<>();
                            }
                            activity.notifications.addAll(tempNotifications);
                        }else {
                            if (activity.notifications != null){
                                activity.notifications.clear();
                            }else {
                                activity.notifications = new ArrayList<>();
                            }
                        }
                        if (activity.listAdapter != null) {
                            // Resetting to 1 makes the next loadData request page 2 after a fresh
                            // first page.
                            activity.listAdapter.page = 1;
                        }
                        activity.finishRefresh();
                        break;
                    case 1:
                        activity.finishRefresh();
                        break;
                }
                activity.refreshAdapter();
            }
        }
    }
    /**
     * Builds a confirmation dialog from a custom layout, with a fixed width from resources and a
     * transparent background.
     */
    private void showClearDialog(View view){
        View view2 = getLayoutInflater().inflate(R.layout.item_dialog_person_style, (ViewGroup) view.findViewById(R.id.item_detail_root));
        TextView desTextView = (TextView) view2.findViewById(R.id.item_detail_tv_des);
        TextView cancel = (TextView) view2.findViewById(R.id.item_detail_cancel);
        TextView ensure = (TextView) view2.findViewById(R.id.item_detail_ensure);

        AlertDialog.Builder builder = new AlertDialog.Builder(MessageListActivity.this);
        builder.setView(view2);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_width);

        window.setBackgroundDrawable(new ColorDrawable(0));//取消dialog外留白
        window.setAttributes(layoutParams);

        desTextView.setText("是否清理所有消息?");

        //点击确定和取消监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点确定按钮事件
                NotificationStore.getInstance(MessageListActivity.this).clear();
                DataSupport.deleteAll(XGNotification.class);
                notifications.clear();
                if (listAdapter != null){
                    listAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
    }

    /************************************************************************
     * 标题栏
     ************************************************************************/
    @Override
    public void initTitleBar() {
        // Styles the shared title bar for this screen: a back button that finishes, a centred
        // white title on an orange bar, and the right-hand icon hidden.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("我的消息");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setVisibility(View.GONE);
        homeIvXz.setImageResource(R.drawable.message_clean_selector);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Pages after the first are fetched by loadData, using page as the last requested page number.
     */
    class MessageListAdapter extends LoadMoreListAdapter<XGNotification> {

        int page = 1;


        public MessageListAdapter(AbsListView absListView, List<XGNotification> data, Activity context) {
            super(absListView, data, context);
        }

        @Override
        protected BaseHolder createHolder(int position) {
            return new MessageListHodler();
        }

        @Override
        public List<XGNotification> loadData() throws Exception {

            // The counter is bumped before the request, so after page 1 the call asks for page 2.
            // If that page has no list, the user sees a toast and the counter is stepped back, so
            // the next attempt asks for the same page again.
            SystemClock.sleep(500);
            page++;
            // The session id here comes from LeygameAppService.session, not from the activity's
            // own session field.
            List<XGNotification> list = messageService.loadFromNetwork(LeygameAppService.session.sessionId + "/" + page + "/20").GetMessageListResult;

            if (list == null) {
                list = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                page--;
            }
            return list;
        }

        @Override
        public boolean hasLoadMore() {
            // More is offered only when the list ends on a full page: 40 items gives 40 % 20 == 0,
            // so true; 35 gives false; an empty list gives false.
            if (dataList == null || dataList.size() == 0) {
                return false;
            }
            return dataList.size() % 20 == 0;
        }
        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClicked(parent, view, position, id);
            XGNotification xgNotification = dataList.get(position);
                // Deletes every stored row whose msg_id matches the tapped message before opening
                // it.
                DataSupport.deleteAll(XGNotification.class,"msg_id = ?",""+xgNotification.getMsgId());
            // Action type 1 opens the sale detail screen with the message's param as the order id;
            // any other type opens the generic message screen for a result, with all the fields
            // and the list position.
            if (xgNotification.getActionType()==1){
                //跳转到出售界面
                Intent intent = new Intent(ContextUtils.getContext(), SaleDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gameOrderId",xgNotification.getParam());
                intent.putExtra("isRead",xgNotification.getIsRead());
                intent.putExtra("id",xgNotification.getId());
                    MessageListActivity.this.startActivity(intent);

            }else {
                Intent intent = new Intent(ContextUtils.getContext(), ShowMessageActivity.class);
                intent.putExtra("title",xgNotification.getTitle());
                intent.putExtra("content",xgNotification.getContent());
                intent.putExtra("isRead",xgNotification.getIsRead());
                intent.putExtra("id",xgNotification.getId());
                intent.putExtra("position",position);
                intent.putExtra("param",xgNotification.getParam());
                intent.putExtra("time",xgNotification.getTime());
                intent.putExtra("actionType",xgNotification.getActionType());
                intent.putExtra("activity",xgNotification.getActivity());
                startActivityForResult(intent,1);
            }
        }
    }
}
