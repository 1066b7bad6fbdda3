/*
 * Defers loadData until the fragment has a view and is visible to the user, then runs it once per
 * view lifetime. Both onCreateView and setUserVisibleHint route through dispatchVisibility.
 * onDestroyView resets both flags, so a recreated view loads again.
 */
package com.fentadex.mg.mogu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载模式的基础Fragment
 */
public abstract class LazyLoadFragment extends Fragment {
    protected boolean isViewCreated = false;
    protected final String tag = "LazyLoadFragment";
    protected boolean isDataLoaded = false;

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 创建view
     */
    protected abstract View createView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        View view = createView();
        // Runs after createView, so a fragment visible at creation gets loadData once its view
        // exists.
        dispatchVisibility();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }


    /**
     * 更新懒加载的状态
     * 只有Fragment的视图创建完成并且对用户可见时，才加载Fragment数据
     * 已加载过数据时，回调onInvisible
     */
    private void dispatchVisibility() {
        if (isViewCreated) {
            // For example, a fragment visible at creation loads its data; a later hint of false
            // calls onInvisible, and a hint of true again also calls onInvisible, because the data
            // is already loaded.
            if (getUserVisibleHint() && !isDataLoaded) {
                loadData();
                isDataLoaded = true;
            } else if (isDataLoaded) {
                onInvisible();
            }
        }
    }

    /**
     * 数据已加载后，可见状态再次变化时该方法被调用
     */
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
    }
}
