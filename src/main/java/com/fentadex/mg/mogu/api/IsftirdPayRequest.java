/*
 * Builds IsftirdPay/s/ for an IsftirdPayResultBean-typed request, so argument "9" yields
 * IsftirdPay/9/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.IsftirdPayResultBean;

public class IsftirdPayRequest extends ApiRequest<IsftirdPayResultBean> {
    @Override
    protected String buildPath(String s) {
        return "IsftirdPay" + "/" + s + "/";
    }
}
