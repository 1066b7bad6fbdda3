/*
 * Builds the GetGameInfo path from the key placed between slashes, with the response typed as
 * DetailBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.DetailBean;

/**
 * 游戏信息
 *
 * 接口名称	GetGameInfo
 * 调用地址	GetGameInfo/{key}/
 */
public class GameInfoApi extends ApiRequest<DetailBean>
{
    @Override
    protected String getUrl(String key)
    {
        return "GetGameInfo/" + key + "/";
    }
}
