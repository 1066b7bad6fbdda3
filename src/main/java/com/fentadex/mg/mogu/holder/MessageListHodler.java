/*
 * Binds one notification to a message-list row, showing its title, content, time and a marker
 * image. Only the activity-aware bind path fills the row. The plain bindData path reaches an empty
 * method, so rows bound that way keep what they showed before.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.po.XGNotification;
import com.fentadex.mg.mogu.uitls.ContextUtils;

public class MessageListHodler extends BaseHolder {

    @Bind(R.id.item_message_list_tv_title)
    TextView itemMessageListTvTitle;
    @Bind(R.id.item_message_list_tv_content)
    TextView itemMessageListTvContent;
    @Bind(R.id.item_message_list_tv_time)
    TextView itemMessageListTvTime;
    @Bind(R.id.item_message_list_iv_show)
    ImageView itemMessageListIvShow;
    /**
     * Both are set together on each activity-aware bind and hold the row's current notification
     * and its host activity.
     */
    XGNotification notification;
    Activity activity;

    @Override
    protected void bindData(Object data) {
        fillNotification((XGNotification) data);
    }

    @Override
    protected void bindDataWithActivity(Object data, Activity activity) {
        fillNotificationInActivity((XGNotification) data, activity);
    }

    /**
     * Empty, so binding without an activity leaves the row's views unchanged.
     */
    protected void fillNotification(XGNotification data) {

    }

    protected void fillNotificationInActivity(XGNotification data, Activity activity) {
        this.notification = data;
        this.activity = activity;
        itemMessageListTvTitle.setText(data.getTitle());
        itemMessageListTvContent.setText(data.getContent());
        itemMessageListTvTime.setText(data.getTime());
        // A show state of 1 reveals the marker. Any other value hides it with INVISIBLE, which
        // keeps its space so the row layout does not shift.
        if(data.getShowState()==1){
            itemMessageListIvShow.setVisibility(View.VISIBLE);
        }else{
            itemMessageListIvShow.setVisibility(View.INVISIBLE);
        }

    }



    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_message_lv, null);
    }


}
