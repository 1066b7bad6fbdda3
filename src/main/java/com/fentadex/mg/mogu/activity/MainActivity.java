/*
 * Runs the app's main screen. onCreate registers a connectivity receiver, pushes the activity onto
 * the activity stack, makes the status bar translucent, inflates the tab bar from a ViewStub and
 * schedules push registration one minute later. A splash fragment found in the container is shown
 * first. showContentView hides it, reveals the tabs and starts DeviceRegisterTask, which loads
 * three banner groups, stores two share image paths, reports the device code over HTTP and fetches
 * SDK data. Tab checks go through onCheckedChanged to showFragment, which creates each tab's
 * fragment on first use and hides the others, while the "isShowLoad" preference decides whether
 * the home and manage tabs appear at all.
 */
package com.fentadex.mg.mogu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.SdkClient;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.LoadBean;
import com.fentadex.mg.mogu.bean.SplashBean;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.fragment.AccountDealFragment;
import com.fentadex.mg.mogu.fragment.GameServiceFragment;
import com.fentadex.mg.mogu.fragment.HomeFragment;
import com.fentadex.mg.mogu.fragment.PersonalFragment;
import com.fentadex.mg.mogu.fragment.SeekFragment;
import com.fentadex.mg.mogu.fragment.SplashFragment;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.receiver.NetChangeReceiver;
import com.fentadex.mg.mogu.service.MatrixGameAppService;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.litepal.crud.DataSupport;

