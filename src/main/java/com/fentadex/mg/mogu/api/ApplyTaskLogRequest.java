/*
 * Builds GetApplyTaskLog/s/ for a MeAppTaskBean-typed request; a null argument appears literally
 * as null in the path.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.MeAppTaskBean;

/**
 * app赚钱任务，赚钱记录
 */

public class ApplyTaskLogRequest extends ApiRequest<MeAppTaskBean> {

	@Override
	protected String buildPath(String s) {
		return "GetApplyTaskLog" + "/" + s + "/";

	}

}
