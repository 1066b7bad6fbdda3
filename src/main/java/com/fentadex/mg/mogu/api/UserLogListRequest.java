package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SellAccountBean;

/**
 * 充值记录
 */

public class UserLogListRequest extends ApiRequest<SellAccountBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in GetUserLogList/{s}/.
		return "GetUserLogList" + "/" + s + "/" ;
	}

}
