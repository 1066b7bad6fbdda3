/*
 * Builds the GameOpenServerInfo path, which has no Get prefix, from the game id; 4 gives
 * GameOpenServerInfo/4/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.DetailBean;

/**
 * 开服信息
 *
 * 调用地址	GameOpenServerInfo/{gameid}/
 */
public class GameOpenServerInfoApi extends ApiRequest<DetailBean>
{
    @Override
    protected String getUrl(String gameid)
    {
        return "GameOpenServerInfo/" + gameid + "/";
    }
}
