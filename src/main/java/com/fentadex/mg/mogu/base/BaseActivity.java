/*
 * Serves as the base for screens whose content is a LoadingPager that calls back into the activity
 * to fetch data and build the view, while onCreate registers the activity in ActivityStack and
 * makes the status bar transparent. Subclasses supply content by overriding any one name in each
 * hook chain: loadData and requestData for data, and createContentView, createView and
 * createSuccessView for the view. Each default passes on to the next name, and the last returns
 * null. Resume and pause are reported to the statistics service.
 */
package com.fentadex.mg.mogu.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.ResultConverter;
import com.tencent.wxop.stat.StatService;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected final String tag = getClass().getSimpleName();
    public final String TAG = tag;
    private LoadingPager loadingPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showLoading, which uses the loadingPager field this call sets.
        setContentView(createPagerView());

        // Paired with the removal in onDestroy; without it ActivityStack could not finish this
        // screen.
        ActivityStack.getInstance().push(BaseActivity.this);
        MyApplication.setCurrentActivity(this);
        initStatusBar();
        showLoading();
        initBackButton();
    }

    //设置透明状态栏
    public void setTransparentStatusBar() {
        // From API 21 the layout extends under the status bar, whose color is set to 0 (fully
        // transparent); between API 16 and 20 only the translucent flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void initBackButton() {
        // Looked up after setContentView; a screen without a view of this id simply gets no
        // handler.
        View view = findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    if (i == R.id.back) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public View createPagerView() {
        // An anonymous subclass whose two callbacks route to this activity's hooks, so overriding
        // a hook changes what the pager loads and shows.
        loadingPager = new LoadingPager(this) {
            @Override
            public LoadDataResult loadData() {
                return BaseActivity.this.loadData();
            }

            @Override
            public View createContentView() {
                return BaseActivity.this.createContentView();
            }
        };
        return loadingPager;
    }

    /**
     * 获取数据
     */
    public LoadingPager.LoadDataResult loadData() { return requestData(); }

    /** 获取数据 (hook name used by some subclasses in place of loadData) */
    public LoadingPager.LoadDataResult requestData() { return null; }

    /**
     * 创建显示在加载框架中的视图
     */
    public View createContentView() { return createView(); }

    /** 创建显示在加载框架中的视图 (hook names used by subclasses in place of createContentView) */
    public View createView() { return createSuccessView(); }

    /**
     * End of the view hook chain; a null here means no subclass overrode any of the view hooks.
     */
    public View createSuccessView() { return null; }

    /** Hooks that subclasses override and call themselves while building their content view. */
    public void initTitleBar() {}

    public void setupTitleBar() {}

    public void initTitle() {}

    public void initBaseView() {}

    public void initViews() {}

    public void initView() {}

    public void initListeners() {}

    public void onViewReady() {}

    /**
     * 获取数据以显示加载视图
     */
    public void showLoading() {
        loadingPager.startLoading();
    }


    public void ensureStatusBar() {
        setTransparentStatusBar();
    }

    public void initStatusBar() {
        setTransparentStatusBar();
    }


    /**
     * 将返回转换为枚举类型
     */
    public LoadingPager.LoadDataResult checkResult(Object object) {
        return ResultConverter.convert(object);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also calls finish on the activity, which is already being destroyed.
        ActivityStack.getInstance().removeActivity(BaseActivity.this);
    }
}
