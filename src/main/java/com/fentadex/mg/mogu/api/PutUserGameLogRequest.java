package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.H5GetUserGameBean;

public class PutUserGameLogRequest extends ApiRequest<H5GetUserGameBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in PutUserGameLog/{s}/.
		return "PutUserGameLog" + "/" + s + "/" ;
	}

}
