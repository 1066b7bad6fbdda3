package com.fentadex.mg.mogu.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder<HOLDERBEANTYPE> {
    public View itemView;
    public HOLDERBEANTYPE data;


    public BaseHolder() {
        // Called from the base constructor before subclass field initializers run, so createView
        // must not rely on subclass fields.
        itemView = createView();
        // Binding needs itemView, so it must follow createView.
        ButterKnife.bind(this, itemView);
        //设置相关的tag，将this和view记忆到一起
        itemView.setTag(this);
    }

    /**
     * 绑定数据
     */
    public void bindData(HOLDERBEANTYPE data) {
        this.data = data;
        onBindData(data);
    }


    /**
     * 绑定数据
     */
    public void bindData(HOLDERBEANTYPE data,Activity mContext) {
        this.data = data;
        // Does not fall back to onBindData(data). The default does nothing, so subclasses using
        // this overload must override it.
        onBindData(data,mContext);
    }

    /**
     * 创建item显示的布局,返回itemView对象
     */
    public abstract View createView();

    /**
     * 绑定bean数据(这个方法被执行的时候，上面的itemview一定不能为空)
     */
    protected abstract void onBindData(HOLDERBEANTYPE data);

    /**
     * 绑定bean数据(这个方法被执行的时候，上面的itemview一定不能为空)
     */
    protected void onBindData(HOLDERBEANTYPE data,Activity mContext) {

    }
}
