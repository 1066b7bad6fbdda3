/*
 * Shows the "personal" tab: login state, bound phone, avatar, platform-coin balance,
 * unread-message and managed-game counts, plus links to account and help screens. Each time the
 * tab resumes or is shown again, refreshUserInfo rereads the stored Session, sets the visible
 * login/phone rows at once, and starts a background job that queries the SDK endpoints and
 * message/avatar APIs. That job then posts the results back to the UI thread through the host
 * activity. A separate update-check path runs on a worker thread and reports through
 * UpdateHandler, which shows the update dialog or a toast. Fields such as session, loginResult and
 * headImageUrl are shared between those threads and the click handler.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AlterPwdActivity;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.DiscountExplainActivity;
import com.fentadex.mg.mogu.activity.ExpenseCalendarActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.activity.MessageListActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.PayPasswordActivity;
import com.fentadex.mg.mogu.activity.PersonalActivity;
import com.fentadex.mg.mogu.activity.PlatformMoneyActivity;
import com.fentadex.mg.mogu.activity.TicklingActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.SplashBean;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.VersionRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.MessageCountApi;
import com.fentadex.mg.mogu.api.HeadImgApi;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.DownloadTask;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.fentadex.mg.mogu.view.AvatarTransform;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Also acts as a DownloadManager listener so the managed-game badge follows the game list; it is
 * only registered between onResume and onPause.
 */
public class PersonalFragment extends Fragment implements DownloadManager.DownloadListener {
    public View rootView;

    @Bind(R.id.personal_info_user_icon)
    ImageView personalInfoUserIcon;
    @Bind(R.id.personal_info_bound_phone)
    TextView personalInfoBoundPhone;
    @Bind(R.id.personal_info_plat_money)
    TextView personalInfoPlatMoney;
    @Bind(R.id.personal_manage_size)
    TextView personalManageSize;
    @Bind(R.id.personal_nao_size)
    TextView personalNaoSize;
    @Bind(R.id.f_personal_tv_phone)
    TextView fPersonalTvPhone;
    @Bind(R.id.f_personal_tv_version_name)
    TextView fPersonalTvVersionName;
    @Bind(R.id.personal_fragment_pb)
    ProgressBar personalFragmentPb;
    @Bind(R.id.personal_info_iv_pay_recharge)
    ImageView fPersonalInfoIvPayRecharge;
    /**
     * Filled by HomeLoadTask on an executor thread; stays null if that load throws.
     */
    private HomeBean homeBean;

    /**
     * The three MSG_ codes only need to be distinct; UpdateHandler switches on them, and any other
     * code is ignored.
     */
    private static final int MSG_SHOW_UPDATE_DIALOG = 100;

