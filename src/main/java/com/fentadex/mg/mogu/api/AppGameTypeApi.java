/*
 * Returns the fixed path GetAppGameType for the classify list request, ignoring the argument
 * passed to getUrl entirely.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ClassifyBean;

/**
 * 获取游戏分类列表
 *
 * 接口名称	GetAppGameType
 * 调用地址	GetAppGameType
 */
public class AppGameTypeApi extends ApiRequest<ClassifyBean>
{

    @Override
    protected String getUrl(String typeid)
    {
        return "GetAppGameType";
    }
}
