/*
 * Binds the views of an inflated layout to fields of a PayPasswordActivity and routes two of them
 * to its onViewClicked handler. bind looks each view up by id within source through the
 * ButterKnife finder, casts it to the field's declared type and stores it on the target. unbind
 * clears the same sixteen fields, so bind must run first, and a field added to one method must be
 * added to the other.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.PayPsdInputView;

public class PayPasswordActivity$$ViewBinder<T extends PayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from source stops binding with an exception, so fields assigned before the
   * failure stay set and later ones stay null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView throws when the found view is not of the field's type, for example if the layout
    // changes this view's class.
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_pay_password_tv_des, "field 'actPayPasswordTvDes'");
    target.actPayPasswordTvDes = finder.castView(view, R.id.act_pay_password_tv_des, "field 'actPayPasswordTvDes'");
    view = finder.findRequiredView(source, R.id.act_platform_money_ppi, "field 'actPlatformMoneyPpi'");
    target.actPlatformMoneyPpi = finder.castView(view, R.id.act_platform_money_ppi, "field 'actPlatformMoneyPpi'");
    // The description names both the field and the method because this view also gets a click
    // handler below.
    view = finder.findRequiredView(source, R.id.act_platform_money_btn, "field 'actPlatformMoneyBtn' and method 'onViewClicked'");
    target.actPlatformMoneyBtn = finder.castView(view, R.id.act_platform_money_btn, "field 'actPlatformMoneyBtn'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The handler reads the final target captured from bind and passes the clicked view on
          // unchanged.
          target.onViewClicked(p0);
        }
      }
      );
    // This view shares onViewClicked with the button above, so the handler must tell the two apart
    // by the passed view's id.
    view = finder.findRequiredView(source, R.id.act_get_back_pay_password, "field 'actGetBackPayPassword' and method 'onViewClicked'");
    target.actGetBackPayPassword = finder.castView(view, R.id.act_get_back_pay_password, "field 'actGetBackPayPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      }
      );
  }

  /**
   * unbind only nulls fields and leaves the click listeners on the views.
   */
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
    target.actPayPasswordTvDes = null;
    target.actPlatformMoneyPpi = null;
    target.actPlatformMoneyBtn = null;
    target.actGetBackPayPassword = null;
  }
}
