/*
 * Builds CheckCDK/s/ for a LiBaoBean-typed request, placing the argument in the path without
 * encoding.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.LiBaoBean;

/**
 * 返回检查cdk
 */

public class CheckCdkRequest extends ApiRequest<LiBaoBean> {

    @Override
    protected String buildPath(String s) {
        return "CheckCDK" + "/" + s + "/";
    }
}
