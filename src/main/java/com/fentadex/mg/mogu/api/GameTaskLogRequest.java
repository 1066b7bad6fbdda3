/*
 * Builds /GetGameTaskLog/s/ for a MeGameTaskBean-typed request; unlike the other paths here, this
 * one begins with a slash.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.MeGameTaskBean;

/**
 * 游戏赚钱任务，赚钱记录
 */

public class GameTaskLogRequest extends ApiRequest<MeGameTaskBean> {

    @Override
    protected String buildPath(String s) {
        return "/GetGameTaskLog" + "/" + s + "/";
    }
}
