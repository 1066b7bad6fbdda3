/*
 * Builds GetPayLog/uid/ for an ActivityBean-typed request; a null uid becomes the text null in the
 * path.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ActivityBean;

public class PayLogRequest extends ApiRequest<ActivityBean> {

	@Override
	protected String buildPath(String uid) {
		return "GetPayLog" + "/" + uid + "/";
	}

}
