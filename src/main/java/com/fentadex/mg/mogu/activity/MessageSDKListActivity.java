/*
 * Lists the locally stored transactions as messages under a restyled title bar with a share
 * button, and lets the user accept a pending transaction's counter price. loadData reads the first
 * Session row and every TransactionBean row from the LitePal database. createView then binds the
 * layout, builds the adapter over that list and styles the header. An agree tap runs
 * ChangePriceTask on TaskExecutor, which posts a JSON body to "ChangePrice" and then shows a toast
 * through the application handler. loadData must fill transactions and session before createView
 * builds the adapter and before any task runs.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.TransactionBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.RawStringRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MessageSDKListActivity extends BaseActivity {

    @Bind(R.id.fl_back)
    FrameLayout flBack;

    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.act_message_sdk_list)
    ListView actMessageSdkList;
    @Bind(R.id.act_message_sdk_tv)
    TextView actMessageSdkTv;
    /**
     * Filled in loadData and handed to the adapter by reference, so both work on the same list
     * object.
     */
    private List<TransactionBean> transactions;
    private MessageAdapter adapter;
    /**
     * ChangePriceTask reads sessionId from this as UserId, so a session row must be stored before
     * agree is tapped.
     */
    private Session session;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // findFirst gives the first stored row, or null when the Session table is empty.
        session = DataSupport.findFirst(Session.class);

        transactions = DataSupport.findAll(TransactionBean.class);
        // Returns SUCCESS even when no transactions exist; an empty list then shows the empty-view
        // text.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_message_sdk_list, null);
        // Binding must come before any use of the @Bind fields below, including in initListeners.
        ButterKnife.bind(this, view);
        // Relies on loadData having already set transactions; the adapter reads rows from this
        // list.
        adapter = new MessageAdapter(transactions);
        actMessageSdkList.setAdapter(adapter);
        // With zero rows the ListView hides itself and shows actMessageSdkTv instead.
        actMessageSdkList.setEmptyView(actMessageSdkTv);
        // Called here because the header views exist only after ButterKnife has bound them.
        initListeners();
        return view;
    }


    @Override
    public void initListeners() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setImageResource(R.drawable.ht_a);

        // The shared home header is reused: its search text view becomes a centered white title
        // with its background cleared, on an orange bar.
        homeTvSousuo.setText("我的消息");
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // The header's icon slot is turned into a visible share button.
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens sharing with the title and description taken from string resources.
                ShareUtils.share(MessageSDKListActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);

            }
        });
    }

    class MessageAdapter extends BaseListAdapter<TransactionBean> {
        /**
         * The adapter keeps its own reference to the list for position lookups in getView.
         */
        List<TransactionBean> items;

        public MessageAdapter(List<TransactionBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created only with a freshly inflated row and stored as its tag, so
            // recycled rows skip the findViewById calls.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_message_sdk_lv, null);

                holder.titleView = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_title);
                holder.messageView = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_des);
                holder.refuseView = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_refuse);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_time);
                holder.agreeView = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_agree);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.item_message_list_sdk_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listeners below capture this row's bean.
            final TransactionBean item = items.get(position);

            holder.messageView.setText(item.message);
            holder.timeView.setText(item.addTime);

            // Agree/refuse buttons are only shown for pending transactions
            if (item.state == 0) {
                holder.layout.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.GONE);
            }
            // Listeners are reassigned on every bind, because a recycled row would otherwise act
            // on the item it showed before.
            holder.agreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network request runs on TaskExecutor rather than on the UI thread.
                    TaskExecutor.getInstance().execute(new ChangePriceTask(item));

                }
            });
            holder.refuseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView messageView;
            TextView timeView;
            TextView refuseView;
            TextView agreeView;
            LinearLayout layout;
        }
    }


    /**
     * Submits the counter price of a transaction and shows the result on the main thread.
     */
    class ChangePriceTask implements Runnable {
        /**
         * Supplies gameOrderId, counterPrice and id for the request body.
         */
        TransactionBean transaction;

        public ChangePriceTask(TransactionBean transaction) {
            this.transaction = transaction;
        }

        @Override
        public void run() {
            // Body shape, for example {"UserId":…, "GameOrderId":…, "CounterPrice":…, "Id":…},
            // serialized with toString for the post.
            JSONObject object = new JSONObject();
            RawStringRequest api = new RawStringRequest();
            try {
                object.put("UserId", session.sessionId);
                object.put("GameOrderId", transaction.gameOrderId);
                object.put("CounterPrice", transaction.counterPrice);
                object.put("Id", transaction.id);
                final BarginBean result = api.postForData("ChangePrice", object.toString());
                // Toasts must be shown on the main thread, so the result is handed to the
                // application handler.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result and a false ChangePriceResult both lead to the failure
                        // toast.
                        if (result != null && result.ChangePriceResult) {
                            Toast.makeText(MessageSDKListActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MessageSDKListActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                // On an I/O or JSON error the trace is printed and no toast appears.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
