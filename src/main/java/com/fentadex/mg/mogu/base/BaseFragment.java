/*
 * Serves as the base for fragments whose view is a LoadingPager that calls back into the fragment
 * for data and content, in the same way as BaseActivity. The pager is kept in a field and reused
 * when the view is recreated, and loading starts again on each onCreateView. Visibility changes
 * only mark isDataLoaded; here they trigger no loading.
 */
package com.fentadex.mg.mogu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.uitls.AppContext;
import com.fentadex.mg.mogu.uitls.ResultConverter;
import com.tencent.wxop.stat.StatService;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isViewCreated = false;
    protected boolean isDataLoaded = false;
    private LoadingPager loadingPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        MyApplication.setCurrentActivity(getActivity());
        if (loadingPager == null) {
            // Built on the application context from AppContext instead of the host activity.
            loadingPager = new LoadingPager(AppContext.getContext()) {
                @Override
                public LoadDataResult loadData() {
                    return BaseFragment.this.loadData();
                }

                @Override
                public View createContentView() {
                    return BaseFragment.this.createView();
                }
            };
        } else {
            // A kept pager may still be attached to the old container; a view that has a parent
            // cannot be added again, so it is detached first.
            ViewParent parent = loadingPager.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loadingPager);
            }
        }
        // Runs on every view creation, including when the same pager is reused.
        loadingPager.startLoading();
        return loadingPager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView, when isViewCreated is still false and nothing changes.
        updateLoadState();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }


    /**
     * 更新懒加载的状态
     * Fragment的视图创建完成并且对用户可见时，标记数据已加载
     */
    private void updateLoadState() {
        // Sets isDataLoaded once the view exists and the fragment is visible; the flag is not
        // reset when the fragment turns invisible.
        if (isViewCreated) {
            if (getUserVisibleHint()) {
                isDataLoaded = true;
            } else {
                if (isDataLoaded) {
                }
            }
        }
    }

    /**
     * 获取数据
     */
    public LoadingPager.LoadDataResult loadData() { return getLoadResult(); }

    /** 获取数据 (hook names used by some subclasses in place of loadData) */
    public LoadingPager.LoadDataResult getLoadResult() { return initData(); }

    /**
     * End of the data hook chain of loadData, getLoadResult and initData; it returns null if no
     * subclass overrides any of them.
     */
    public LoadingPager.LoadDataResult initData() { return null; }

    /**
     * 创建显示在加载框架中的视图
     */
    public View createView() { return createSuccessView(); }

    /** 创建显示在加载框架中的视图 (hook names used by some subclasses in place of createView) */
    public View createSuccessView() { return initSuccessView(); }

    public View initSuccessView() { return null; }

    /**
     * 将返回转换为枚举类型
     */
    public LoadingPager.LoadDataResult checkResult(Object object) {
        return ResultConverter.convert(object);
    }
}
