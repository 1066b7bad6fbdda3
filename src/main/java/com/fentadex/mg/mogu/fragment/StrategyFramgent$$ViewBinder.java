/*
 * Connects StrategyFramgent's ListView and TextView to the views with ids fragment_gl_lv and
 * fragment_gl_tv when ButterKnife.bind(this, view) runs in initSuccessView, and clears both fields
 * again when ButterKnife.unbind runs in onDestroyView.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class StrategyFramgent$$ViewBinder<T extends StrategyFramgent> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the id, and
        // castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.fragment_gl_lv, "field 'fragmentZxLv'");
        target.fragmentZxLv = finder.castView(view, R.id.fragment_gl_lv, "field 'fragmentZxLv'");
        view = finder.findRequiredView(source, R.id.fragment_gl_tv, "field 'fragmentZxtv'");
        target.fragmentZxtv = finder.castView(view, R.id.fragment_gl_tv, "field 'fragmentZxtv'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields stops the fragment holding views after its view is destroyed.
        target.fragmentZxLv = null;
        target.fragmentZxtv = null;
    }
}
