/*
 * Builds the GetMessageCount path from the user id between slashes, with the count response typed
 * as BarginBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

/**
 * 获取消息数量
 * 调用地址	GetMessageCount/{key}/
 */
public class MessageCountApi extends ApiRequest<BarginBean>
{
    @Override
    protected String getUrl(String uid)
    {
        return "GetMessageCount/" + uid + "/";
    }
}
