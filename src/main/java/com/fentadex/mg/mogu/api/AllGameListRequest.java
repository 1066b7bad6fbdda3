/*
 * Supplies the fixed path GetAllGameList for a GameBean-typed request, whatever argument is
 * passed.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.GameBean;

/**
 * 全部的游戏API
 */

public class AllGameListRequest extends ApiRequest<GameBean> {

	@Override
	protected String buildPath(String s) {
		return "GetAllGameList";
	}

}