/**
 * Implements the RadioGroup listener itself, so checking any tab button, whether by the user or by
 * setChecked in code, ends in showFragment.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.container)
    FrameLayout container;

    /**
     * The parameters named requestCode in onRequestPermissionsResult and onActivityResult shadow
     * this field, so those methods compare the values passed in, never 100.
     */
    private static final int requestCode = 100;
    /**
     * Assigned in initViews from the inflated stub and still null before onCreate has inflated it;
     * onResume dereferences personalButton, which the lifecycle order of onCreate before onResume
     * makes safe.
     */
    public RadioButton homeButton,manageButton,openClothingButton,personalButton;
    private RadioButton dealButton;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    @Bind(R.id.content_viewstub)
    ViewStub contentViewstub;
    private Session session;
    /**
     * Built in initDeviceAndSession before the task is queued; DeviceRegisterTask reads
     * deviceParams from it for the URL, the form and the signature.
     */
    private DeviceProperties deviceProperties;
    /**
     * Holds the queued task and is set back to null by the task itself when its run finishes.
     */
    private DeviceRegisterTask reportTask;

    /**
     * Each tab fragment stays null until its tab is first shown; showFragment uses null to choose
     * between add and show, and hideAllFragments, onResume and onPause skip the null ones.
     */
    private HomeFragment homeFragment;
    private GameServiceFragment gameServiceFragment;
    private SeekFragment seekFragment;
    private AccountDealFragment accountDealFragment;
    private PersonalFragment personalFragment;
    private FragmentManager fragmentManager;
    private NetChangeReceiver netChangeReceiver;
    private TextView personalSizeText;
    private ViewStub contentStub;
    /**
     * Filled once in onCreate from the first stored Session row, or null when none exists; only
     * the delayed push registration reads it.
     */
    private Session userSession;//用户的账户实体类
    /**
     * Written by DeviceRegisterTask from the "15" banner load; showBindPhoneDialog reads the title
     * of its first entry.
     */
    private HomeBean homeBean;
    private AppBannerRequest dataService;
    private SplashFragment splashFragment;
    /**
     * Starts at 0, so the first back press always lands outside the 2000 ms window and only shows
     * the toast.
     */
    private long lastBackPressTime;
    private LoadBean loadBean;
    private AlertDialog.Builder alertBuilder;
    private boolean isResumed = false;
    private SplashBean splashBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before anything else, because initViews finds its views
        // in it; fragmentManager must also be assigned before initViews, which queries and commits
        // through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);
        ButterKnife.bind(this);

        MyApplication.setMainActivity(this);
        fragmentManager = getSupportFragmentManager();

        //注册网络连接变化的广播
        registerNetReceiver();
        //添加这个activity到activity栈中
        ActivityStack.getInstance().push(this);
        //设置状态栏的颜色
        setupStatusBar();
        // Refers to the same stub as contentViewstub. inflate() is allowed once only, because the
        // stub leaves the hierarchy, and after that setVisibility on the stub applies to the
        // inflated tab layout.
        contentStub = (ViewStub) findViewById(R.id.content_viewstub);
        XGPushConfig.enableDebug(this,true);

        //得到本地保存的用户账户
        userSession = DataSupport.findFirst(Session.class);
        //下面是显示设备主界面
        initViews(contentStub.inflate());

        //添加信鸽推送
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 60 * 1000 = 60000 ms after onCreate; a saved non-empty userName registers
                // push under that account, otherwise the device registers without one. Both
                // callbacks only log the token or the error.
                if(userSession!=null&&!TextUtils.isEmpty(userSession.userName)){
                    XGPushManager.registerPush(MainActivity.this,userSession.userName,new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object o, int i) {
                            LogUtils.d("TPush", " 注册成功，设备token为：" + o);
                        }

                        @Override
                        public void onFail(Object o, int errCode, String msg) {
                            LogUtils.d("TPush", " 注册失败，错误码：" + errCode +",错误信息："+msg);
                        }
                    });
                }else{
                    XGPushManager.registerPush(MainActivity.this, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object o, int i) {
                            LogUtils.d("TPush", " 注册成功，设备token为：" + o);
                        }

                        @Override
                        public void onFail(Object o, int errCode, String msg) {
                            LogUtils.d("TPush", " 注册失败，错误码：" + errCode +",错误信息："+msg);
                        }
                    });

                }
            }
        },60*1000);
    }

    //权限请求的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled; granted, denied and any other value only log, so nothing
        // here waits on the outcome.
        if (requestCode == 0 && grantResults.length > 0) {//判断requestCode
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限被授予后的处理
                LogUtils.d("imei", "permission is granted after requested！");
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //权限被拒绝后的处理
                LogUtils.d("imei", "permission is not granted after requested！");
            } else {
                LogUtils.d("imei", "permission is not granted after requested！");
            }
        }
    }

    private void initViews(View inflate) {
        //设置默认的RadioButtion被选中
        splashFragment = (SplashFragment) fragmentManager.findFragmentById(R.id.container);
        RadioGroup main_rg = (RadioGroup) inflate.findViewById(R.id.main_rg);
        homeButton = (RadioButton) inflate.findViewById(R.id.main_home);//首页
        manageButton = (RadioButton) inflate.findViewById(R.id.main_manage);//游戏管理
        openClothingButton = (RadioButton) inflate.findViewById(R.id.main_opean_clothing);
        personalButton = (RadioButton) inflate.findViewById(R.id.main_personal);//个人
        dealButton = (RadioButton) inflate.findViewById(R.id.main_deal);


        //个人主页的消息提醒
        personalSizeText = (TextView)inflate.findViewById(R.id.main_personal_size);
        // Set before updateTabVisibility so that its dealButton.setChecked(true) already reaches
        // onCheckedChanged and shows the deal fragment.
        main_rg.setOnCheckedChangeListener(this);


        updateTabVisibility();//判断是账户交易还是 首页和管理

        // With "isShowLoad" false, checking home fires showFragment(0); with it true, the deal tab
        // was already checked above, so home stays unchecked and hidden.
        if(!SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")){
            homeButton.setChecked(true);
        }
    }
    /**
     * 第一次显示SplashFragment时布局，显示的加载页的页面
     */
    private void updateTabVisibility() {
        //提交之前先做安全检查
        if(!fragmentManager.isDestroyed()){
            if(splashFragment!=null){
                fragmentManager.beginTransaction().show(splashFragment).commitAllowingStateLoss();
                // Because the stub is already inflated, this hides the whole tab bar and content
                // area while the splash is on screen.
                contentStub.setVisibility(View.GONE);//标记为消失状态
            }
        }
        //显示的时候，RadioButton的显示方式
        if(SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")){
            homeButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.GONE);
            // setChecked only notifies the listener when the state really changes, so calling this
            // while deal is already checked does not show the fragment again.
            dealButton.setChecked(true);

        }else{
            homeButton.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏SplashFragment，显示主体
     */
    public void showContentView() {
        if(!fragmentManager.isDestroyed()){
            if(splashFragment!=null){
                //隐藏欢迎页面
                fragmentManager.beginTransaction().hide(splashFragment).commitAllowingStateLoss();
                contentStub.setVisibility(View.VISIBLE);//标记为出现状态
                initDeviceAndSession();
            }
        }
        //显示的时候，RadioButton的显示方式
        if(SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")){
            homeButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.GONE);
            dealButton.setChecked(true);
        }else{
            homeButton.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows a full-screen image dialog that cannot be dismissed by touching outside. The back key
     * shows a toast, dismisses the dialog and finishes the activity, which requires homeBean to be
     * loaded with at least one banner entry.
     */
    private void showBindPhoneDialog(String url){
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        ImageView item_dialog_bind_phone_gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView item_dialog_bind_phone_xyb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_xyb);
        ImageView item_dialog_bind_phone_dunp = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);
        //强制绑定手机的设置
        dialog.setCanceledOnTouchOutside(false);//不能用点空白地方消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                // onKey returns false on every path, so the key event still reaches the dialog's
                // default handling after the toast, dismiss and finish.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    //如果返回键被点击则下面将被执行
                    Toast.makeText(MainActivity.this,homeBean.getGetAPPBannerResult().get(0).get_btitle(),Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finish();
                }else{
                    return false;
                }
                return false;
            }
        });
        dialog.show();

        // ColorDrawable(0) is fully transparent, so only the image content is visible; the zero
        // padding lets the fixed width and height control the size.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//去掉白色边框
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);//去掉padding 用宽高控制

        // The size of 350 by 450 dp, converted to pixels, and the 0.9 alpha are applied after
        // show() through setAttributes on the live window.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ContextUtils.dpToPx(350); // 宽度
        p.height = ContextUtils.dpToPx(450); // 高度
        p.alpha=0.9f;
        dialogWindow.setAttributes(p); // 设置生效
        item_dialog_bind_phone_xyb .setVisibility(View.GONE);
        ImageLoader.getInstance().display(
                ContextUtils.getContext(),
               url, item_dialog_bind_phone_dunp,0
        ) ;
        /** 关闭弹出框 */
        item_dialog_bind_phone_gb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        item_dialog_bind_phone_dunp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    /**
     * Uses the same id-to-index mapping as onCheckedChanged (deal 3, home 0, manage 2,
     * opean_clothing 1, personal 4); the two must be kept in step.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_deal:
                showFragment(3);
                break;
            case R.id.main_home:
                showFragment(0);
                break;
            case R.id.main_manage:
                showFragment(2);
                break;
            case R.id.main_opean_clothing:
                showFragment(1);
                break;
            case R.id.main_personal:
                showFragment(4);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports the newly checked id, or -1 when the check is cleared; ids outside
        // the switch, including -1, change nothing.
        switch (checkedId) {
            case R.id.main_deal:
                showFragment(3);
                break;
            case R.id.main_home:
                showFragment(0);
                break;
            case R.id.main_manage:
                showFragment(2);
                break;
            case R.id.main_opean_clothing:
                showFragment(1);
                break;
            case R.id.main_personal:
                showFragment(4);
                break;
        }
    }

    /**
     * 显示 或者加载 fragment
     *
     * @param type 要显示的页面序号
     */
    private void showFragment(int type) {
        // One transaction hides every existing fragment and then adds or shows the target, so
        // exactly one tab fragment is visible once it commits. For example, home first adds
        // HomeFragment, personal then hides it and adds PersonalFragment, and home again only
        // shows the existing HomeFragment. A type outside 0 to 4 just hides them all.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏全部
        hideAllFragments(fragmentTransaction);

        switch (type) {
            case 0:// 点击了首页
                //游戏首页
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance(getString(R.string.m_home_name));
                    fragmentTransaction.add(R.id.main_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:// 点击了开服
                //游戏开服
                if (gameServiceFragment == null) {
                    gameServiceFragment = GameServiceFragment.newInstance(getString(R.string.m_kf_name));
                    fragmentTransaction.add(R.id.main_content, gameServiceFragment);
                } else {
                    fragmentTransaction.show(gameServiceFragment);
                }
                break;

            case 2:// 点击了管理
                //游戏管理
                if (seekFragment == null) {
                    seekFragment = SeekFragment.newInstance(getString(R.string.m_seek_name));
                    fragmentTransaction.add(R.id.main_content, seekFragment);
                } else {
                    fragmentTransaction.show(seekFragment);
                }
                break;

            case 3:// 点击了交易
                //账户交易
                if (accountDealFragment == null) {
                    accountDealFragment = AccountDealFragment.newInstance(getString(R.string.m_deal_name));
                    fragmentTransaction.add(R.id.main_content, accountDealFragment);
                } else {
                    fragmentTransaction.show(accountDealFragment);
                }
                break;
            case 4:// 点击了个人
                //个人主页
                if (personalFragment == null) {
                    personalFragment = PersonalFragment.newInstance(getString(R.string.m_personal_name));
                    fragmentTransaction.add(R.id.main_content, personalFragment);
                } else {
                    fragmentTransaction.show(personalFragment);
                }
                break;
        }
        // The commit runs later, but the field is assigned at once; transactions execute in commit
        // order, so a later show on that fragment still follows its add.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //隐藏所有的fragment
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments that have been created are hidden; the ones still null were never added
        // to the transaction's container.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (gameServiceFragment != null) {
            fragmentTransaction.hide(gameServiceFragment);
        }

        if (seekFragment != null) {
            fragmentTransaction.hide(seekFragment);
        }

        if (accountDealFragment != null) {
            fragmentTransaction.hide(accountDealFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }


    // 不调用父类方法，不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * douGameId is set before the task is queued because the task reads deviceProperties; the task
     * runs through TaskExecutor, not inline.
     */
    private void initDeviceAndSession() {
        //通过设置类得到手机信息
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        session = new Session();
        deviceProperties.douGameId = "10004";
        reportTask = new DeviceRegisterTask();
        TaskExecutor.getInstance().execute(reportTask);
    }

    //设置状态栏的颜色
    private void setupStatusBar() {
        // From Lollipop the layout draws behind a transparent status bar; between Jelly Bean and
        // Lollipop only the translucent flag is set; older versions are left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        //type为1时切换到个人主页
        if(getIntent().getIntExtra("type",0)==1){//1代表是个人主页
            personalButton.setChecked(true);
        }

        // Listeners are added here and removed in onPause, so they are registered once per resumed
        // period; a fragment created while the activity is resumed is only registered at the next
        // onResume.
        if(homeFragment!=null){
            DownloadManager.getInstance().addListener(homeFragment);
        }
        if(personalFragment!=null){
            DownloadManager.getInstance().addListener(personalFragment);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        isResumed = false;
        if(homeFragment!=null){
            DownloadManager.getInstance().removeListener(homeFragment);
        }
        if(personalFragment!=null){
            DownloadManager.getInstance().removeListener(personalFragment);
        }
        super.onPause();
    }


    //注册网络变化的广播，判断是否连网
    private void registerNetReceiver() {
        // The receiver is registered in onCreate and unregistered in onDestroy; the priority only
        // affects ordered broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, filter);
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        // Setting the field to null after unregistering prevents a second unregister, which would
        // throw IllegalArgumentException.
        if(netChangeReceiver!=null){
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        // The service is stopped on every destroy as well as on the double back press.
        stopService(new Intent(this, MatrixGameAppService.class));
    }


    //重写返回键的功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 连续按两次退出程序
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            // Example: with lastBackPressTime at 10000, a press at 11500 gives 1500 ≤ 2000 and
            // exits, while a press at 12500 gives 2500, so it shows the toast again and starts a
            // new window. Returning true consumes the key, so a single press never finishes the
            // activity.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出蘑菇游戏助手", Toast.LENGTH_SHORT).show();
            }else {
                stopService(new Intent(this,MatrixGameAppService.class));
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "SERVICE_RECEIVE", false);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Inner class that reads deviceProperties and writes homeBean, dataService and reportTask on
     * the activity. An IOException from any banner load skips the storing, the upload and
     * fetchBasicData.
     */
    class DeviceRegisterTask implements Runnable {
        @Override
        public void run() {
            // The path carries the channel, device type 1 and deviceParams; it ends with "/"
            // because the signature is appended as the last segment.
            final String url = "http://api.example:927/MGAppBaseService.svc/PutDeviceCode/"+ AppConstants.appChannel+"/1/"+deviceProperties.deviceParams+"/";
            HashMap<String,String> requestMap = new HashMap<>();
            requestMap.put("SpreadID", AppConstants.appChannel);
            requestMap.put("DeviceType","1");
            requestMap.put("DeviceCode", deviceProperties.deviceParams);
            // Signs the same three values as the path in the same order (channel, "1",
            // deviceParams) followed by a fixed suffix; any change to those values must be made in
            // both places.
            final String md5 = Md5Utils.md5(AppConstants.appChannel+"1"+deviceProperties.deviceParams+"SIGN_SALT_PLACEHOLDER");
            requestMap.put("md5",md5);
            dataService = new AppBannerRequest();
            // The loads run in sequence, so a failure at "14" leaves homeBean already replaced,
            // while a failure at "15" keeps its previous value.
            try {
                //请求首页图标的banner
                homeBean = dataService.load("15");
                //分享的首页的图标
                HomeBean officialHomeBean = dataService.load("14");
                //首页游戏平台的图片
                HomeBean gameHomeBean = dataService.load("16");
                // Both lists must be non-null and non-empty before either key is written, so
                // "OfficialShare" and "gameShare" are updated together or not at all.
                if (null!=officialHomeBean&&null!=officialHomeBean.getGetAPPBannerResult()&&!officialHomeBean.getGetAPPBannerResult().isEmpty()
                    &&(null!=gameHomeBean)&&null!=gameHomeBean.getGetAPPBannerResult()&&!gameHomeBean.getGetAPPBannerResult().isEmpty()){
                        //保存分享用的图片
                        SharedPrefsUtils.putString(ContextUtils.getContext(),"OfficialShare",officialHomeBean.getGetAPPBannerResult().get(0).get_smallpic());
                    SharedPrefsUtils.putString(ContextUtils.getContext(),"gameShare",gameHomeBean.getGetAPPBannerResult().get(0).get_smallpic());
                }
                //上传设备号
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty string adds nothing, so the final URL is the path plus the md5
                        // segment; postForm enqueues the request and returns without blocking the
                        // UI thread.
                        postForm(url+""+md5,requestMap);
                    }
                });
                // Reached only when all three banner loads returned without an IOException.
                SdkClient.getInstance(MainActivity.this).fetchBasicData();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(null);
            }
            // Runs after both success and a caught IOException; any other exception ends run
            // before this line and leaves reportTask set.
            reportTask = null;
        }
    }



    /*
    * 通过OkHttp请求relPath，参数放在表单中但未随请求发送*
    * params 参数
    * */
    private <T>Call postForm(final String relPath, HashMap<String, String> params) {
        // A new client is created for every call. The keys come from a HashMap, so the form fields
        // have no fixed order.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBody.add(key,params.get(key));
        }
        LogUtils.e("请求路径:"+relPath);
        // enqueue returns at once; OkHttp runs the callbacks on its own thread, and both only log.
        Call call = okHttpClient.newCall(new Request.Builder().url(relPath).get().build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299; only those bodies are read and
                // logged, and string() consumes the body.
                if (response.isSuccessful()) {
                    LogUtils.e("请求结果为:" + response.body().string());
                }
            }
        });
        return call;

    }



    @Override
    protected void finalize() throws Throwable {
        // Logs when the garbage collector finalizes this activity instance.
        LogUtils.d("被回收了");
        super.finalize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to UMShareAPI after the default handling, so share and login
        // flows it launched receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
