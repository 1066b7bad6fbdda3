/*
 * A list-item view inflated from a layout resource. The constructor looks up its text views, tag
 * holder, item row and progress bar, and the setters write only to those children. setIsShow
 * switches between two states: one shows the progress bar and two notes, the other shows the item
 * row and award text. setmTvNote_tag rebuilds the tag chips.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 自定义带进度的button
 */

public class ProgressView extends LinearLayout {

    private LinearLayout itemLayout;
    private TextView noteSizeView;
    private TextView awordView;
    private TextView note1View;
    private TextView note2View;
    private ProgressBar progressBar;
    private long progress;
    /**
     * Controls only whether setProgress passes the value on to the bar; the field keeps the value
     * either way.
     */
    private boolean progressEnable = true;
    private long max = 100;
    private LinearLayout tagHolder;
    private LinearLayout tagContainer;

    /**
     * The layout is inflated by the two-argument constructor, which this one delegates to. The
     * setters below need the child views it finds.
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = View.inflate(context, R.layout.progress_view, this);

        // note1View is bound to progress_tv2 and note2View to progress_tv1, so setNote1 writes to
        // the second id.
        note1View = (TextView) v.findViewById(R.id.progress_tv2);
        note2View = (TextView) v.findViewById(R.id.progress_tv1);
        noteSizeView = (TextView) v.findViewById(R.id.item_game_gsize);
        awordView = (TextView) v.findViewById(R.id.item_game_aword);

        tagHolder = (LinearLayout) v.findViewById(R.id.item_game_tag);
        itemLayout = (LinearLayout) v.findViewById(R.id.item_game_ll);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_pb);
    }

    public void setVisible(boolean isVisible){
        if (isVisible){
            noteSizeView.setVisibility(VISIBLE);
            awordView.setVisibility(VISIBLE);
        }else{
            noteSizeView.setVisibility(GONE);
            awordView.setVisibility(GONE);
        }
    }

    public void setmTvNote_Size(String size) {
        noteSizeView.setText(size);
    }

    public void setmTvNote_aword(String aword) {
        awordView.setText(aword);
    }

    /**
     * An empty array, or one holding a single space, only clears the holder's background; tags
     * from an earlier call stay, because only addTags removes them.
     */
    public void setmTvNote_tag(String[] tags) {
        tagHolder.setFocusable(false);
        if (tags.length != 0) {
            if(tags.length != 1 || !tags[0].equals(" ")){
                addTags(tags);
            }else{
                tagHolder.setBackground(null);
            }
        } else {
            tagHolder.setBackground(null);
        }
    }

    public void setProgressEnable(boolean progressEnable) {
        this.progressEnable = progressEnable;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setNote1(String s) {
        note1View.setText(s);
    }

    public void setNote2(String s) {
        note2View.setText(s);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        if (progressEnable) {
            // The long is cast to int, so values outside the int range wrap.
            progressBar.setProgress((int) this.progress);
        }
        invalidate();
    }

    public void setIsShow(boolean isShow) {

        // True shows the progress state and hides the item row and award text; false does the
        // reverse. noteSizeView is untouched here; setVisible handles it.
        if (isShow){
            itemLayout.setVisibility(GONE);
            awordView.setVisibility(GONE);
            note1View.setVisibility(VISIBLE);
            note2View.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);

        }else {
            itemLayout.setVisibility(VISIBLE);
            awordView.setVisibility(VISIBLE);
            note1View.setVisibility(GONE);
            note2View.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }


    }


    private void addTags(String[] tags) {
        // Each call drops the previous container, so repeated calls replace the tags rather than
        // append to them.
        tagHolder.removeAllViews();
        tagContainer = new LinearLayout(ContextUtils.getContext());
        for (int i = 0; i < tags.length; i++) {
            TextView v = new TextView(ContextUtils.getContext());
            String tag = tags[i];
            v.setTextSize(9);
            v.setText(tag);
            v.setGravity(Gravity.CENTER);
            v.setPadding(4, 1, 4, 1);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // A 4 dp gap comes before every tag except the first.
            if (i != 0) {
                layoutParams.leftMargin = ContextUtils.dpToPx(4);
            }

            // Only non-empty tags at positions 0 to 2 get a coloured background and text colour,
            // picked by position. An empty tag, or one at index 3 or later, keeps default styling
            // but still takes its slot.
            if (!tags[i].equals("")){
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.item_tag_back);
                    v.setTextColor(Color.parseColor("#a047eb"));
                } else if (i == 1) {
                    v.setBackgroundResource(R.drawable.item_tag_back1);
                    v.setTextColor(Color.parseColor("#fc3794"));
                } else if (i == 2) {
                    v.setBackgroundResource(R.drawable.item_tag_back2);
                    v.setTextColor(Color.parseColor("#e17710"));
                }
            }

            tagContainer.addView(v,layoutParams);

        }
        tagHolder.addView(tagContainer);
    }
}
