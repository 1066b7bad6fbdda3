/*
 * Binds three required views into a DetailNoticeHolder and routes clicks on two of them, the
 * "more" and "title" views, to the holder's single onClick. That method receives the clicked view,
 * so it has to tell the two views apart itself. unbind clears the fields but does not remove the
 * listeners from the views.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class DetailNoticeHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.DetailNoticeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_view_notice_zx, "field 'itemViewNoticeZx'");
        target.itemViewNoticeZx = finder.castView(view, R.id.item_view_notice_zx, "field 'itemViewNoticeZx'");
        // The description names both the field and onClick, so a missing view reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.item_view_notice_zx_more, "field 'itemViewNoticeZxMore' and method 'onClick'");
        target.itemViewNoticeZxMore = finder.castView(view, R.id.item_view_notice_zx_more, "field 'itemViewNoticeZxMore'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so a fast double tap calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.item_view_notice_zx_title, "field 'itemViewNoticeZxTitle' and method 'onClick'");
        target.itemViewNoticeZxTitle = finder.castView(view, R.id.item_view_notice_zx_title, "field 'itemViewNoticeZxTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.itemViewNoticeZx = null;
        target.itemViewNoticeZxMore = null;
        target.itemViewNoticeZxTitle = null;
    }
}
