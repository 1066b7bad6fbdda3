/*
 * setNotices builds one TextView per string and tags each with its index. ViewFlipper cycles them
 * with the slide animations set in the constructor. The list is kept so onClick can map a tapped
 * view's tag back to its text before calling the listener. The constructor sets only the interval
 * and the animations; it does not call startFlipping.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical ticker: one single-line TextView per notice, flipping upwards every few seconds.
 * Tapping the shown notice reports its position and text to the listener.
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String content);
    }

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    private OnNoticeClickListener onNoticeClickListener;
    private List<String> notices;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        // The incoming view starts one full height below (1f) and ends in place, and the outgoing
        // view moves up one height (-1f), so the text rolls upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The Y offsets are fractions of the view's own height, and X stays at 0.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    /** Replaces the shown notices with one line per string. */
    public void setNotices(List<String> notices) {
        // The list is stored by reference, so later changes to it change what onClick reports,
        // without rebuilding the views.
        this.notices = notices;
        // The old views are dropped first, so a null list leaves the flipper empty.
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // onClick reads this tag back as an Integer to find the notice's position.
            textView.setTag(i);
            textView.setOnClickListener(this);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.onNoticeClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The position is checked against the current list size, so a list that shrank after
        // setNotices cannot cause an out-of-range get.
        if (onNoticeClickListener != null && notices != null && position < notices.size()) {
            onNoticeClickListener.onNoticeClick(position, notices.get(position));
        }
    }
}
