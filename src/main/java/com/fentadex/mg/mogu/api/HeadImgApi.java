/*
 * Returns the GetHeadImg path with the argument as the single segment, the response typed as
 * HomeBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.HomeBean;

/*
接口名称	GetHeadImg
调用地址	GetHeadImg/{key}/
*/
public class HeadImgApi extends ApiRequest<HomeBean>
{
    @Override
    protected String getUrl(String gameid)
    {
        return "GetHeadImg/" + gameid + "/";
    }
}
