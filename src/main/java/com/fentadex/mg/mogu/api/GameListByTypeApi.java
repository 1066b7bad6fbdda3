/*
 * Returns the GetGameListByType path for the category id, for example 2 gives
 * GetGameListByType/2/, sharing ClassifyBean with AppGameTypeApi.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ClassifyBean;

/**
 * 按游戏分类获取游戏列表
 *
 * 接口名称	GetGameListByType
 * 调用地址	GetGameListByType/{typeid}/
 */
public class GameListByTypeApi extends ApiRequest<ClassifyBean>
{

    @Override
    protected String getUrl(String typeid)
    {
        return "GetGameListByType/" + typeid + "/";
    }
}
