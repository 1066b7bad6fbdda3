/*
 * Looks up the views of a personal-page layout by resource id, stores each one into a matching
 * field of a PersonalFragment, and sends taps on most of them to that fragment's single
 * onViewClicked method. bind must run after the layout exists in source and before the fragment
 * reads any of these fields. unbind clears the same fields afterwards. Both methods write the
 * fields directly, so every listed field has to stay visible to this package and keep its name and
 * a type the looked-up view can be cast to.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The type parameter lets the same binder serve PersonalFragment or any subclass of it, since
 * every member used is reached through target.
 */
public class PersonalFragment$$ViewBinder<T extends com.fentadex.mg.mogu.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is whatever the finder searches, typically the inflated root view. Each lookup is
   * required, so one missing id stops binding with an exception: later fields stay unset while
   * earlier ones are already assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view found
    // just before it. Moving a setOnClickListener call past the next findRequiredView would attach
    // it to the wrong view.
    View view;
    // The quoted description is used only in the error message when the id is missing or the view
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.personal_fragment_pb, "field 'personalFragmentPb'");
    target.personalFragmentPb = finder.castView(view, R.id.personal_fragment_pb, "field 'personalFragmentPb'");
    view = finder.findRequiredView(source, R.id.personal_info_user_icon, "field 'personalInfoUserIcon' and method 'onViewClicked'");
    target.personalInfoUserIcon = finder.castView(view, R.id.personal_info_user_icon, "field 'personalInfoUserIcon'");
    // The listener captures target, so the fragment stays reachable from this view for as long as
    // the view keeps the listener. Debouncing drops a second click that arrives before clicks are
    // re-enabled. ButterKnife shares that state across all its debouncing listeners, so fast taps
    // on two different views here yield a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every click-wired view funnels into this one method with the clicked view as its
        // argument, so onViewClicked has to tell the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_not_bound_phone, "field 'personalInfoNotBoundPhone' and method 'onViewClicked'");
    target.personalInfoNotBoundPhone = finder.castView(view, R.id.personal_info_not_bound_phone, "field 'personalInfoNotBoundPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_bound_phone, "field 'personalInfoBoundPhone' and method 'onViewClicked'");
    target.personalInfoBoundPhone = finder.castView(view, R.id.personal_info_bound_phone, "field 'personalInfoBoundPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener, like this one, are only stored for the fragment to update;
    // taps on them reach no handler from this binder.
    view = finder.findRequiredView(source, R.id.personal_info_plat_money, "field 'personalInfoPlatMoney'");
    target.personalInfoPlatMoney = finder.castView(view, R.id.personal_info_plat_money, "field 'personalInfoPlatMoney'");
    view = finder.findRequiredView(source, R.id.personal_user, "field 'personalUser'");
    target.personalUser = finder.castView(view, R.id.personal_user, "field 'personalUser'");
    view = finder.findRequiredView(source, R.id.f_personal_tv_phone_char, "field 'fPersonalTvPhoneChar'");
    target.fPersonalTvPhoneChar = finder.castView(view, R.id.f_personal_tv_phone_char, "field 'fPersonalTvPhoneChar'");
    view = finder.findRequiredView(source, R.id.f_personal_tv_phone, "field 'fPersonalTvPhone'");
    target.fPersonalTvPhone = finder.castView(view, R.id.f_personal_tv_phone, "field 'fPersonalTvPhone'");
    view = finder.findRequiredView(source, R.id.f_personal_rl_phone, "field 'fPersonalRlPhone' and method 'onViewClicked'");
    target.fPersonalRlPhone = finder.castView(view, R.id.f_personal_rl_phone, "field 'fPersonalRlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_rl_pay_password, "field 'fPersonalRlPayPassword' and method 'onViewClicked'");
    target.fPersonalRlPayPassword = finder.castView(view, R.id.f_personal_rl_pay_password, "field 'fPersonalRlPayPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_rl_alert_password, "field 'fPersonalRlAlertPassword' and method 'onViewClicked'");
    target.fPersonalRlAlertPassword = finder.castView(view, R.id.f_personal_rl_alert_password, "field 'fPersonalRlAlertPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp' and method 'onViewClicked'");
    target.fPersonalRlOnlineHelp = finder.castView(view, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_tv_version_name, "field 'fPersonalTvVersionName'");
    target.fPersonalTvVersionName = finder.castView(view, R.id.f_personal_tv_version_name, "field 'fPersonalTvVersionName'");
    view = finder.findRequiredView(source, R.id.f_personal_rl_version_updating, "field 'fPersonalRlVersionUpdating' and method 'onViewClicked'");
    target.fPersonalRlVersionUpdating = finder.castView(view, R.id.f_personal_rl_version_updating, "field 'fPersonalRlVersionUpdating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_rl_feedback, "field 'fPersonalRlFeedback' and method 'onViewClicked'");
    target.fPersonalRlFeedback = finder.castView(view, R.id.f_personal_rl_feedback, "field 'fPersonalRlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout row is stored but gets no click listener here, unlike the neighbouring rows, so
    // any tap handling for it has to be attached by the fragment itself.
    view = finder.findRequiredView(source, R.id.f_personal_rl_logout, "field 'fPersonalRlLogout'");
    target.fPersonalRlLogout = finder.castView(view, R.id.f_personal_rl_logout, "field 'fPersonalRlLogout'");
    view = finder.findRequiredView(source, R.id.personal_login, "field 'personalLogin' and method 'onViewClicked'");
    target.personalLogin = finder.castView(view, R.id.personal_login, "field 'personalLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_nao_size, "field 'personalNaoSize'");
    target.personalNaoSize = finder.castView(view, R.id.personal_nao_size, "field 'personalNaoSize'");
    view = finder.findRequiredView(source, R.id.f_personal_fl_me_news, "field 'fPersonalFlMeNews' and method 'onViewClicked'");
    target.fPersonalFlMeNews = finder.castView(view, R.id.f_personal_fl_me_news, "field 'fPersonalFlMeNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_tv_pay_record, "field 'fPersonalTvPayRecord' and method 'onViewClicked'");
    target.fPersonalTvPayRecord = finder.castView(view, R.id.f_personal_tv_pay_record, "field 'fPersonalTvPayRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f_personal_tv_guide, "field 'fPersonalTvGuide' and method 'onViewClicked'");
    target.fPersonalTvGuide = finder.castView(view, R.id.f_personal_tv_guide, "field 'fPersonalTvGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here the layout id and the field name differ. The description strings name the field, so
    // error messages point at fPersonalInfoIvPayRecharge rather than at the id.
    view = finder.findRequiredView(source, R.id.personal_info_iv_pay_recharge, "field 'fPersonalInfoIvPayRecharge' and method 'onViewClicked'");
    target.fPersonalInfoIvPayRecharge = finder.castView(view, R.id.personal_info_iv_pay_recharge, "field 'fPersonalInfoIvPayRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_manage_size, "field 'personalManageSize'");
    target.personalManageSize = finder.castView(view, R.id.personal_manage_size, "field 'personalManageSize'");
    view = finder.findRequiredView(source, R.id.f_personal_fl_game_manage, "field 'fPersonalFlGameManage' and method 'onViewClicked'");
    target.fPersonalFlGameManage = finder.castView(view, R.id.f_personal_fl_game_manage, "field 'fPersonalFlGameManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup, so once bind returns normally every field cleared in unbind holds a
    // view.
    view = finder.findRequiredView(source, R.id.f_personal_ll, "field 'fPersonalLl'");
    target.fPersonalLl = finder.castView(view, R.id.f_personal_ll, "field 'fPersonalLl'");
  }

  /**
   * Only the field references are cleared; the views keep the click listeners set in bind. A click
   * arriving after unbind still calls target.onViewClicked, where these fields are now null.
   */
  @Override public void unbind(T target) {
    // Every field assigned in bind is nulled here, in the same order. A field added to bind should
    // be added here too, or the fragment keeps holding that view after unbinding.
    target.personalFragmentPb = null;
    target.personalInfoUserIcon = null;
    target.personalInfoNotBoundPhone = null;
    target.personalInfoBoundPhone = null;
    target.personalInfoPlatMoney = null;
    target.personalUser = null;
    target.fPersonalTvPhoneChar = null;
    target.fPersonalTvPhone = null;
    target.fPersonalRlPhone = null;
    target.fPersonalRlPayPassword = null;
    target.fPersonalRlAlertPassword = null;
    target.fPersonalRlOnlineHelp = null;
    target.fPersonalTvVersionName = null;
    target.fPersonalRlVersionUpdating = null;
    target.fPersonalRlFeedback = null;
    target.fPersonalRlLogout = null;
    target.personalLogin = null;
    target.personalNaoSize = null;
    target.fPersonalFlMeNews = null;
    target.fPersonalTvPayRecord = null;
    target.fPersonalTvGuide = null;
    target.fPersonalInfoIvPayRecharge = null;
    target.personalManageSize = null;
    target.fPersonalFlGameManage = null;
    target.fPersonalLl = null;
  }
}
