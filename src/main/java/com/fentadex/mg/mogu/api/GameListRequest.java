/*
 * Requests the game list; the path segment is whatever the caller passes, joined by slashes.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.DetailBean;

/**
 * 游戏列表 (GetGameList), read as DetailBean.GetGameListResult
 */
public class GameListRequest extends ApiRequest<DetailBean> {

    @Override
    protected String buildPath(String s) {
        // For example, "2/1/1" gives GetGameList/2/1/1/.
        return "GetGameList" + "/" + s + "/";
    }
}
