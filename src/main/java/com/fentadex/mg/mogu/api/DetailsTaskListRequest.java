/*
 * Builds DeatilsTaskList/s/ for a TaskBean-typed request, so argument "3" yields
 * DeatilsTaskList/3/ with a trailing slash.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.TaskBean;

/**
 * 网赚详情  C端
 */
public class DetailsTaskListRequest extends ApiRequest<TaskBean> {

    @Override
    protected String buildPath(String s) {
        return "DeatilsTaskList" + "/" + s + "/";
    }
}
