/*
 * Connects PlatformMoneyActivity's widget fields to views in its layout and routes clicks from the
 * six amount radio buttons, the amount input and the watch button to the activity's single onClick
 * method. bind resolves each view from source by resource id through the Butter Knife finder,
 * casts it to the field's declared type and assigns it directly to the target. unbind later clears
 * the same nineteen fields. The fields therefore hold views only between a bind call and the
 * matching unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * Generic over T so a subclass of the activity can be bound as well; every bound field must be
 * visible from this package because it is assigned directly rather than through a setter.
 */
public class PlatformMoneyActivity$$ViewBinder<T extends PlatformMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the description string, when the id is absent from the
        // layout, and castView throws the same way when the found view is not the field's type, so
        // a layout mismatch fails at bind time instead of leaving a null field to crash later.
        target.homeIvXz = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'"),
                R.id.home_iv_xz, "field 'homeIvXz'");
        target.homeFlIvXz = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_fl_iv_xz,
                "field 'homeFlIvXz'"), R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
        target.homeIvSs = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'"),
                R.id.home_iv_ss, "field 'homeIvSs'");
        target.homeFlIvSs = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_fl_iv_ss,
                "field 'homeFlIvSs'"), R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
        target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back,
                "field 'back'");
        target.flBack = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"),
                R.id.fl_back, "field 'flBack'");
        target.homeTvSousuo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_tv_sousuo,
                "field 'homeTvSousuo'"), R.id.home_tv_sousuo, "field 'homeTvSousuo'");
        target.homeTvFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_tv_fl,
                "field 'homeTvFl'"), R.id.home_tv_fl, "field 'homeTvFl'");
        target.homeLlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_ll_title,
                "field 'homeLlTitle'"), R.id.home_ll_title, "field 'homeLlTitle'");
        // The remaining title-bar and label views above carry no listeners; only the controls from
        // here on forward clicks.
        target.actPlatformMoneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.act_platform_money_tv,
                "field 'actPlatformMoneyTv'"), R.id.act_platform_money_tv, "field 'actPlatformMoneyTv'");

        // Each clickable view forwards its clicks to the activity's onClick
        View rd10View = (View) finder.findRequiredView(source, R.id.rd_10, "field 'rd10' and method 'onClick'");
        // The view is looked up once and reused for both the cast and the listener, so the field
        // and the listener always refer to the same widget; the description names the field and
        // the method so a missing id is reported against both uses.
        target.rd10 = (RadioButton) finder.castView(rd10View, R.id.rd_10, "field 'rd10'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // handling has been re-enabled on the main thread, so a fast double tap on a preset amount
        // produces one onClick call.
        rd10View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it; since every listener
                // calls the same method, the activity can tell the pressed control only from v.
                target.onClick(v);
            }
        });
        View rd20View = (View) finder.findRequiredView(source, R.id.rd_20, "field 'rd20' and method 'onClick'");
        target.rd20 = (RadioButton) finder.castView(rd20View, R.id.rd_20, "field 'rd20'");
        rd20View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rd30View = (View) finder.findRequiredView(source, R.id.rd_30, "field 'rd30' and method 'onClick'");
        target.rd30 = (RadioButton) finder.castView(rd30View, R.id.rd_30, "field 'rd30'");
        rd30View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rd40View = (View) finder.findRequiredView(source, R.id.rd_40, "field 'rd40' and method 'onClick'");
        target.rd40 = (RadioButton) finder.castView(rd40View, R.id.rd_40, "field 'rd40'");
        rd40View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rd50View = (View) finder.findRequiredView(source, R.id.rd_50, "field 'rd50' and method 'onClick'");
        target.rd50 = (RadioButton) finder.castView(rd50View, R.id.rd_50, "field 'rd50'");
        rd50View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rd60View = (View) finder.findRequiredView(source, R.id.rd_60, "field 'rd60' and method 'onClick'");
        target.rd60 = (RadioButton) finder.castView(rd60View, R.id.rd_60, "field 'rd60'");
        rd60View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The group itself gets no listener, so selection changes reach the activity only through
        // the per-button clicks bound above.
        target.moneyGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.money_group,
                "field 'moneyGroup'"), R.id.money_group, "field 'moneyGroup'");
        View moneyInputView = (View) finder.findRequiredView(source, R.id.act_platform_money_et_money,
                "field 'actPlatformMoneyEtMoney' and method 'onClick'");
        target.actPlatformMoneyEtMoney = (EditText) finder.castView(moneyInputView, R.id.act_platform_money_et_money,
                "field 'actPlatformMoneyEtMoney'");
        // A click on the amount field goes to the same onClick as the preset buttons; focus
        // changes and typed text are not observed by this binder.
        moneyInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View watchView = (View) finder.findRequiredView(source, R.id.act_platform_money_tv_watch,
                "field 'actPlatformMoneyTvWatch' and method 'onClick'");
        target.actPlatformMoneyTvWatch = (Button) finder.castView(watchView, R.id.act_platform_money_tv_watch,
                "field 'actPlatformMoneyTvWatch'");
        watchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The Button is handled like the other clickable views, with the same debounce and
                // the same target method.
                target.onClick(v);
            }
        });
    }

    /**
     * Sets back to null every field that bind assigned, in the same order, so reading any of them
     * afterwards yields null until bind runs again.
     */
    @Override
    public void unbind(T activity) {
        activity.homeIvXz = null;
        activity.homeFlIvXz = null;
        activity.homeIvSs = null;
        activity.homeFlIvSs = null;
        activity.back = null;
        activity.flBack = null;
        activity.homeTvSousuo = null;
        activity.homeTvFl = null;
        activity.homeLlTitle = null;
        activity.actPlatformMoneyTv = null;
        activity.rd10 = null;
        activity.rd20 = null;
        activity.rd30 = null;
        activity.rd40 = null;
        activity.rd50 = null;
        activity.rd60 = null;
        activity.moneyGroup = null;
        activity.actPlatformMoneyEtMoney = null;
        activity.actPlatformMoneyTvWatch = null;
    }
}
