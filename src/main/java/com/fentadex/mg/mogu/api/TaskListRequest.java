package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.TaskBean;

/**
 * 网赚 C端
 */
public class TaskListRequest extends ApiRequest<TaskBean> {

    @Override
    protected String buildPath(String s) {
        // For example, "2" gives TaskList/2/.
        return "TaskList" + "/" + s + "/";
    }
}
