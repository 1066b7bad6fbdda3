/*
 * Looks up the pager indicator and the pager by id inside the given source and stores them on the
 * holder; unbind later clears both references.
 */
package com.fentadex.mg.mogu.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class MessagePictureHolder$$ViewBinder<T extends MessagePictureHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from
        // source, and castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.home_viewpager_indicator, "field 'homeViewpagerIndicator'");
        target.homeViewpagerIndicator = finder.castView(view, R.id.home_viewpager_indicator, "field 'homeViewpagerIndicator'");
        view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
        target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    }

    @Override
    public void unbind(T target) {
        target.homeViewpagerIndicator = null;
        target.homeViewpager = null;
    }
}
