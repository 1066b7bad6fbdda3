/*
 * Builds GetApplyIDByTaskID/s/ for a HomeBean-typed request, so argument "12" gives
 * GetApplyIDByTaskID/12/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.HomeBean;

/**
 * app 通过任务ID 反回app配置
 */

public class ApplyIdByTaskRequest extends ApiRequest<HomeBean> {

	@Override
	protected String buildPath(String s) {
		return "GetApplyIDByTaskID" + "/" + s + "/" ;
	}

}
