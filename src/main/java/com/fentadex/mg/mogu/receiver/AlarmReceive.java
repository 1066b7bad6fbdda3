/*
 * Starts MatrixGameAppService whenever a broadcast arrives. It also holds an inner dialog that
 * tells the user their account was signed in on another device. onReceive does nothing beyond
 * starting the service; the service then handles logout and shows its own copy of this dialog.
 * AlarmLogoutDialog builds its whole view tree in code inside its constructor: a title, the
 * message, a divider and a row of two buttons. One button only dismisses the dialog; the other
 * dismisses it and opens LoginActivity in a new task.
 */
package com.fentadex.mg.mogu.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.service.MatrixGameAppService;
import com.fentadex.mg.mogu.uitls.BitmapCache;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;

public class AlarmReceive extends BroadcastReceiver {

    /**
     * The intent and its extras are never read, so every broadcast leads to the same startService
     * call. A service that is already running just gets another onStartCommand.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //这里就做一个简单的弹出service即可。
        Intent serviceIntent = new Intent(context, MatrixGameAppService.class);
        context.startService(serviceIntent);
    }

    /**
     * This is a non-static inner class, so it can only be built through an AlarmReceive instance.
     * It keeps a reference to itself in dialog so that the anonymous click listeners can dismiss
     * it.
     */
    class AlarmLogoutDialog extends Dialog {
        Context context;
        Dialog dialog;
        private LinearLayout rootLayout;
        private Drawable background;
        TextView messageView;

        /**
         * context must be able to host a dialog window, such as an Activity. It is also the
         * context for every child view built below.
         */
        public AlarmLogoutDialog(Context context) {
            super(context);

            this.context = context;
            this.dialog = this;

            //标题栏
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // The title feature is removed just above, before setContentView runs, because
            // requestFeature must come before any content is added. The transparent window
            // background leaves the drawable set on rootLayout as the only visible backdrop.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Neither field has an initializer, so on a fresh instance this block always runs and
            // builds the layout exactly once.
            if (rootLayout == null) {
                rootLayout = new LinearLayout(this.context);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams rootLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (background == null) {
                    // The getRoundDrawable result is created once, stored in background and used
                    // as the root's backdrop; the arguments are passed through as given.
                    background = BitmapCache.SampleViewUtil.getRoundDrawable(0xfff8f8f8, 7, 0);
                }
                rootLayout.setBackground(background);
                TextView textView = new TextView(this.context);
                textView.setTextColor(0xaa000000);
                textView.setText("下线通知");
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                // The title row is fixed at 250dp by 40dp. Because the root wraps its content,
                // this row sets the width of the whole card.
                rootLayout.addView(textView, new LinearLayout.LayoutParams(ContextUtils.dpToPx(250), ContextUtils.dpToPx(40)));

                messageView = new TextView(this.context);
                messageView.setTextColor(0x88000000);
                messageView.setText("您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改");
                messageView.setTextSize(14);
                // 230dp of text plus a 10dp margin on each side adds up to the same 250dp as the
                // title and the divider.
                LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(230), ContextUtils.dpToPx(70));
                messageLayoutParams.leftMargin = ContextUtils.dpToPx(10);
                messageLayoutParams.rightMargin = ContextUtils.dpToPx(10);
                rootLayout.addView(messageView, messageLayoutParams);

                View dividerView = new View(context);
                LinearLayout.LayoutParams dividerViewParams =
                        new LinearLayout.LayoutParams(ContextUtils.dpToPx(250),
                                ContextUtils.dpToPx(1));
                dividerView.setBackgroundColor(0xffeaeaea);

                dividerView.setLayoutParams(dividerViewParams);
                // A full-width line, 1dp high, that separates the message from the button row.
                rootLayout.addView(dividerView, dividerViewParams);

                LinearLayout bottomLayout = new LinearLayout(this.context);
                bottomLayout.setGravity(Gravity.CENTER);
                bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView pop_logout = new TextView(this.context);
                pop_logout.setTextSize(16);
                pop_logout.setGravity(Gravity.CENTER);
                pop_logout.setText("退出登录");
                pop_logout.setTextColor(0xffff5400);

                pop_logout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This button only dismisses the dialog; it causes no navigation and
                        // changes no session.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });


                // A vertical separator, 1dp by 40dp, that sits between the two buttons.
                View dividerView1 = new View(context);
                LinearLayout.LayoutParams dividerViewParams1 =
                        new LinearLayout.LayoutParams(ContextUtils.dpToPx(1),
                                ContextUtils.dpToPx(40));
                dividerView1.setBackgroundColor(0xffeaeaea);
                dividerView1.setLayoutParams(dividerViewParams1);


                TextView pop_login = new TextView(this.context);
                pop_login.setTextSize(16);
                pop_login.setGravity(Gravity.CENTER);
                pop_login.setText("立即登录");
                pop_login.setTextColor(0xffff5400);

                pop_login.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click is acted on only when IoUtils.isFastClick() returns false.
                        if (!IoUtils.isFastClick()) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });

                // Both buttons get weight 1 and mirrored margins (20/10 and 10/20), so they split
                // the row evenly on either side of the divider.
                LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(105), ContextUtils.dpToPx(40));
                loginParams.weight = 1;
                loginParams.leftMargin = ContextUtils.dpToPx(20);
                loginParams.rightMargin = ContextUtils.dpToPx(10);

                LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(105), ContextUtils.dpToPx(40));
                logoutParams.weight = 1;
                logoutParams.leftMargin = ContextUtils.dpToPx(10);
                logoutParams.rightMargin = ContextUtils.dpToPx(20);

                // These params started as WRAP_CONTENT and are now fixed at 250dp by 40dp. They
                // are reused for the button row when it is added to the root below.
                rootLayoutParams.width = ContextUtils.dpToPx(250);
                rootLayoutParams.height = ContextUtils.dpToPx(40);


                // The row reads left to right: logout button, divider, login button.
                bottomLayout.addView(pop_logout, logoutParams);
                bottomLayout.addView(dividerView1, dividerViewParams1);
                bottomLayout.addView(pop_login, loginParams);

                rootLayout.addView(bottomLayout, rootLayoutParams);
            }
            setContentView(rootLayout);

        }
    }
}
