/*
 * Connects an ItemSellAccountHolder to the six views of its row layout using ButterKnife. bind
 * finds each view by id under source, casts it to the type of the matching field and stores it
 * there. unbind sets those same six fields back to null. The holder's view fields are only usable
 * between a call to bind and the next call to unbind.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fentadex.mg.mogu.R;

public class ItemSellAccountHolder$$ViewBinder<T extends ItemSellAccountHolder> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and castView fails if the view is not of the field's
   * type. The quoted field name is the text those errors carry, so a broken layout can be traced
   * to the field it breaks.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sell_account_time, "field 'itemSellAccountTime'");
    target.itemSellAccountTime = finder.castView(view, R.id.item_sell_account_time, "field 'itemSellAccountTime'");
    view = finder.findRequiredView(source, R.id.item_sell_account_money, "field 'itemSellAccountMoney'");
    target.itemSellAccountMoney = finder.castView(view, R.id.item_sell_account_money, "field 'itemSellAccountMoney'");
    view = finder.findRequiredView(source, R.id.item_sell_account_iv_pic, "field 'itemSellAccountIvPic'");
    target.itemSellAccountIvPic = finder.castView(view, R.id.item_sell_account_iv_pic, "field 'itemSellAccountIvPic'");
    view = finder.findRequiredView(source, R.id.item_sell_account_tv_name, "field 'itemSellAccountTvName'");
    target.itemSellAccountTvName = finder.castView(view, R.id.item_sell_account_tv_name, "field 'itemSellAccountTvName'");
    view = finder.findRequiredView(source, R.id.item_sell_account_tv_server, "field 'itemSellAccountTvServer'");
    target.itemSellAccountTvServer = finder.castView(view, R.id.item_sell_account_tv_server, "field 'itemSellAccountTvServer'");
    view = finder.findRequiredView(source, R.id.item_sell_account_tv_des, "field 'itemSellAccountTvDes'");
    target.itemSellAccountTvDes = finder.castView(view, R.id.item_sell_account_tv_des, "field 'itemSellAccountTvDes'");
  }

  /**
   * Clearing the fields drops the holder's references to the inflated views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.itemSellAccountTime = null;
    target.itemSellAccountMoney = null;
    target.itemSellAccountIvPic = null;
    target.itemSellAccountTvName = null;
    target.itemSellAccountTvServer = null;
    target.itemSellAccountTvDes = null;
  }
}
