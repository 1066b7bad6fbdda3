/*
 * Returns the GetGameImg path for one game id, for example 8 gives GetGameImg/8/, with DetailBean
 * as result type.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.DetailBean;

/**
 * 游戏图片信息
 *
 * 接口名称	GetGameImg
 * 调用地址	GetGameImg/{gameid}/
 */
public class GameImgApi extends ApiRequest<DetailBean>
{
    @Override
    protected String getUrl(String gameid)
    {
        return "GetGameImg/" + gameid + "/";
    }
}
