/*
 * Builds ApplyOneModel/s/ for an AppDetailBean-typed request, so argument "5" yields
 * ApplyOneModel/5/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.AppDetailBean;

/**
 * 应用详情
 */

public class ApplyOneModelRequest extends ApiRequest<AppDetailBean> {

	@Override
	protected String buildPath(String s) {
		return "ApplyOneModel" + "/" + s + "/";
	}
}
