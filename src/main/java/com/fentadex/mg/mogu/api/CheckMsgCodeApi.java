/*
 * Splits one combined argument into two path segments of CheckMsgCode, with the last six
 * characters forming the second.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SmsBean;

/**
 * 验证短信验证码
 */

public class CheckMsgCodeApi extends ApiRequest<SmsBean>
{
    /**
     * For example, abc123456 gives CheckMsgCode/abc/123456/, and fewer than six characters makes
     * substring throw.
     */
    @Override
    protected String getUrl(String n)
    {
        // 参数末尾6位为验证码，前面部分单独作为一段路径
        return "CheckMsgCode/" + n.substring(0, n.length() - 6) + "/" + n.substring(n.length() - 6, n.length()) + "/";
    }
}
