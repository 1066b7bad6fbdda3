/*
 * Shows the first news item for a game as a row on the detail page and turns taps into screens:
 * the title opens that article and the "more" area opens the news list.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.NewListActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.ZiXunBean;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.List;

public class DetailNoticeHolder extends BaseHolder {

    @Bind(R.id.item_view_notice_zx_more)
    LinearLayout itemViewNoticeZxMore;
    @Bind(R.id.item_view_notice_zx_title)
    TextView itemViewNoticeZxTitle;
    @Bind(R.id.item_view_notice_zx)
    RelativeLayout itemViewNoticeZx;
    /**
     * Kept for the click handler; it may be null or empty.
     */
    List<ZiXunBean.GetNewsResultBean> mNewsList;



    @Override
    protected void bindData(Object bean) {
        // Casts the bean to a news list and stores it.
        bindNewsList((List<ZiXunBean.GetNewsResultBean>) bean);
    }

    /**
     * Only the first item's title is displayed; a null or empty list is still stored but leaves
     * the title text as it was.
     */
    public void bindNewsList(List<ZiXunBean.GetNewsResultBean> newsList) {
        this.mNewsList=newsList;
        //得到List直接设置里面的值
        if (newsList!=null&&newsList.size()>0){
            itemViewNoticeZxTitle.setText(newsList.get(0).get_ntitle());
        }
    }

    @Override
    public View createView() {
        View itemView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_notice_message, null);
        return itemView;
    }

    @OnClick({R.id.item_view_notice_zx_more, R.id.item_view_notice_zx_title})
    public void onClick(View view) {
        if (mNewsList == null || mNewsList.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_view_notice_zx_more:
                Intent intent = new Intent(ContextUtils.getContext(), NewListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The clicks read mNewsList.get(0), so they do nothing until a non-empty list
                // is bound. "More" opens the list for that item's gid with type 1.
                intent.putExtra("gid",mNewsList.get(0).get_gid());
                intent.putExtra("type",1);
                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.item_view_notice_zx_title:
                // The article screen gets the first item's title, its link URL and ID 0.
                Intent intent2 = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent2.putExtra("title",mNewsList.get(0).get_ntitle());
                intent2.putExtra("ID",0);
                intent2.putExtra("url",mNewsList.get(0).get_linkurl());
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent2);
                break;


        }
    }
}
