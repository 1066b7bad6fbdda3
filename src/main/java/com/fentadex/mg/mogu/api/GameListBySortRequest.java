/*
 * Builds GetGameListBySort/s/ for a DetailBean-typed request, with the argument inserted exactly
 * as given.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.DetailBean;

/**
 * 游戏列表
 */
public class GameListBySortRequest extends ApiRequest<DetailBean> {

    @Override
    protected String buildPath(String s) {
        return "GetGameListBySort" + "/" + s + "/";
    }
}
