/*
 * Connects a MessageListHodler to the four views of a message list row. bind finds each view by id
 * in source, casts it to the field's type and stores it in the holder's field. unbind sets the
 * four fields back to null.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fentadex.mg.mogu.R;

public class MessageListHodler$$ViewBinder<T extends MessageListHodler> implements ViewBinder<T> {
  /**
   * A layout missing any of these ids fails here, with the quoted field name in the error, instead
   * of leaving a null field to fail later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_message_list_tv_title, "field 'itemMessageListTvTitle'");
    target.itemMessageListTvTitle = finder.castView(view, R.id.item_message_list_tv_title, "field 'itemMessageListTvTitle'");
    view = finder.findRequiredView(source, R.id.item_message_list_tv_content, "field 'itemMessageListTvContent'");
    target.itemMessageListTvContent = finder.castView(view, R.id.item_message_list_tv_content, "field 'itemMessageListTvContent'");
    view = finder.findRequiredView(source, R.id.item_message_list_tv_time, "field 'itemMessageListTvTime'");
    target.itemMessageListTvTime = finder.castView(view, R.id.item_message_list_tv_time, "field 'itemMessageListTvTime'");
    view = finder.findRequiredView(source, R.id.item_message_list_iv_show, "field 'itemMessageListIvShow'");
    target.itemMessageListIvShow = finder.castView(view, R.id.item_message_list_iv_show, "field 'itemMessageListIvShow'");
  }

  /**
   * After this the holder holds no view references until bind is called again.
   */
  @Override public void unbind(T target) {
    target.itemMessageListTvTitle = null;
    target.itemMessageListTvContent = null;
    target.itemMessageListTvTime = null;
    target.itemMessageListIvShow = null;
  }
}
