/*
 * Connects an ItemHaveCollectHodler to the views of its item layout: bind looks up each view by
 * resource id, casts it into the matching holder field, and sends clicks on the delete view to the
 * holder's onViewClicked. unbind clears those same seven fields, so bind must run before the
 * holder reads any of them.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class ItemHaveCollectHodler$$ViewBinder<T extends ItemHaveCollectHodler> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail with
   * the quoted field description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.itemHaveSellAccountTime = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_account_time, "field 'itemHaveSellAccountTime'"), R.id.item_have_sell_account_time, "field 'itemHaveSellAccountTime'");
    View view;
    // The delete view is kept in a local because it feeds both the field and the click listener,
    // and its description names both uses.
    view = finder.findRequiredView(source, R.id.item_have_sell_delete, "field 'itemHaveSellDelete' and method 'onViewClicked'");
    target.itemHaveSellDelete = finder.castView(view, R.id.item_have_sell_delete, "field 'itemHaveSellDelete'");
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
      target.itemHaveSellIvPic = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_iv_pic, "field 'itemHaveSellIvPic'"), R.id.item_have_sell_iv_pic, "field 'itemHaveSellIvPic'");
      target.itemHaveSellTvName = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_tv_name, "field 'itemHaveSellTvName'"), R.id.item_have_sell_tv_name, "field 'itemHaveSellTvName'");
      target.itemHaveSellTvServer = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_tv_server, "field 'itemHaveSellTvServer'"), R.id.item_have_sell_tv_server, "field 'itemHaveSellTvServer'");
      target.itemHaveSellTvDes = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_tv_des, "field 'itemHaveSellTvDes'"), R.id.item_have_sell_tv_des, "field 'itemHaveSellTvDes'");
      target.itemHaveSellMoney = finder.castView(finder.findRequiredView(source, R.id.item_have_sell_money, "field 'itemHaveSellMoney'"), R.id.item_have_sell_money, "field 'itemHaveSellMoney'");

  }

  /**
   * Only the fields are cleared, and the click listener stays attached to the delete view itself.
   */
  @Override public void unbind(T target) {
       target.itemHaveSellAccountTime = null;
       target.itemHaveSellDelete = null;
       target.itemHaveSellIvPic = null;
       target.itemHaveSellTvName = null;
       target.itemHaveSellTvServer = null;
       target.itemHaveSellTvDes = null;
       target.itemHaveSellMoney = null;
  }
}
