/*
 * A loading dialog whose content is built in code in onCreate: a centred horizontal row holding an
 * indeterminate spinner with a custom drawable, followed by an orange label. The constructor only
 * keeps the context that is later used to create those views.
 */
package com.fentadex.mg.mogu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 自定义正在加载的dialog
 */

public class LoadingDialog extends AlertDialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams linerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(linerparams);
        layout.setGravity(Gravity.CENTER);
        // These padding values and the label's padding are raw pixels, not dp, so spacing changes
        // with screen density.
        layout.setPadding(35, 20, 35, 20);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        ProgressBar bar = new ProgressBar(context);
        //设置样式
        bar.setIndeterminateDrawable(ContextUtils.getResources().getDrawable(R.drawable.pb_back));
        layout.addView(bar);
        TextView text = new TextView(context);
        text.setText("正在加载中...");
        text.setPadding(20, 0, 0, 0);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#ff5400"));
        layout.addView(text);
        // Installs the row as the dialog content, after super.onCreate has run.
        setContentView(layout);
    }
}
