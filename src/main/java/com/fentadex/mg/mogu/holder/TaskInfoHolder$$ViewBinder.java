/*
 * Fills the three view fields of a TaskInfoHolder from a source by resource id, casting each view
 * to its field's type, and clears them again on unbind.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class TaskInfoHolder$$ViewBinder<T extends TaskInfoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails at bind time; the quoted field name labels that
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.appTaskInfoIvIcon = finder.castView((View) finder.findRequiredView(source, R.id.app_task_info_iv_icon, "field 'appTaskInfoIvIcon'"), R.id.app_task_info_iv_icon, "field 'appTaskInfoIvIcon'");
    target.appTaskInfoTvName = finder.castView((View) finder.findRequiredView(source, R.id.app_task_info_tv_name, "field 'appTaskInfoTvName'"), R.id.app_task_info_tv_name, "field 'appTaskInfoTvName'");
    target.appDetailInfoPv = finder.castView((View) finder.findRequiredView(source, R.id.app_detail_info_pv, "field 'appDetailInfoPv'"), R.id.app_detail_info_pv, "field 'appDetailInfoPv'");
  }

  /**
   * Releases the view references, so fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.appTaskInfoIvIcon = null;
    target.appTaskInfoTvName = null;
    target.appDetailInfoPv = null;
  }
}
