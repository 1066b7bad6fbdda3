package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SellAccountBean;

/**
 * 游戏订单
 */

public class UserGameOrderListRequest extends ApiRequest<SellAccountBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in GetUserGameOrderList/{s}/.
		return "GetUserGameOrderList" + "/" + s + "/";
	}

}
