/*
 * Routes taps on five shortcut entries to their activities, using the stored banner list to decide
 * where the event entry goes. updateBanners keeps the banner list from a HomeBean, and onClick
 * reads only its first element. A tap before any non-null bind therefore treats the list as
 * absent.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BTActivity;
import com.fentadex.mg.mogu.activity.EventActivity;
import com.fentadex.mg.mogu.activity.H5Activity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.RankingListActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.List;

public class HomeModuleHolder extends BaseHolder {
    @Bind(R.id.home_me_kaifu)
    TextView homeMeKaifu;
    @Bind(R.id.home_me_xiaomi)
    TextView homeMeXiaoMi;
    @Bind(R.id.home_me_duobao)
    TextView homeMeBao;
    @Bind(R.id.home_me_fenxiang)
    TextView homeMeFenxiang;
    @Bind(R.id.home_me_huodong)
    TextView homeMeHuodong;
    private List<HomeBean.GetAPPBannerResultBean> banners;

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_home_moudle, null);
    }

    @Override
    protected void bindData(Object data) {
        updateBanners((HomeBean) data);
    }

    public void updateBanners(HomeBean homeBean) {
        // A null HomeBean leaves banners unchanged rather than clearing it.
        if (homeBean!=null) {
            banners = homeBean.getGetAPPBannerResult();
        }
    }

    /**
     * Every branch adds FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a context that
     * is not an Activity.
     */
    @OnClick({R.id.home_me_kaifu, R.id.home_me_xiaomi, R.id.home_me_duobao, R.id.home_me_fenxiang, R.id.home_me_huodong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_me_kaifu:
                Intent intent = new Intent(ContextUtils.getContext(), RankingListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.home_me_xiaomi:
                Intent intent1 = new Intent(ContextUtils.getContext(), H5Activity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // H5Activity receives type 0 as its only extra.
                intent1.putExtra("type",0);
                ContextUtils.getContext().startActivity(intent1);
                break;
            case R.id.home_me_duobao:
                Intent intent2 = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent2);
                break;
            case R.id.home_me_fenxiang:
                Intent intent3 = new Intent(ContextUtils.getContext(), BTActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent3);
                break;
            case R.id.home_me_huodong:
                // EventActivity is chosen only when a first banner exists and its place value
                // equals 6. It then gets that banner's link as url, which may be null.
                if (banners != null && !banners.isEmpty() && banners.get(0).get_place() == 6) {
                    Intent intent4 = new Intent(ContextUtils.getContext(), EventActivity.class);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("url", banners.get(0).get_bhref());
                    ContextUtils.getContext().startActivity(intent4);
                } else {
                    // Every other case opens NewDeatialActivity with ID 0. Its url is the first
                    // banner's link when one exists and is non-null.
                    Intent intent5 = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    intent5.putExtra("ID", 0);
                    intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With a null or empty list, or a first banner whose link is null, url falls
                    // back to a fixed address.
                    if (banners != null && !banners.isEmpty() && banners.get(0).get_bhref() != null) {
                        intent5.putExtra("url", banners.get(0).get_bhref());
                    } else {
                        intent5.putExtra("url", "http://www.portal.example/");
                    }
                    ContextUtils.getContext().startActivity(intent5);
                }
                break;
        }
    }
}
