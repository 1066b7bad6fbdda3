/*
 * A drop-down sort picker. The constructor inflates three option rows and an outer area,
 * highlights the option whose label equals the given text, and sets size, background, focus and
 * animation. Tapping an option sends a new Message to the caller's handler with the label in obj
 * and a code in what (112, 113 or 114), then dismisses the popup. Tapping the outer area only
 * dismisses it.
 */
package com.fentadex.mg.mogu.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 自定义的折扣排序筛选器
 */

public class SortPopupWindow extends PopupWindow implements View.OnClickListener {


    private final TextView comprehensiveView;
    private final TextView priceAscView;
    private final TextView priceDescView;
    /**
     * Has to be non-null, because each option click calls sendMessage on it.
     */
    private Handler handler;

    public SortPopupWindow(Handler handler, String text, int mWidth) {

        this.handler = handler;
        //1.加载窗口布局
        //2.设置内容
        //3.设置窗口属性 宽 高 背景 外部可否触摸 焦点是否获取，动画
        View contentView  = LayoutInflater.from(ContextUtils.getContext()) .inflate(R.layout.popwindow_home_selectot,new LinearLayout(ContextUtils.getContext()),false);


        setContentView(contentView);


        comprehensiveView = (TextView) contentView.findViewById(R.id.home_btnNewsIssue);
        priceAscView = (TextView) contentView.findViewById(R.id.home_btnPriceLowest);
        priceDescView = (TextView) contentView.findViewById(R.id.home_btnPriceTall);

        ImageView  comprehensiveImg = (ImageView) contentView.findViewById(R.id.home_iv_NewsIssue);
        ImageView  priceAscImg = (ImageView) contentView.findViewById(R.id.home_iv_PriceLowest);
        ImageView  priceDescImg = (ImageView) contentView.findViewById(R.id.home_iv_PriceTall);

        FrameLayout otherView = (FrameLayout) contentView.findViewById(R.id.fl_home_other);


        comprehensiveView.setOnClickListener(this);
        priceAscView.setOnClickListener(this);
        priceDescView.setOnClickListener(this);
        otherView.setOnClickListener(this);



        // All markers are hidden and all labels set to black first, so that exactly one option
        // ends up highlighted below.
        comprehensiveImg.setVisibility(View.GONE);
        priceAscImg.setVisibility(View.GONE);
        priceDescImg.setVisibility(View.GONE);

        comprehensiveView.setTextColor(Color.parseColor("#000000"));
        priceAscView.setTextColor(Color.parseColor("#000000"));
        priceDescView.setTextColor(Color.parseColor("#000000"));

        if ("综合查询".equals(text)){
            comprehensiveImg.setVisibility(View.VISIBLE);

            comprehensiveView.setTextColor(Color.parseColor("#FF5400"));
        }else if ("折扣由低到高".equals(text)){
            priceAscImg.setVisibility(View.VISIBLE);
            priceAscView.setTextColor(Color.parseColor("#FF5400"));
        }else{
            // Any text other than the first two labels, including null, highlights the descending
            // option.
            priceDescImg.setVisibility(View.VISIBLE);
            priceDescView.setTextColor(Color.parseColor("#FF5400"));
        }

        //设置宽
        setWidth(mWidth);
        //设置高
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //窗口背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 外部可以触摸
        setOutsideTouchable(true);

        //获取焦点
        setFocusable(true);
        //动画
        setAnimationStyle(R.style.AnimDown);
    }

    //在安卓7中需要计算可见区域的高度
    @Override
    public void showAsDropDown(View anchor) {

        // Only on API 24, the height is replaced by the screen height minus the anchor's visible
        // bottom, e.g. 1920 - 300 = 1620 px; other versions keep MATCH_PARENT.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            Rect rect = new Rect();
            //获取anchor（主按钮控件）在窗体的可视区域
            anchor.getGlobalVisibleRect(rect);
            //获取最大高度
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels-rect.bottom);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {

        Message message = new Message();
        switch (view.getId()){
            case R.id.home_btnNewsIssue:
                message.obj = "综合查询";
                message.what = 112;
                handler.sendMessage(message);
                this.dismiss();
                break;
            case R.id.home_btnPriceLowest:
                message.obj = "折扣由低到高";
                message.what = 113;
                handler.sendMessage(message);
                this.dismiss();
                break;
            case R.id.home_btnPriceTall:
                // The constructor never compares this label, but when it is passed back the else
                // branch still highlights the descending option.
                message.obj = "折扣由高到低";
                message.what = 114;
                handler.sendMessage(message);
                this.dismiss();
                break;
            // Taps on the outer frame end up here and close the popup without notifying the
            // handler.
            default:
                this.dismiss();
                break;
        }
    }
}
