/*
 * Builds GetNews/s/ for a ZiXunBean-typed request, so argument "2" yields GetNews/2/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ZiXunBean;

/**
 * app 咨询
 */

public class NewsRequest extends ApiRequest<ZiXunBean> {

	@Override
	protected String buildPath(String s) {
		return "GetNews" + "/" + s + "/";
	}

}
