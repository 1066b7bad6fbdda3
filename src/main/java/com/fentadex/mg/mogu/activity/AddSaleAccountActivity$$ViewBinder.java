/*
 * Binds the views of the sale-account screen into the matching fields of the activity and wires
 * one click handler. bind looks up each view by resource id in the source, casts it to the field's
 * type and stores it on the target. It also attaches a click listener to the QQ text view that
 * calls onViewClicked. unbind clears the same fields so the activity no longer holds the view
 * tree. The field list here has to match the @Bind fields declared in the activity.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The generic bound lets this binder write directly into the activity's package-visible fields,
 * including fields declared only on the activity subclass type.
 */
public class AddSaleAccountActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.AddSaleAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single View local is reused for each lookup. The string passed with each lookup is the
    // description ButterKnife uses in its error when the required view is absent from the layout,
    // so binding fails immediately instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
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
    view = finder.findRequiredView(source, R.id.act_add_sale_account_lv, "field 'actAddSaleAccountLv'");
    target.actAddSaleAccountLv = finder.castView(view, R.id.act_add_sale_account_lv, "field 'actAddSaleAccountLv'");
    // This view is both stored in a field and given the click handler, which is why its
    // description names the method as well as the field.
    view = finder.findRequiredView(source, R.id.act_add_sale_account_tv_qq, "field 'actAddSaleAccountTvQq' and method 'onViewClicked'");
    target.actAddSaleAccountTvQq = finder.castView(view, R.id.act_add_sale_account_tv_qq, "field 'actAddSaleAccountTvQq'");
    // DebouncingOnClickListener ignores a second click arriving before the first has been handled,
    // so fast double taps do not open the help screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.act_add_sale_account_rl, "field 'actAddSaleAccountRl'");
    target.actAddSaleAccountRl = finder.castView(view, R.id.act_add_sale_account_rl, "field 'actAddSaleAccountRl'");
    view = finder.findRequiredView(source, R.id.act_add_sale_account_tv_empty, "field 'actAddSaleAccountTvEmpty'");
    target.actAddSaleAccountTvEmpty = finder.castView(view, R.id.act_add_sale_account_tv_empty, "field 'actAddSaleAccountTvEmpty'");
    view = finder.findRequiredView(source, R.id.act_add_sale_account_dialog, "field 'actAddSaleAccountDialog'");
    target.actAddSaleAccountDialog = finder.castView(view, R.id.act_add_sale_account_dialog, "field 'actAddSaleAccountDialog'");
    view = finder.findRequiredView(source, R.id.act_add_sale_account_sidrbar, "field 'actAddSaleAccountSidrbar'");
    target.actAddSaleAccountSidrbar = finder.castView(view, R.id.act_add_sale_account_sidrbar, "field 'actAddSaleAccountSidrbar'");
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'filterEdit'");
    target.filterEdit = finder.castView(view, R.id.filter_edit, "field 'filterEdit'");
  }

  /**
   * Every field set in bind is nulled here. The click listener stays on the view, so a click that
   * still reaches a detached view would call onViewClicked.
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
    target.actAddSaleAccountLv = null;
    target.actAddSaleAccountTvQq = null;
    target.actAddSaleAccountRl = null;
    target.actAddSaleAccountTvEmpty = null;
    target.actAddSaleAccountDialog = null;
    target.actAddSaleAccountSidrbar = null;
    target.filterEdit = null;
  }
}
