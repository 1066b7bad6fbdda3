/*
 * Connects a RegisterAccountActivity instance to the views of its layout through ButterKnife. bind
 * looks up each id in source through the finder, casts the view into the matching target field,
 * and for three of the ids also attaches a click listener that forwards to target.onClick. unbind
 * clears the same fields to null, so it belongs after bind, and the two field lists must stay in
 * step. findRequiredView fails when an id is absent, so every id listed here must exist in the
 * view tree passed as source.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class RegisterAccountActivity$$ViewBinder<T extends RegisterAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener acts on whatever view was
    // found just before it, so a lookup and its listener must stay adjacent when lines are
    // reordered.
    View view;
    // The quoted description goes into the error raised when the id is missing or the cast fails.
    // It names the field homeIvMe, while the id is back.
    view = finder.findRequiredView(source, R.id.back, "field 'homeIvMe'");
    target.homeIvMe = finder.castView(view, R.id.back, "field 'homeIvMe'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_register_account_user, "field 'actRegisterAccountUser'");
    target.actRegisterAccountUser = finder.castView(view, R.id.act_register_account_user, "field 'actRegisterAccountUser'");
    view = finder.findRequiredView(source, R.id.act_register_account_pb, "field 'actRegisterAccountpb'");
    target.actRegisterAccountpb = finder.castView(view, R.id.act_register_account_pb, "field 'actRegisterAccountpb'");
    view = finder.findRequiredView(source, R.id.act_register_account_pwd, "field 'actRegisterAccountPwd'");
    target.actRegisterAccountPwd = finder.castView(view, R.id.act_register_account_pwd, "field 'actRegisterAccountPwd'");
    view = finder.findRequiredView(source, R.id.act_register_account_confirm_pwd, "field 'actRegisterAccountConfirmPwd'");
    target.actRegisterAccountConfirmPwd = finder.castView(view, R.id.act_register_account_confirm_pwd, "field 'actRegisterAccountConfirmPwd'");
    // The description names both the field and the method, so an error for this id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.act_register_account_btn, "field 'actRegisterAccountBtn' and method 'onClick'");
    target.actRegisterAccountBtn = finder.castView(view, R.id.act_register_account_btn, "field 'actRegisterAccountBtn'");
    // DebouncingOnClickListener suppresses a rapid repeat click before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three clickable views share target.onClick and pass the clicked view as p0, so the
          // activity tells them apart by that argument.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_register_phone_register, "field 'actRegisterPhoneRegister' and method 'onClick'");
    target.actRegisterPhoneRegister = finder.castView(view, R.id.act_register_phone_register, "field 'actRegisterPhoneRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_register_ll_1, "field 'actRegisterLl1'");
    target.actRegisterLl1 = finder.castView(view, R.id.act_register_ll_1, "field 'actRegisterLl1'");
    view = finder.findRequiredView(source, R.id.act_register_xieyi, "field 'actRegisterXieyi' and method 'onClick'");
    target.actRegisterXieyi = finder.castView(view, R.id.act_register_xieyi, "field 'actRegisterXieyi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.act_register_account_clear2, "field 'actRegisterAccountClear2'");
    target.actRegisterAccountClear2 = finder.castView(view, R.id.act_register_account_clear2, "field 'actRegisterAccountClear2'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The listeners set in bind stay on their views, and the
    // activity must not read these fields after unbind.
    target.homeIvMe = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actRegisterAccountUser = null;
    target.actRegisterAccountpb = null;
    target.actRegisterAccountPwd = null;
    target.actRegisterAccountConfirmPwd = null;
    target.actRegisterAccountBtn = null;
    target.actRegisterPhoneRegister = null;
    target.actRegisterLl1 = null;
    target.actRegisterXieyi = null;
    target.flBack = null;
    target.actRegisterAccountClear2 = null;
  }
}
