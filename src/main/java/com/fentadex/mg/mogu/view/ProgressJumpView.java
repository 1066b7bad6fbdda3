/*
 * A skip control that inflates a layout into itself and draws a circular progress ring over the
 * child ll_ad. dispatchDraw lets the children draw first, then strokes a white 5 px arc inside
 * that child's bounds, so the ring sits on top. setProgress invalidates so the ring is redrawn;
 * setNote only sets the time text.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 自定义带圆形进度的跳过控件
 */

public class ProgressJumpView extends LinearLayout {

    /**
     * Default scale of 300 units; the ring closes fully when progress reaches max.
     */
    private long max = 300;
    private long progress;
    private LinearLayout adLayout;
    private TextView timeView;
    private Paint paint;  // 绘制画笔
    private RectF rect;

    public ProgressJumpView(Context context) {
        this(context, null);
    }

    public ProgressJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = View.inflate(ContextUtils.getContext(), R.layout.inflate_jump_view, this);
        adLayout = (LinearLayout) v.findViewById(R.id.ll_ad);
        timeView = (TextView) v.findViewById(R.id.tv_time);
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {

        this.progress = progress;
        invalidate();
    }


    public void setNote(String s) {
        timeView.setText(s);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 圆的外形参数
        int left = adLayout.getLeft();
        int top = adLayout.getTop();
        int right = adLayout.getRight();
        int bottom = adLayout.getBottom();
        // The bounds are taken once, at the first draw, so later layout changes of the child do
        // not move the ring.
        if (rect == null){
            rect = new RectF(left,top,right,bottom);
        }
        // Sweep in degrees, e.g. progress 75 of max 300 gives 90: a quarter ring starting at the
        // top (-90) and running clockwise.
        float jiao = (float) progress *360/max;  // 圆弧所对应拱形的中心角的度数
        if(paint == null){
            paint = new Paint();
            paint.setColor(Color.rgb(255, 255, 255));// 画笔颜色
            paint.setStyle(Paint.Style.STROKE);// 画笔风格设置为空心
            paint.setStrokeWidth(5);
            //打开抗锯齿
            paint.setAntiAlias(true);
        }
        /**
         * 绘制圆弧 左上角坐标 ， 右下角坐标 起始角度 弧度角度  是否填充 画笔
         */
        canvas.drawArc(rect , -90 , jiao , false,paint);
    }
}
