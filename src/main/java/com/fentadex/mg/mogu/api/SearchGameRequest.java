package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

/**
 * 提交搜索到的游戏
 */

public class SearchGameRequest extends ApiRequest<BarginBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in PushSearchGame/{s}/.
		return "PushSearchGame" + "/" + s + "/";
	}

}
