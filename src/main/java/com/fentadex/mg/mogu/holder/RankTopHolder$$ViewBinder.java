/*
 * Binds the three podium slots of a RankTopHolder, each an icon, a name label and a clickable
 * container, to views looked up by id in the source. Taps on any of the three containers go to the
 * holder's single onViewClicked method. bind must run before the fields are read, and unbind nulls
 * all nine fields so the holder no longer references the views.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class RankTopHolder$$ViewBinder<T extends RankTopHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_rank_top_two_iv_icon, "field 'itemRankTopTwoIvIcon'");
        target.itemRankTopTwoIvIcon = finder.castView(view, R.id.item_rank_top_two_iv_icon, "field 'itemRankTopTwoIvIcon'");
        view = finder.findRequiredView(source, R.id.item_rank_top_two_tv_name, "field 'itemRankTopTwoTvName'");
        target.itemRankTopTwoTvName = finder.castView(view, R.id.item_rank_top_two_tv_name, "field 'itemRankTopTwoTvName'");
        // The description names both the field and the click method, so a missing container id
        // reports that both bindings failed; the same view object then receives the listener
        // below.
        view = finder.findRequiredView(source, R.id.item_rank_top_two_ll, "field 'itemRankTopTwoLl' and method 'onViewClicked'");
        target.itemRankTopTwoLl = finder.castView(view, R.id.item_rank_top_two_ll, "field 'itemRankTopTwoLl'");
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a rapid double tap reaches onViewClicked once; the clicked view is passed
        // along so the holder can tell the slots apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Slots are bound in the order two, one, three, and a missing id throws at that point,
        // leaving every later field in this method unset.
        view = finder.findRequiredView(source, R.id.item_rank_top_one_iv_icon, "field 'itemRankTopOneIvIcon'");
        target.itemRankTopOneIvIcon = finder.castView(view, R.id.item_rank_top_one_iv_icon, "field 'itemRankTopOneIvIcon'");
        view = finder.findRequiredView(source, R.id.item_rank_top_one_tv_name, "field 'itemRankTopOneTvName'");
        target.itemRankTopOneTvName = finder.castView(view, R.id.item_rank_top_one_tv_name, "field 'itemRankTopOneTvName'");
        view = finder.findRequiredView(source, R.id.item_rank_top_one_ll, "field 'itemRankTopOneLl' and method 'onViewClicked'");
        target.itemRankTopOneLl = finder.castView(view, R.id.item_rank_top_one_ll, "field 'itemRankTopOneLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.item_rank_top_three_iv_icon, "field 'itemRankTopThreeIvIcon'");
        target.itemRankTopThreeIvIcon = finder.castView(view, R.id.item_rank_top_three_iv_icon, "field 'itemRankTopThreeIvIcon'");
        view = finder.findRequiredView(source, R.id.item_rank_top_three_tv_name, "field 'itemRankTopThreeTvName'");
        target.itemRankTopThreeTvName = finder.castView(view, R.id.item_rank_top_three_tv_name, "field 'itemRankTopThreeTvName'");
        view = finder.findRequiredView(source, R.id.item_rank_top_three_ll, "field 'itemRankTopThreeLl' and method 'onViewClicked'");
        target.itemRankTopThreeLl = finder.castView(view, R.id.item_rank_top_three_ll, "field 'itemRankTopThreeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the container views
        // and still hold a reference to the target.
        target.itemRankTopTwoIvIcon = null;
        target.itemRankTopTwoTvName = null;
        target.itemRankTopTwoLl = null;
        target.itemRankTopOneIvIcon = null;
        target.itemRankTopOneTvName = null;
        target.itemRankTopOneLl = null;
        target.itemRankTopThreeIvIcon = null;
        target.itemRankTopThreeTvName = null;
        target.itemRankTopThreeLl = null;
    }
}
