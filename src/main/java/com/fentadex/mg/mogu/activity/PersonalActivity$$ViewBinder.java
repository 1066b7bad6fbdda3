/*
 * Connects PersonalActivity's view fields to its inflated layout through Butter Knife. bind looks
 * up each view by resource id in source, casts it to the type of the receiving field and stores it
 * on target. Three row views also get click listeners that forward to target.onViewClicked. unbind
 * clears every field that bind set, so the fields hold views only between the two calls, and bind
 * must run before the activity reads them.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * T is bounded to PersonalActivity so that each field assignment below compiles directly against
 * that activity's fields.
 */
public class PersonalActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.PersonalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted text is used only in the error message when the id is absent or the found
        // view does not fit the field's type; castView takes the expected class from the field
        // being assigned.
        target.homeIvXz = finder.castView((View) finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'"), R.id.home_iv_xz, "field 'homeIvXz'");


        target.homeFlIvXz = finder.castView((View) finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'"), R.id.home_fl_iv_xz, "field 'homeFlIvXz'");


        target.homeIvSs = finder.castView((View) finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'"), R.id.home_iv_ss, "field 'homeIvSs'");


        target.homeFlIvSs = finder.castView((View) finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'"), R.id.home_fl_iv_ss, "field 'homeFlIvSs'");


        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");


        target.homeDownSize = finder.castView((View) finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'"), R.id.home_down_size, "field 'homeDownSize'");


        target.flBack = finder.castView((View) finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");


        target.homeTvSousuo = finder.castView((View) finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'"), R.id.home_tv_sousuo, "field 'homeTvSousuo'");


        target.itemHomeTvGame = finder.castView((View) finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'"), R.id.item_home_tv_game, "field 'itemHomeTvGame'");


        target.itemHomeLl = finder.castView((View) finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'"), R.id.item_home_ll, "field 'itemHomeLl'");


        target.homeTvFl = finder.castView((View) finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'"), R.id.home_tv_fl, "field 'homeTvFl'");


        target.homeLlTitle = finder.castView((View) finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'"), R.id.home_ll_title, "field 'homeLlTitle'");


        target.actPersonalTvName = finder.castView((View) finder.findRequiredView(source, R.id.act_personal_tv_name, "field 'actPersonalTvName'"), R.id.act_personal_tv_name, "field 'actPersonalTvName'");


        target.actPersonalTvIcon = finder.castView((View) finder.findRequiredView(source, R.id.act_personal_tv_icon, "field 'actPersonalTvIcon'"), R.id.act_personal_tv_icon, "field 'actPersonalTvIcon'");


        target.actPersonalIvIcon = finder.castView((View) finder.findRequiredView(source, R.id.act_personal_iv_icon, "field 'actPersonalIvIcon'"), R.id.act_personal_iv_icon, "field 'actPersonalIvIcon'");

        // One local is reused for the three clickable rows because each row needs the same found
        // view for both the field assignment and the listener.
        View view;
        // The description names both the field and the method, since this view also feeds the
        // click binding.
        view = (View) finder.findRequiredView(source, R.id.act_personal_rl_icon, "field 'actPersonalRlIcon' and method 'onViewClicked'");
        target.actPersonalRlIcon = finder.castView(view, R.id.act_personal_rl_icon, "field 'actPersonalRlIcon'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows share onViewClicked, so that method has to tell them apart by
                // p0's id.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the icon row: find the view, store it, then attach the forwarding
        // listener.
        view = (View) finder.findRequiredView(source, R.id.act_personal_rl_alert_card, "field 'actPersonalRlAlertCard' and method 'onViewClicked'");
        target.actPersonalRlAlertCard = finder.castView(view, R.id.act_personal_rl_alert_card, "field 'actPersonalRlAlertCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.act_personal_rl_logout, "field 'actPersonalRlLogout' and method 'onViewClicked'");
        target.actPersonalRlLogout = finder.castView(view, R.id.act_personal_rl_logout, "field 'actPersonalRlLogout'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Order in bind matters only when a lookup fails, because the fields before the failing
        // one are already set.
        target.actPersonalTvCard = finder.castView((View) finder.findRequiredView(source, R.id.act_personal_tv_card, "field 'actPersonalTvCard'"), R.id.act_personal_tv_card, "field 'actPersonalTvCard'");


    }

    @Override
    public void unbind(T target) {

        target.homeIvXz = null;

        target.homeFlIvXz = null;

        target.homeIvSs = null;

        target.homeFlIvSs = null;

        target.back = null;

        target.homeDownSize = null;

        target.flBack = null;

        target.homeTvSousuo = null;

        target.itemHomeTvGame = null;

        target.itemHomeLl = null;

        target.homeTvFl = null;

        target.homeLlTitle = null;

        target.actPersonalTvName = null;

        target.actPersonalTvIcon = null;

        target.actPersonalIvIcon = null;

        // The clickable rows are cleared like the other fields, and their views themselves are
        // left unchanged.
        target.actPersonalRlIcon = null;

        target.actPersonalRlAlertCard = null;

        target.actPersonalRlLogout = null;

        target.actPersonalTvCard = null;

    }
}
