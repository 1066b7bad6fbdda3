/*
 * Connects the views in RegisterPhoneActivity's layout to its fields, and sends clicks on five of
 * them to the activity's single onClick method. bind searches the given source for each id and
 * casts the found view to the field's declared type. For clickable views it also attaches a
 * debouncing listener. unbind clears the same fields, so it pairs with an earlier bind, and the
 * fields stay null until bind runs again.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class RegisterPhoneActivity$$ViewBinder<T extends RegisterPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id makes findRequiredView throw with the quoted
   * description, and castView throws if the view's class doesn't match the field type. So the
   * layout and the field types must agree, or binding fails at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached before the next lookup
    // overwrites it.
    View view;
    // The id back fills the field homeIvMe, and the description names that field, so an error here
    // mentions homeIvMe rather than back.
    view = finder.findRequiredView(source, R.id.back, "field 'homeIvMe'");
    target.homeIvMe = finder.castView(view, R.id.back, "field 'homeIvMe'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_register_phone, "field 'actRegisterPhone'");
    target.actRegisterPhone = finder.castView(view, R.id.act_register_phone, "field 'actRegisterPhone'");
    view = finder.findRequiredView(source, R.id.act_register_code, "field 'actRegisterCode'");
    target.actRegisterCode = finder.castView(view, R.id.act_register_code, "field 'actRegisterCode'");
    // The description names both the field and the method, because this one lookup serves the
    // field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.act_register_code_btn, "field 'actRegisterCodeBtn' and method 'onClick'");
    target.actRegisterCodeBtn = finder.castView(view, R.id.act_register_code_btn, "field 'actRegisterCodeBtn'");
    // DebouncingOnClickListener drops further debounced clicks until the main thread re-enables
    // them after the current one, so a rapid double tap on the send-code button fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners call the same onClick, so the activity must tell the buttons apart by
        // view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_btn, "field 'actRegisterBtn' and method 'onClick'");
    target.actRegisterBtn = finder.castView(view, R.id.act_register_btn, "field 'actRegisterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_zhu_ce, "field 'actRegisterZhuCe' and method 'onClick'");
    target.actRegisterZhuCe = finder.castView(view, R.id.act_register_zhu_ce, "field 'actRegisterZhuCe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_ll_1, "field 'actRegisterLl1'");
    target.actRegisterLl1 = finder.castView(view, R.id.act_register_ll_1, "field 'actRegisterLl1'");
    view = finder.findRequiredView(source, R.id.act_register2_phone_pwd, "field 'actRegister2PhonePwd'");
    target.actRegister2PhonePwd = finder.castView(view, R.id.act_register2_phone_pwd, "field 'actRegister2PhonePwd'");
    view = finder.findRequiredView(source, R.id.act_register2_confirm_pwd, "field 'actRegister2ConfirmPwd'");
    target.actRegister2ConfirmPwd = finder.castView(view, R.id.act_register2_confirm_pwd, "field 'actRegister2ConfirmPwd'");
    // The field name actRegisterpb stands as written; the description string must match it.
    view = finder.findRequiredView(source, R.id.act_register_pb, "field 'actRegisterpb'");
    target.actRegisterpb = finder.castView(view, R.id.act_register_pb, "field 'actRegisterpb'");
    view = finder.findRequiredView(source, R.id.act_register2_btn, "field 'actRegister2Btn' and method 'onClick'");
    target.actRegister2Btn = finder.castView(view, R.id.act_register2_btn, "field 'actRegister2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_ll_2, "field 'actRegisterLl2'");
    target.actRegisterLl2 = finder.castView(view, R.id.act_register_ll_2, "field 'actRegisterLl2'");
    // The id act_register_xy fills the field actRegisterXieyi, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.act_register_xy, "field 'actRegisterXieyi' and method 'onClick'");
    target.actRegisterXieyi = finder.castView(view, R.id.act_register_xy, "field 'actRegisterXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // flBack is bound as a field only and gets no click listener in this binder.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
  }

  /**
   * Only field references are cleared; the listeners attached in bind remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.homeIvMe = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actRegisterPhone = null;
    target.actRegisterCode = null;
    target.actRegisterCodeBtn = null;
    target.actRegisterBtn = null;
    target.actRegisterZhuCe = null;
    target.actRegisterLl1 = null;
    target.actRegister2PhonePwd = null;
    target.actRegister2ConfirmPwd = null;
    target.actRegisterpb = null;
    target.actRegister2Btn = null;
    target.actRegisterLl2 = null;
    target.actRegisterXieyi = null;
    // The seventeen nulls match bind's seventeen assignments one for one, so any binding added
    // above needs a matching line here.
    target.flBack = null;
  }
}
