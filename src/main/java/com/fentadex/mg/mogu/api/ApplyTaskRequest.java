/*
 * Builds GetApplyTask/s/ for a TaskBean-typed request, so argument "4" yields GetApplyTask/4/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.TaskBean;

/**
 * app赚钱任务
 */

public class ApplyTaskRequest extends ApiRequest<TaskBean> {

	@Override
	protected String buildPath(String s) {
		return "GetApplyTask" + "/" + s + "/";
	}

}
