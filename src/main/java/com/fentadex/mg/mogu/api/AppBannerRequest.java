/*
 * Builds the path GetAPPBanner/s/ for a HomeBean-typed request, so argument "1" gives
 * GetAPPBanner/1/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.HomeBean;

/**
 * app 轮播图
 */

public class AppBannerRequest extends ApiRequest<HomeBean> {

	@Override
	protected String buildPath(String s) {
		return "GetAPPBanner" + "/" + s + "/" ;
	}

}
