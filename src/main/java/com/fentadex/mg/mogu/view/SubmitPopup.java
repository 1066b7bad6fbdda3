/*
 * The constructor builds the whole view tree in code: a title, a numeric single-line price field,
 * and cancel and submit buttons that both use this class as their click listener. onClick tells
 * the buttons apart by identity. A valid price is a non-empty string of digits after trimming;
 * invalid input shows a toast and leaves the popup open. Each click on submit with a valid price
 * sends another message.
 */
package com.fentadex.mg.mogu.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Bottom popup for a bargain: the user enters a whole-number price and submits it. The price goes
 * to the caller's Handler as message 110 with the digits as a String in obj. The popup stays open
 * on submit; the caller dismisses it once the offer has been posted. Cancel only dismisses.
 */
public class SubmitPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Goes into Message.what; the caller's Handler tells this message apart from its others by
     * this value.
     */
    public static final int MSG_SUBMIT = 110;

    private final Activity activity;
    /**
     * Messages reach the caller through this Handler on its looper's thread, so the caller chooses
     * where the price is handled.
     */
    private final Handler handler;
    private final EditText priceEdit;
    private final Button submitButton;
    private final Button cancelButton;

    public SubmitPopup(Activity activity, Handler handler) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        // 15dp converted to pixels with the activity's display metrics, used on all four sides of
        // the root.
        int padding = dp(15);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText("还价");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        priceEdit = new EditText(activity);
        priceEdit.setHint("请输入您的出价(元)");
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceEdit.setSingleLine();
        root.addView(priceEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(activity);
        cancelButton.setText("取消");
        submitButton = new Button(activity);
        submitButton.setText("提交");
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        setContentView(root);
        // Spans the full width available to the window; the height follows the content.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background lets a touch outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable lets the price field take keyboard input inside the popup window.
        setOutsideTouchable(true);
        setFocusable(true);
        // Asks the window to resize when the soft keyboard shows, so the input area stays
        // reachable.
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by reference, since both share this listener.
        if (v == cancelButton) {
            dismiss();
        } else if (v == submitButton) {
            String price = priceEdit.getText().toString().trim();
            // isDigitsOnly rejects signs, decimal points and inner spaces. Leading zeros and any
            // length still pass, so "007" is sent as it is.
            if (TextUtils.isEmpty(price) || !TextUtils.isDigitsOnly(price)) {
                Toast.makeText(activity, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                return;
            }
            // Message.obtain takes a message from the shared pool; once sent it belongs to the
            // message queue.
            Message message = Message.obtain();
            message.what = MSG_SUBMIT;
            message.obj = price;
            // The popup is not dismissed here, and the field keeps its text.
            handler.sendMessage(message);
        }
    }
}
