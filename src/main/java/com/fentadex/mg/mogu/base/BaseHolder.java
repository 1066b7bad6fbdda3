package com.fentadex.mg.mogu.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder<HOLDERBEANTYPE> {
    public View itemView, rootView, holderView, view;
    public HOLDERBEANTYPE data;


    public BaseHolder() {
        // Called from the base constructor before subclass field initializers run, so createView
        // must not rely on subclass fields.
        itemView = createView();
        rootView = holderView = view = itemView;
        // Binding needs itemView, so it must follow createView.
        ButterKnife.bind(this, itemView);
        //设置相关的tag，将this和view记忆到一起
        itemView.setTag(this);
    }

    /**
     * 绑定数据
     */
    public void setData(HOLDERBEANTYPE data) {
        this.data = data;
        bindData(data);
    }


    /**
     * 绑定数据
     */
    public void setData(HOLDERBEANTYPE data,Activity mContext) {
        this.data = data;
        // Does not fall back to bindData(data). The default does nothing, so subclasses using
        // this overload must override one of its hooks.
        bindDataWithActivity(data,mContext);
    }

    /**
     * 创建item显示的布局,返回itemView对象
     */
    public View createView() { return initView(); }

    public View initView() { return null; }

    /**
     * 绑定bean数据(这个方法被执行的时候，上面的itemview一定不能为空)
     */
    protected void onBindData(HOLDERBEANTYPE data) {}

    // The hooks of both overloads go by several names in the subclasses; each default passes on
    // to the next name, so whichever one a subclass overrides is called.
    protected void bindData(HOLDERBEANTYPE data) { bind(data); }

    protected void bind(HOLDERBEANTYPE data) { onBindData(data); }

    protected void bindDataWithActivity(HOLDERBEANTYPE data, Activity activity) { setDataWithActivity(data, activity); }

    protected void setDataWithActivity(HOLDERBEANTYPE data, Activity activity) { bindWithActivity(data, activity); }

    protected void bindWithActivity(HOLDERBEANTYPE data, Activity activity) { onBindData(data, activity); }

    /**
     * 绑定bean数据(这个方法被执行的时候，上面的itemview一定不能为空)
     */
    protected void onBindData(HOLDERBEANTYPE data,Activity mContext) {

    }
}