    private static final int MSG_NETWORK_ERROR = 300;
    private static final int MSG_ALREADY_LATEST = 103;
    private Intent intent;
    /**
     * Reassigned on every HomeLoadTask run rather than reused.
     */
    private AppBannerRequest homeApi;
    /**
     * Set by UpdateCheckTask before compareVersion runs; showUpdateDialog and compareVersion
     * dereference it, so they require a completed check.
     */
    private SplashBean splashBean;
    private int serverVersionCode;
    private String serverVersionUrl;
    /**
     * Read from the installed package in onCreateView and compared against serverVersionCode in
     * compareVersion.
     */
    private int localVersionCode;
    private String localVersionName;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the fragment; worker threads post to it to reach that thread.
     */
    private Handler handler = new UpdateHandler(this);
    /**
     * Copied from the server response in compareVersion before the dialog message is sent, so
     * showUpdateDialog can show it.
     */
    private String updateText;
    private DownloadTask downloadTask;
    /**
     * Taken from the host activity's intent in onStart, not from the fragment arguments.
     */
    private int pageType;
    /**
     * 用户平台信息
     */
    private Result loginResult;
    /**
     * Cached copy of the first stored Session row; reloaded in onCreateView, refreshUserInfo and
     * every click, and set to null by showLoggedOutState.
     */
    private Session session;
    private DeviceProperties deviceProperties;
    /**
     * Held so background jobs can post to the UI thread and Picasso can load with an activity
     * context.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Bind(R.id.f_personal_fl_me_news)
    FrameLayout fPersonalFlMeNews;
    @Bind(R.id.f_personal_fl_game_manage)
    FrameLayout fPersonalFlGameManage;
    @Bind(R.id.f_personal_tv_pay_record)
    TextView fPersonalTvPayRecord;
    @Bind(R.id.f_personal_rl_phone)
    RelativeLayout fPersonalRlPhone;
    @Bind(R.id.f_personal_rl_alert_password)
    RelativeLayout fPersonalRlAlertPassword;
    @Bind(R.id.f_personal_rl_pay_password)
    RelativeLayout fPersonalRlPayPassword;
    @Bind(R.id.f_personal_rl_online_help)
    RelativeLayout fPersonalRlOnlineHelp;
    @Bind(R.id.f_personal_rl_version_updating)
    RelativeLayout fPersonalRlVersionUpdating;
    @Bind(R.id.f_personal_rl_feedback)
    RelativeLayout fPersonalRlFeedback;
    @Bind(R.id.f_personal_rl_logout)
    RelativeLayout fPersonalRlLogout;
    @Bind(R.id.f_personal_tv_guide)
    TextView fPersonalTvGuide;
    @Bind(R.id.f_personal_ll)
    LinearLayout fPersonalLl;
    @Bind(R.id.personal_user)
    LinearLayout personalUser;
    @Bind(R.id.personal_login)
    LinearLayout personalLogin;
    @Bind(R.id.personal_info_not_bound_phone)
    TextView personalInfoNotBoundPhone;
    @Bind(R.id.f_personal_tv_phone_char)
    TextView fPersonalTvPhoneChar;
    /**
     * Default avatar address; refreshUserInfo replaces it with the server's value once the avatar
     * request succeeds.
     */
    private String headImageUrl = "http://img.example/HeadPhoto/touxiang.png";


