package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.TaskBean;

/**
 * 赚钱任务
 */

public class TaskRequest extends ApiRequest<TaskBean> {

	@Override
	protected String buildPath(String s) {
		// For example, "5" gives GetTask/5/.
		return "GetTask" + "/" + s + "/";

	}

}
