/*
 * Returns the GetAnnals request path with the game id as one segment, so id 5 gives GetAnnals/5/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.GetAnnalsBean;

/**
 * 获取成交记录
 */
public class AnnalsApi extends ApiRequest<GetAnnalsBean>
{
    @Override
    protected String getUrl(String gameid)
    {
        return "GetAnnals/" + gameid + "/";
    }
}
