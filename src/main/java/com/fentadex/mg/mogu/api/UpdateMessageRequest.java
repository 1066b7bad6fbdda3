package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

public class UpdateMessageRequest extends ApiRequest<BarginBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in UpdateMessage/{s}/.
		return "UpdateMessage" + "/" + s + "/" ;
	}

}
