/*
 * Builds GetPackage/s/ for a LiBaoBean-typed request, placing the argument unchanged between the
 * two slashes.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.LiBaoBean;

/**
 * 礼包订单
 */

public class GetPackageRequest extends ApiRequest<LiBaoBean> {

    @Override
    protected String buildPath(String s) {
        return "GetPackage" + "/" + s + "/";
    }
}
