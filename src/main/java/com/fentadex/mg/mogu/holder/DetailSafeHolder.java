/*
 * Fills a discount line from the first game-info record and, when that line is tapped, opens a
 * dialog showing a banner picture. bindInfo sets the text and the click handler. setData stores
 * the host activity and the first banner, and showDiscountDialog reads both. So setData has to run
 * before a tap for the dialog to appear or for the picture to load.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.List;

public class DetailSafeHolder extends BaseHolder {
    @Bind(R.id.item_detail_safe_size)
    TextView itemDetailSafeSize;
    @Bind(R.id.item_detail_safe_agio)
    TextView itemDetailSafeAgio;
    @Bind(R.id.item_detail_safe_ll)
    LinearLayout itemDetailSafeLl;
    private HomeBean.GetAPPBannerResultBean banner;
    private DetailActivity activity;

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_detail_safe, null);
    }

    @Override
    protected void bindData(Object data) {
        bindInfo((List<DetailBean.GetGameInfoResultBean>) data);
    }

    protected void bindInfo(List<DetailBean.GetGameInfoResultBean> getGameInfoResults) {
        // Only the first record is read, and an empty list makes get(0) throw.
        DetailBean.GetGameInfoResultBean result = getGameInfoResults.get(0);
        if (result._qid==0) {
            // An _fagio of 100 shows the fixed detail_des_sex text in both branches. Otherwise
            // values are divided by 10, so an _agio of 85 prints as 8.5.
            if (result._fagio==100) {
                itemDetailSafeAgio.setText(ContextUtils.getString(R.string.detail_des_sex));
            } else {
                itemDetailSafeAgio.setText(String.format(ContextUtils.getString(R.string.detail_des_mg), result._agio / 10.0f));
            }
        } else {
            if (result._fagio==100) {
                itemDetailSafeAgio.setText(ContextUtils.getString(R.string.detail_des_sex));
            } else {
                // Here the format receives two numbers: _fagio / 10 first and _agio / 10 second.
                itemDetailSafeAgio.setText(String.format(ContextUtils.getString(R.string.detail_des_mg), result._fagio / 10.0f, result._agio / 10.0f));
            }
        }
        itemDetailSafeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscountDialog();
            }
        });
    }

    public void setData(DetailActivity activity,List<HomeBean.GetAPPBannerResultBean> getAPPBannerResults) {
        this.activity = activity;
        // A null or empty list leaves banner as it was; if banner is still null, the dialog skips
        // the picture load.
        if (getAPPBannerResults != null && !getAPPBannerResults.isEmpty()) {
            banner = getAPPBannerResults.get(0);
        }
    }

    private void showDiscountDialog() {
        // Without an activity from setData, the tap does nothing.
        if (activity != null) {
            final Dialog dialog = new Dialog(activity, R.style.style_dialog);
            dialog.setContentView(R.layout.item_dialog_zhe_kou);
            ImageView iv = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The window background and size are set after show(). An exception from show() is
            // only printed, and the code still goes on to size the window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = dialog.getWindow();
            //Android宽度撑满,对话框顶部和两侧有空隙的解决方法
            View decorView = window.getDecorView();
            int paddingV=0,paddingH=0;
            decorView.setPadding(paddingV,paddingH,paddingH,paddingH);
            // 获得窗口属性并设置
            Display d=activity.getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams p=dialog.getWindow().getAttributes();
            // Both sides scale the default display, so on a 1080 by 1920 screen the dialog is 864
            // by 1536 pixels at 90% opacity.
            p.height=(int) (d.getHeight()*0.8);//高度为屏幕的80%
            p.width=(int) (d.getWidth()*0.8);//宽度为屏幕的80%
            p.alpha=0.9f;//设置透明度
            window.setAttributes(p);
            if (banner!=null) {
                ImageLoader.getInstance().loadImage(ContextUtils.getContext(), banner.get_smallpic(), iv,R.drawable.banner2);
            }
            // Tapping the picture dismisses the dialog, and touches outside it also cancel it, as
            // set above.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
