/*
 * Shows a dialog-style activity that sizes its box to part of the screen, fetches banner data off
 * the UI thread and then displays the first entry's title and image. The button opens that entry's
 * link: links containing "http" go to NewDeatialActivity, and any other link is appended to a
 * custom-scheme URI. BannerLoader writes banner, and both showBanner and the click handler read
 * it.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.d;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.MyTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class CustomDialogActivity extends Activity {


    @Bind(R.id.item_dialog_wx_icon)
    ImageView itemDialogWxIcon;
    @Bind(R.id.item_dialog_wx_name)
    MyTextView itemDialogWxName;
    @Bind(R.id.item_dialog_wx_btn)
    TextView itemDialogWxBtn;
    @Bind(R.id.dialog)
    LinearLayout dialog;
    private HomeBean banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_dialog_kf_weixin, null);
        setContentView(view);
        ButterKnife.bind(this);

        // The box is 70% of the display width and 35% of its height; for example, a 1080×1920
        // display gives 756×672.
        ViewGroup.LayoutParams layoutParams = dialog.getLayoutParams();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        layoutParams.height = (int) (defaultDisplay.getHeight() * 0.35);
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.7);
        //初始化数据
        BannerLoader loadTask = new BannerLoader();
        // The views stay empty until the loader finishes and calls showBanner.
        TaskExecutor.getInstance().execute(loadTask);

    }

    public void showBanner() {
        //设置点击外部可以消失
        setFinishOnTouchOutside(true);
        //设置对话框是居中显示
        getWindow().setGravity(Gravity.CENTER);

        // Only the first banner entry is used; an empty result leaves the views empty.
        if (banner.getGetAPPBannerResult().isEmpty()) {
            return;
        }
        HomeBean.GetAPPBannerResultBean getAPPBannerResultBean = banner.getGetAPPBannerResult().get(0);
        itemDialogWxName.setText(getAPPBannerResultBean.get_btitle());
        // RGB_565 uses two bytes per pixel instead of four; the same drawable serves as both
        // placeholder and error image.
        Picasso.with(this)
                .load(getAPPBannerResultBean.get_smallpic())
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.tztpic)
                .placeholder(R.drawable.tztpic)
                .into(itemDialogWxIcon);

        new d.a_2(this, itemDialogWxName)
                .b(getResources().getColor(R.color.selected_blue))
                .a(20.0F)
                .a(getResources().getColor(R.color.cursor_handle_color)).a()
                .a(v -> {
                });

    }

    @OnClick(R.id.item_dialog_wx_btn)
    public void onViewClicked() {
        // banner stays null until the loader succeeds, so an early tap does nothing.
        if (banner != null) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            if (banner.getGetAPPBannerResult().get(0).get_bhref().contains("http")) {
                Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", 2);
                intent.putExtra("url", banner.getGetAPPBannerResult().get(0).get_bhref());
                ContextUtils.getContext().startActivity(intent);
            } else {
                Intent i = new Intent();
                // The link becomes the last query value of the URI; if no app handles the scheme,
                // startActivity throws and the empty catch makes the tap do nothing.
                i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + banner.getGetAPPBannerResult().get(0).get_bhref()));
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 子线程中获取banner
     */
    class BannerLoader implements Runnable {
        @Override
        public void run() {
            AppBannerRequest bannerApi = new AppBannerRequest();
            try {
                // On IOException the dialog shows nothing and banner stays null.
                banner = bannerApi.load("12");
                // showBanner touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBanner();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
