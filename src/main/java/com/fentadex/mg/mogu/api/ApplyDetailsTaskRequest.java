/*
 * Places its argument between slashes after ApplyDeatilsTaskList, so "7" yields
 * ApplyDeatilsTaskList/7/, for TaskBean results.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.TaskBean;

/**
 * app赚钱任务详情
 */

public class ApplyDetailsTaskRequest extends ApiRequest<TaskBean> {

	@Override
	protected String buildPath(String s) {
		return "ApplyDeatilsTaskList" + "/" + s + "/" ;
	}

}