    /**
     * Per-download progress is not reflected on this screen; only list changes matter here.
     */
    @Override
    public void onDownloadChanged(DownLoadInfo downloadInfo) {
    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gameList) {
        // Null and empty lists both hide the badge; a list of 3 shows "3". This mirrors the
        // startup count in onCreateView so both paths render the same.
        if (gameList == null || gameList.size() <= 0) {
            personalManageSize.setVisibility(View.GONE);
        } else {
            personalManageSize.setText("" + gameList.size());
            personalManageSize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the type under "BUNDLE_KEY_TYPE" in the arguments bundle so it survives fragment
     * re-creation by the framework.
     */
    public static PersonalFragment newInstance(String type) {
        PersonalFragment f = new PersonalFragment();
        Bundle bdl = new Bundle();
        bdl.putString("BUNDLE_KEY_TYPE", type);
        f.setArguments(bdl);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with the application context and no parent, so the layout's root layout params
        // are not applied from a container.
        rootView = View.inflate(ContextUtils.getContext(), R.layout.fragment_personal, null);
        // Binding must precede every access to the @Bind fields; after onDestroyView unbinds,
        // those fields are null again, which the UI-thread callbacks check for.
        ButterKnife.bind(this, rootView);
        session = DataSupport.findFirst(Session.class);

        // The "isShowLoad" preference hides both the f_personal_ll block and the online-help row;
        // when it is false or missing, both are shown.
        if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
            fPersonalLl.setVisibility(View.GONE);
            fPersonalRlOnlineHelp.setVisibility(View.GONE);
        } else {
            fPersonalLl.setVisibility(View.VISIBLE);
            fPersonalRlOnlineHelp.setVisibility(View.VISIBLE);
        }

        // Starts in the logged-out layout; refreshUserInfo, which runs from onResume, switches to
        // the user layout when a session exists.
        personalUser.setVisibility(View.GONE);
        personalLogin.setVisibility(View.VISIBLE);

        // Stored for compareVersion; the version name is only displayed, with a "V " prefix.
        localVersionCode = AppInstallUtils.getVersionCode(ContextUtils.getContext());
        fPersonalTvVersionName.setText("V " + AppInstallUtils.getVersionName(ContextUtils.getContext()));

        // Initial game-count badge comes from the local database; later changes arrive through
        // onGameListChanged.
        List<DetailBean.GetGameInfoResultBean> gameList = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
        if (gameList == null || gameList.size() <= 0) {
            personalManageSize.setVisibility(View.GONE);
        } else {
            personalManageSize.setText("" + gameList.size());
            personalManageSize.setVisibility(View.VISIBLE);
        }

        // Network loading must stay off the UI thread, so it goes to the shared executor.
        TaskExecutor.getInstance().execute(new HomeLoadTask());
        return rootView;
    }

    /**
     * Inner (non-static) class so it can write homeBean on the fragment; the result is not posted
     * back to the UI.
     */
    class HomeLoadTask implements Runnable {

        @Override
        public void run() {
            homeApi = new AppBannerRequest();
            try {
                // On IOException the stack trace is printed and homeBean keeps its previous value.
                homeBean = homeApi.load("12");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the header in two stages. The synchronous part at the end switches layouts from the
     * stored session. The executor job fetches the balance, pay-password flag, message count and
     * avatar, then applies them on the UI thread. Called from onResume, and so also from
     * onHiddenChanged.
     */
    private void refreshUserInfo() {
        session = DataSupport.findFirst(Session.class);
        // The background job works on this snapshot, so a later reassignment of the session field
        // does not change which user is queried.
        final Session current = session;
        TaskExecutor.getInstance().execute(() -> {
            BarginBean bargindBean = null;
            MessageCountApi messageApi = new MessageCountApi();
            HeadImgApi userApi = new HeadImgApi();
            // A missing session or a sessionId of 0 counts as logged out; no requests are made and
            // no UI callback is posted.
            if (current != null && current.sessionId != 0) {

                //用户平台信息
                loginResult = loginWithSdk();
                // Called for its side effect of storing the "settingpay" preference that the
                // pay-password click reads; its return value is not used.
                fetchPayPasswordSetting();
                //消息数量
                try {
                    // The message-count path is the session id followed by "/1". Both requests
                    // share one try, so if the first throws, the avatar URL is not updated.
                    bargindBean = messageApi.loadFromNetwork(current.sessionId + "/1");
                    HomeBean beanResult = userApi.loadFromNetwork("" + current.sessionId);
                    headImageUrl = beanResult.GetHeadImgResult;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The lambda needs an effectively final copy; it stays null when the message
                // request failed, which leaves the badge unchanged.
                final BarginBean beanCopy = bargindBean;
                // View updates must run on the main thread. The null checks below cover the case
                // where the view was destroyed and unbound before the network calls finished.
                activity.runOnUiThread(() -> {
                    if (personalNaoSize != null) {
                        if (beanCopy != null) {
                            // A count of 0 hides the badge; 5 shows "5".
                            if (beanCopy.GetMessageCountResult == 0) {
                                personalNaoSize.setVisibility(View.GONE);
                            } else {
                                personalNaoSize.setText("" + beanCopy.GetMessageCountResult);
                                personalNaoSize.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (personalInfoUserIcon == null) {
                        return;
                    }

                    // This reads the session field at callback time, not the captured snapshot. If
                    // the field has become null in the meantime, the user is told they were logged
                    // out and sent to login.
                    if (session != null) {
                        LogUtils.log("url", headImageUrl);

                        // When the "update" flag is set, the avatar is fetched bypassing Picasso's
                        // memory and network caches, so a newly changed picture appears. The flag
                        // is then cleared so later loads can use the cache again.
                        if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "update", false)) {
                            Picasso.with(activity)
                                    .load(headImageUrl)
                                    .config(Bitmap.Config.RGB_565)//解码设施
                                    .transform(new AvatarTransform())
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .error(R.drawable.touxiang)
                                    .into(personalInfoUserIcon);
                            SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "update", false);
                        } else {
                            Picasso.with(activity)
                                    .load(headImageUrl)
                                    .config(Bitmap.Config.RGB_565)//解码设施
                                    .transform(new AvatarTransform())
                                    .error(R.drawable.touxiang)
                                    .into(personalInfoUserIcon);
                        }

                        // The balance arrives in attach0 as a number of hundredths. For example,
                        // "12345" becomes 123.45 after multiplying by 0.01 and formatting with
                        // "%.2f".
                        if (loginResult != null && personalInfoPlatMoney != null) {
                            if (loginResult.attach0 != null) {
                                try {
                                    String c = String.format("%.2f", Float.valueOf(loginResult.attach0) * 0.01);
                                    personalInfoPlatMoney.setText("平台币余额 " + c);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    personalInfoPlatMoney.setText("平台币余额 " + loginResult.attach0);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, "用户已注销,请重新登录", Toast.LENGTH_SHORT).show();
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }

        });


        // Runs immediately on the calling (UI) thread, before the background job completes.
        if (session != null && (session.sessionId != 0)) {
            personalUser.setVisibility(View.VISIBLE);
            personalLogin.setVisibility(View.GONE);
            // With no bound mobile, the user name is shown and the phone row reads the not-bound
            // prompt. onViewClicked compares against that exact text to choose which bind screen
            // to open.
            if (TextUtils.isEmpty(session.bindMobile) || session.bindMobile.length() == 0) {
                personalInfoBoundPhone.setVisibility(View.GONE);
                personalInfoNotBoundPhone.setText(session.userName);
                personalInfoNotBoundPhone.setVisibility(View.VISIBLE);
                fPersonalTvPhoneChar.setText("手机绑定");
                fPersonalTvPhone.setText("马上绑定领取红包");
            } else {
                // With a bound mobile, both the phone row and the header show the result of
                // TextUtil.maskMiddle, and the row's label switches to the change-binding text.
                fPersonalTvPhone.setText(TextUtil.maskMiddle(session.bindMobile));
                fPersonalTvPhoneChar.setText("修改绑定");
                personalInfoBoundPhone.setVisibility(View.VISIBLE);
                personalInfoNotBoundPhone.setVisibility(View.GONE);
                personalInfoBoundPhone.setText(TextUtil.maskMiddle(session.bindMobile));
            }
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Resets every logged-in element. Clearing the session field also makes a pending UI callback
     * from refreshUserInfo take its logged-out path.
     */
    private void showLoggedOutState() {
        session = null;
        fPersonalTvPhone.setText("马上绑定领取红包");
        fPersonalTvPhoneChar.setText("绑定手机");
        personalFragmentPb.setVisibility(View.GONE);
        personalUser.setVisibility(View.GONE);
        personalNaoSize.setVisibility(View.GONE);
        personalLogin.setVisibility(View.VISIBLE);
        personalInfoUserIcon.setImageResource(R.drawable.touxiangwic);
    }

    @Override
    public void onResume() {
        // Registering before refreshUserInfo means game-list changes are received while the tab is
        // visible; onPause removes the listener again.
        DownloadManager.getInstance().addListener(this);
        refreshUserInfo();
        LogUtils.print("onResume-------------------------------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        DownloadManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing "type" extra yields 0.
        pageType = activity.getIntent().getIntExtra("type", 0);
        LogUtils.print("传值过来的数据为:---------------------------------------" + pageType);
    }

    /**
     * When a hidden fragment is shown again, the framework does not call onStart or onResume.
     * Calling them here re-reads pageType and refreshes the user info, and also re-adds the
     * download listener.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            LogUtils.print("onHiddenChanged-------------------------------------");
            onStart();
            onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so late background callbacks see null views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.f_personal_fl_game_manage, R.id.f_personal_fl_me_news, R.id.f_personal_rl_phone, R.id.f_personal_rl_alert_password, R.id.f_personal_tv_pay_record, R.id.f_personal_rl_pay_password, R.id.f_personal_rl_online_help, R.id.f_personal_rl_feedback, R.id.f_personal_tv_guide, R.id.f_personal_rl_version_updating
            , R.id.personal_login, R.id.personal_info_bound_phone, R.id.personal_info_user_icon, R.id.personal_info_not_bound_phone, R.id.personal_info_iv_pay_recharge})
    public void onViewClicked(View view) {
        session = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.personal_info_iv_pay_recharge:
                //进入充值界面
                if (session == null) {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), PlatformMoneyActivity.class);
                    // The "ID" extra of -1 is passed to the recharge screen; its meaning is
                    // defined there.
                    intent.putExtra("ID", -1);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_fl_game_manage:
                intent = new Intent(ContextUtils.getContext(), ManageActivity.class);
                // Started through the application context, which requires FLAG_ACTIVITY_NEW_TASK;
                // this entry opens without a login check.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.f_personal_fl_me_news:
                if (session != null) {
                    intent = new Intent(ContextUtils.getContext(), MessageListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_alert_password:
                if (session == null) {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), AlterPwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_pay_password:
                if (session == null) {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), PayPasswordActivity.class);
                    // The "settingpay" preference, written by fetchPayPasswordSetting, chooses the
                    // screen mode: type 1 when a pay password is set, 0 otherwise or when unknown.
                    if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "settingpay", false)) {
                        intent.putExtra("type", 1);
                    } else {
                        intent.putExtra("type", 0);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_phone:
                if (session != null) {
                    // The row text decides the action. The exact not-bound prompt opens the
                    // unbound flow. Any other text longer than 3 characters (for example, a masked
                    // number) opens the change-binding flow, and shorter text does nothing.
                    String s = fPersonalTvPhone.getText().toString().trim();
                    if (s.equals("马上绑定领取红包")) {
                        openUnbindPhone();
                        return;
                    } else {
                        if (s.length() > 3) {
                            openBindPhone();
                        }
                    }
                } else {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_tv_pay_record:
                if (session == null) {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), ExpenseCalendarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_online_help:
                intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.f_personal_rl_feedback:
                intent = new Intent(ContextUtils.getContext(), TicklingActivity.class);
                startActivity(intent);
                break;
            case R.id.f_personal_tv_guide:
                intent = new Intent(ContextUtils.getContext(), DiscountExplainActivity.class);
                // Started through the application context as well, so it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
                break;
            case R.id.f_personal_rl_version_updating:
                // Version checking on this row is delegated to the Bugly Beta upgrade check, not
                // the UpdateCheckTask path.
                Beta.checkUpgrade();
                break;
            case R.id.personal_info_not_bound_phone:
                if (session != null) {
                    openUnbindPhone();
                } else {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_info_bound_phone:
                if (session != null) {
                    openBindPhone();
                } else {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_info_user_icon:
                if (session != null) {
                    intent = new Intent(ContextUtils.getContext(), PersonalActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_login:
                intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示更新弹框
     */
    protected void showUpdateDialog() {
        // Requires splashBean and updateText, which UpdateCheckTask and compareVersion set before
        // MSG_SHOW_UPDATE_DIALOG is posted.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View view = View.inflate(ContextUtils.getContext(), R.layout.item_splash_dialog, null);
        builder.setView(view);
        final TextView dialog_edit = (TextView) view.findViewById(R.id.dialog_edit);
        final TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);

        dialog_title.setText("检测到新版本  V" + splashBean.getGetVersionResult().get_version());
        dialog_edit.setText(updateText);

        final AlertDialog dialog = builder.create();
        // The window attributes are changed after show(), once the dialog's window has been set
        // up.
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        // The transparent window background lets the custom layout's own background show; the
        // width comes from the d_width dimension.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ContextUtils.getContext(), "亲,已进入后台下载", Toast.LENGTH_SHORT).show();
                // The download reports through the same handler as the update check.
                downloadTask = new DownloadTask(ContextUtils.getContext(), handler);

                // Reads the bundled config text and takes what follows the first "=", trimmed. The
                // download URL is the server's verurl, then that value, then ".apk". A config
                // without "=" throws ArrayIndexOutOfBoundsException here.
                String resourceAsStream = ImageFileUtil.readStreamToString(ContextUtils.getContext().getClass().getResourceAsStream("/assets/config.lua"));
                String[] split = resourceAsStream.split("=");
                String s = split[1].trim();
                downloadTask.execute(splashBean.getGetVersionResult().get_verurl() + s + ".apk", null);
                dialog.dismiss();
            }
        });

        // Not cancellable by back or outside touch, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 开始检查更新
     */
    private void startUpdateCheck() {
        // Uses a plain thread rather than TaskExecutor; results come back only through handler
        // messages.
        new Thread(new UpdateCheckTask()).start();
    }

    private class UpdateCheckTask implements Runnable {

        @Override
        public void run() {
            VersionRequest apiService = new VersionRequest();
            try {
                // On success, the response fills splashBean and the server version fields, then
                // compareVersion picks the message. On IOException, only the network-error message
                // is sent.
                SplashBean bean = apiService.load("1");
                splashBean = bean;
                serverVersionCode = splashBean.getGetVersionResult().get_code();
                serverVersionUrl = splashBean.getGetVersionResult().get_verurl();

                //比较版本号更新UI
                compareVersion();

            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive; if the
     * fragment has been collected, the message is dropped.
     */
    static class UpdateHandler extends Handler {
        WeakReference<PersonalFragment> fragmentRef;

        UpdateHandler(PersonalFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_SHOW_UPDATE_DIALOG:
                        fragment.showUpdateDialog();
                        break;
                    case MSG_ALREADY_LATEST:
                        // The version name is re-read from the installed package when the toast is
                        // built.
                        fragment.localVersionName = AppInstallUtils.getVersionName(ContextUtils.getContext());
                        Toast.makeText(ContextUtils.getContext(), "已是最新" + fragment.localVersionName + "版本", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_NETWORK_ERROR:
                        Toast.makeText(ContextUtils.getContext(), "网络连接失败,请检查网络情况", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }
    }


    /**
     * Runs on the checking thread, so it only posts messages. updateText is stored first so the
     * dialog can read it. For example, server 12 and local 11 shows the dialog, while 11 against
     * 11 reports already up to date.
     */
    public void compareVersion() {
        LogUtils.print("服务器版本号为:" + serverVersionCode + ",本地版本号为:" + localVersionCode);
        updateText = splashBean.getGetVersionResult().get_text();
        if (serverVersionCode > localVersionCode) {
            handler.sendEmptyMessage(MSG_SHOW_UPDATE_DIALOG);
        } else {
            handler.sendEmptyMessage(MSG_ALREADY_LATEST);
        }

    }

    /**
     * SDK 登录, 获取用户平台信息
     *
     * @return
     */
    public Result loginWithSdk() {

        // The loader is only used for postForStream here, so its buildPath override just returns
        // null.
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String json) {
                return null;
            }
        };
        InputStream stream = null;
        try {

            // Built fresh on each call and combined with the session into the JSON request body.
            deviceProperties = new DeviceProperties(ContextUtils.getContext());

            LogUtils.log("login -> " + JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            // Posts the session/device JSON with request id 29. The response is gzip-compressed,
            // so it is unzipped before being turned into text.
            stream = loader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=" + 29, JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            String s = AppHelper.bytesToText(AppHelper.gunzip(stream));
            LogUtils.log("login isRealName -> " + s);
            // Null comes back for an empty response, an unparseable result or an IOException. The
            // stream is closed in finally on every path, including a failed post that left it
            // null.
            if (s == null) return null;
            Result result = JsonBeanUtil.parseJsonBeanByKey(Result.class, s);
            if (result == null) return null;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return null;
    }

    /**
     * 是否设置支付密码
     */
    public Result fetchPayPasswordSetting() {
        // Without a stored session, no request is made and the "settingpay" preference is left
        // untouched.
        if (session == null) return null;
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String json) {
                return null;
            }
        };
        InputStream stream = null;
        try {

            deviceProperties = new DeviceProperties(ContextUtils.getContext());

            LogUtils.log("login -> " + JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            // Same request shape as loginWithSdk, but with request id 32.
            stream = loader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=" + 32, JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            String s = AppHelper.bytesToText(AppHelper.gunzip(stream));
            LogUtils.log("login GetPayPassword -> " + s);
            if (s == null) {
                return null;
            }
            Result objResult = JsonBeanUtil.parseJsonBeanByKey(Result.class, s);

            if (objResult == null) {
                return null;
            }
            LogUtils.log("login GetPayPassword -> " + objResult.toString());
            // attach0 of "0" stores false, and any other non-null value stores true. A null
            // attach0 leaves the previous "settingpay" value in place.
            String flag = objResult.attach0;
            if (flag != null) {
                if (flag.equals("0")) {
                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "settingpay", false);
                } else {
                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "settingpay", true);
                }
            }
            return objResult;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return null;
    }

    /**
     * 打开手机绑定页(已绑定, 修改绑定)
     */
    private void openBindPhone() {
        // The "band" extra of 1 selects the bound/change-binding mode of BindPhoneActivity.
        intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
        intent.putExtra("band", 1);
        startActivity(intent);
    }


    /**
     * 打开手机绑定页(未绑定)
     */
    private void openUnbindPhone() {
        // The "band" extra of 0 selects the not-yet-bound mode, the counterpart of openBindPhone.
        intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
        intent.putExtra("band", 0);
        startActivity(intent);
    }
}
