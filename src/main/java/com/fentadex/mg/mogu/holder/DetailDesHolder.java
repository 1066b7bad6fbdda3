/*
 * Shows a project's description text in a box that is cut to two lines and expands or shrinks on
 * each tap of the item. bind stores the first list entry, sets its text and waits for the first
 * layout pass. At that pass, toggleExpand runs once without animation to capture the full height
 * and shrink the box. Later taps call toggleExpand with animation, which animates the height,
 * rotates the arrow, swaps the label text and then scrolls the nearest ScrollView ancestor to its
 * bottom. measuredHeight and collapsed carry the state between these calls.
 */
package com.fentadex.mg.mogu.holder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.uitls.AppContext;

import java.util.List;

/**
 * 项目详情-》简介
 */

public class DetailDesHolder extends BaseHolder implements View.OnClickListener {
    @Bind(R.id.app_detail_des_tv_des)
    TextView mAppDetailDesTvDes;
    @Bind(R.id.app_detail_des_iv_arrow)
    ImageView mAppDetailDesIvArrow;
    @Bind(R.id.app_detail_des_ts)
    TextView appDetailDesTs;
    @Bind(R.id.app_detail_des_view)
    LinearLayout appDetailDesView;

    /**
     * Despite its name, true means the next toggle shrinks the text. It starts true so the first
     * layout pass shrinks the box, and it is flipped after every toggle.
     */
    private boolean collapsed = true;
    /**
     * The full height of the text view, taken at the first toggle. A value of 0 means it is not
     * yet measured, so a view that measured 0 is measured again on the next toggle.
     */
    private int measuredHeight;
    /**
     * Set only by the first bind, so later binds with a new list keep showing this entry.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;


    @Override
    public void bindData(Object data) {
        bind((List<DetailBean.GetGameInfoResultBean>) data);
    }


    @Override
    public View createView() {
        View view = View.inflate(AppContext.getContext(), R.layout.item_detail_des, null);
        view.setOnClickListener(this);
        return view;
    }

    public void bind(List<DetailBean.GetGameInfoResultBean> data) {
        this.data = data;
        if (gameInfo == null) {
            // An empty list throws here on the first bind.
            gameInfo = data.get(0);
        }
        mAppDetailDesTvDes.setText(gameInfo._gtext);
        // The listener waits for a layout pass so that getMeasuredHeight in toggleExpand returns
        // the height of the full text, and it removes itself so the collapse runs only once for
        // this bind.
        mAppDetailDesTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toggleExpand(false);
                mAppDetailDesTvDes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        toggleExpand(true);
    }

    /**
     * Example: if the full text measures 300 and two lines measure 80, a toggle with collapsed
     * true animates from 300 to 80 and shows the expand label, and the next toggle animates from
     * 80 to 300 and shows the collapse label.
     */
    private void toggleExpand(boolean animation) {
        if (measuredHeight == 0)
            measuredHeight = mAppDetailDesTvDes.getMeasuredHeight();
        if (collapsed) {
            int startHeight = measuredHeight; //开始高度是默认高度
            String content = gameInfo._aword;
            // The two-line height comes from a separate measuring view, so it follows that view's
            // text size rather than the size of the text view on screen.
            int endHeight = measureTextHeight(2, content); // 获取内容只够2行的高度
            if (animation) {//做动画
                animateHeight(startHeight, endHeight);
            } else {
                mAppDetailDesTvDes.setHeight(endHeight);
            }
            appDetailDesTs.setText("展开更多");
        } else {
            appDetailDesTs.setText("收起内容");
            String content = gameInfo._aword;
            int startHeight = measureTextHeight(2, content); // 获取内容只够2行的高度
            int endHeight = measuredHeight; //结束高度是默认高度
            if (animation) {//做动画
                animateHeight(startHeight, endHeight);
            } else {
                mAppDetailDesTvDes.setHeight(endHeight);
            }
        }
        collapsed = !collapsed;
    }

    private void animateHeight(int startHeight, int endHeight) {
        // Animates through the text view's setHeight, which ObjectAnimator finds by the property
        // name height.
        ObjectAnimator animator = ObjectAnimator.ofInt(mAppDetailDesTvDes, "height", startHeight, endHeight);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The search starts at the text view's grandparent and walks up until it finds a
                // ScrollView or reaches the top, then scrolls that ScrollView to its bottom.
                ViewParent parent = mAppDetailDesTvDes.getParent();
                do {
                    parent = parent.getParent();
                    if (parent == null)
                        return;
                    if (parent instanceof ScrollView) {
                        ScrollView scrollView = (ScrollView) parent;
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        return;
                    }
                } while (true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // collapsed has not been flipped yet, so true here means the box is shrinking and the
        // arrow turns from 180 back to 0 degrees.
        if (collapsed) {
            ObjectAnimator.ofFloat(mAppDetailDesIvArrow, "rotation", 180, 0).start();
        } else {
            ObjectAnimator.ofFloat(mAppDetailDesIvArrow, "rotation", 0, 180).start();
        }
    }

    /**
     * 测量指定行数的文本高度
     */
    private int measureTextHeight(int line, String content) {
        // A throwaway TextView with the given text and a fixed line count. measure(0, 0) passes
        // UNSPECIFIED for both sides, so the result is the natural height of exactly that many
        // lines.
        TextView view = new TextView(AppContext.getContext());
        view.setText(content);
        view.setTextSize(AppContext.scaleSize(30));
        view.setLines(line);
        view.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();
        return measuredHeight;
    }
}
