package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

/**
 * 返回任意值
 */

public class RawStringRequest extends ApiRequest<BarginBean> {

	@Override
	protected String buildPath(String s) {
		// Returns the argument unchanged as the whole path.
		return s ;
	}
}
