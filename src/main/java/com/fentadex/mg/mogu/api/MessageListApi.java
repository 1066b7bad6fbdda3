/*
 * Returns the GetMessageList path for a user id, for example 7 gives GetMessageList/7/, typed as
 * MessageListBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.MessageListBean;

/** 消息列表
 * 获取消息列表
 * 调用地址	GetMessageList/{key}/
 */
public class MessageListApi extends ApiRequest<MessageListBean>
{
    @Override
    protected String getUrl(String uid)
    {
        return "GetMessageList/" + uid + "/";
    }
}
