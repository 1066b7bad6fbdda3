/*
 * Supplies the GetBargainingInfo path by inserting the given id as a single segment, so id 12
 * yields GetBargainingInfo/12/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.GetBargainingInfoBean;

public class BargainingInfoApi extends ApiRequest<GetBargainingInfoBean>
{
    /**
     * 接口名称	GetBargainingInfo
     * 调用地址	GetBargainingInfo/{key}/
     */
    @Override
    protected String getUrl(String gameid)
    {
        return "GetBargainingInfo/" + gameid + "/";
    }
}
