/*
 * Connects PurchaseAccountFragment's view fields to the views of its layout and sends clicks on
 * five of those views to the fragment's onViewClicked. bind looks up each view by its resource id
 * within source, casts it to the type of the matching field and stores it on target. unbind clears
 * every field that bind filled. bind has to run before the fragment reads any of these fields, and
 * those fields read as null after unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The bound T may be PurchaseAccountFragment or any subclass of it, so the fields and
 * onViewClicked it touches must be visible to this class.
 */
public class PurchaseAccountFragment$$ViewBinder<T extends PurchaseAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if any id is missing from source, binding stops at that point and
   * the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a click listener, so the
    // listener is attached to the same instance that was stored.
    View view;
    // The description string names the field and method for this id and appears only in the error
    // raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_purchase_account_rl_game, "field 'fragmentPurchaseAccountRlGame' and method 'onViewClicked'");
    // The generic castView takes its target type from the field being assigned, so a mismatch
    // between the layout and the field type fails here rather than at first use.
    target.fragmentPurchaseAccountRlGame = finder.castView(view, R.id.fragment_purchase_account_rl_game, "field 'fragmentPurchaseAccountRlGame'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, which stops double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Target is captured as final, and all five clickable views call this single method, which
        // must tell them apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    // This text field is clickable as well as bound, so taps on it go to onViewClicked.
    view = finder.findRequiredView(source, R.id.fragment_purchase_account_et_account, "field 'fragmentPurchaseAccountEtAccount' and method 'onViewClicked'");
    target.fragmentPurchaseAccountEtAccount = finder.castView(view, R.id.fragment_purchase_account_et_account, "field 'fragmentPurchaseAccountEtAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one expression, without going through the
    // shared local.
    target.fragmentPurchaseAccountEtAreaClothing = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_et_area_clothing, "field 'fragmentPurchaseAccountEtAreaClothing'"), R.id.fragment_purchase_account_et_area_clothing, "field 'fragmentPurchaseAccountEtAreaClothing'");
    target.fragmentPurchaseAccountEtMoney = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_et_money, "field 'fragmentPurchaseAccountEtMoney'"), R.id.fragment_purchase_account_et_money, "field 'fragmentPurchaseAccountEtMoney'");
    target.fragmentPurchaseAccountEtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_et_title, "field 'fragmentPurchaseAccountEtTitle'"), R.id.fragment_purchase_account_et_title, "field 'fragmentPurchaseAccountEtTitle'");
    target.fragmentPurchaseAccountEtDes = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_et_des, "field 'fragmentPurchaseAccountEtDes'"), R.id.fragment_purchase_account_et_des, "field 'fragmentPurchaseAccountEtDes'");
    target.fragmentPurchaseAccountGv = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'"), R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'");
    // The submit button follows the same find, cast and listen order as the other clickable views.
    view = finder.findRequiredView(source, R.id.fragment_purchase_account_btn, "field 'fragmentPurchaseAccountBtn' and method 'onViewClicked'");
    target.fragmentPurchaseAccountBtn = finder.castView(view, R.id.fragment_purchase_account_btn, "field 'fragmentPurchaseAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragmentPurchaseAccountTvName = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_tv_name, "field 'fragmentPurchaseAccountTvName'"), R.id.fragment_purchase_account_tv_name, "field 'fragmentPurchaseAccountTvName'");
    target.fragmentPurchaseAccountTvMoney = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_tv_money, "field 'fragmentPurchaseAccountTvMoney'"), R.id.fragment_purchase_account_tv_money, "field 'fragmentPurchaseAccountTvMoney'");
    target.fPurchaseAccountCbAccept = finder.castView(finder.findRequiredView(source, R.id.f_purchase_account_cb_accept, "field 'fPurchaseAccountCbAccept'"), R.id.f_purchase_account_cb_accept, "field 'fPurchaseAccountCbAccept'");
    target.fPurchaseAccountCbRefuse = finder.castView(finder.findRequiredView(source, R.id.f_purchase_account_cb_refuse, "field 'fPurchaseAccountCbRefuse'"), R.id.f_purchase_account_cb_refuse, "field 'fPurchaseAccountCbRefuse'");
    target.fPurchaseAccountRg = finder.castView(finder.findRequiredView(source, R.id.f_purchase_account_rg, "field 'fPurchaseAccountRg'"), R.id.f_purchase_account_rg, "field 'fPurchaseAccountRg'");
    // The state image view also routes its clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.f_purchase_account_iv_state, "field 'fPurchaseAccountIvState' and method 'onViewClicked'");
    target.fPurchaseAccountIvState = finder.castView(view, R.id.f_purchase_account_iv_state, "field 'fPurchaseAccountIvState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fPurchaseAccountEtMinMoney = finder.castView(finder.findRequiredView(source, R.id.f_purchase_account_et_min_money, "field 'fPurchaseAccountEtMinMoney'"), R.id.f_purchase_account_et_min_money, "field 'fPurchaseAccountEtMinMoney'");
    // This is the last clickable view; every lookup after it only fills a field.
    view = finder.findRequiredView(source, R.id.f_purchase_account_qq, "field 'fPurchaseAccountQq' and method 'onViewClicked'");
    target.fPurchaseAccountQq = finder.castView(view, R.id.f_purchase_account_qq, "field 'fPurchaseAccountQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image and progress views come last, so a missing id earlier in the list leaves them
    // null.
    target.fragmentPurchaseAccountIv = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_iv, "field 'fragmentPurchaseAccountIv'"), R.id.fragment_purchase_account_iv, "field 'fragmentPurchaseAccountIv'");
    target.fragmentPurchaseAccountPb = finder.castView(finder.findRequiredView(source, R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'"), R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'");
  }

  /**
   * unbind only nulls the fields; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order they were bound, and any later access to them must
    // first check for null.
    target.fragmentPurchaseAccountRlGame = null;
    target.fragmentPurchaseAccountEtAccount = null;
    target.fragmentPurchaseAccountEtAreaClothing = null;
    target.fragmentPurchaseAccountEtMoney = null;
    target.fragmentPurchaseAccountEtTitle = null;
    target.fragmentPurchaseAccountEtDes = null;
    target.fragmentPurchaseAccountGv = null;
    target.fragmentPurchaseAccountBtn = null;
    target.fragmentPurchaseAccountTvName = null;
    target.fragmentPurchaseAccountTvMoney = null;
    target.fPurchaseAccountCbAccept = null;
    target.fPurchaseAccountCbRefuse = null;
    target.fPurchaseAccountRg = null;
    target.fPurchaseAccountIvState = null;
    target.fPurchaseAccountEtMinMoney = null;
    target.fPurchaseAccountQq = null;
    target.fragmentPurchaseAccountIv = null;
    target.fragmentPurchaseAccountPb = null;
  }
}
