/*
 * Builds GetCDK/uid/ for a LiBaoBean-typed request, so uid "42" yields GetCDK/42/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.LiBaoBean;

/**
 * 礼包订单，cdk获取
 */

public class GetCdkRequest extends ApiRequest<LiBaoBean> {

    @Override
    protected String buildPath(String uid) {
        return "GetCDK" + "/" + uid + "/";
    }
}
