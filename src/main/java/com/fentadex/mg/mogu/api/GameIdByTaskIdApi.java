/*
 * Builds the GetGameIDByTaskID path from the key, for example key 3 gives GetGameIDByTaskID/3/,
 * typed as HomeBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.HomeBean;

/**
 * 任务轮播
 *
 * 接口名称	GetGameIDByTaskID
 * 调用地址	GetGameIDByTaskID/{key}/
 */
public class GameIdByTaskIdApi extends ApiRequest<HomeBean>
{
    @Override
    protected String getUrl(String key)
    {
        return "GetGameIDByTaskID/" + key + "/";
    }
}
