package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.H5GetUserGameBean;

public class UserGameLogRequest extends ApiRequest<H5GetUserGameBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in GetUserGameLog/{s}/.
		return "GetUserGameLog" + "/" + s + "/" ;
	}

}
