package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.AddSaleListBean;

/**
 * 发布中的游戏数
 */

public class UserGameListRequest extends ApiRequest<AddSaleListBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in GetUserGameList/{s}/.
		return "GetUserGameList" + "/" + s + "/";
	}

}
