/*
 * Builds ApplyTop20List/s/ for an AppListBean-typed request, inserting the argument unchanged
 * between two slashes.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.AppListBean;

/**
 * app 排行榜
 */

public class ApplyTop20Request extends ApiRequest<AppListBean> {

	@Override
	protected String buildPath(String s) {
		return "ApplyTop20List" + "/" + s + "/";
	}

}
