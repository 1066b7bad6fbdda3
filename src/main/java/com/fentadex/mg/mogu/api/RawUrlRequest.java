package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.H5TaskBean;

/**
 * URL
 */

public class RawUrlRequest extends ApiRequest<H5TaskBean> {

	@Override
	protected String buildPath(String s) {
		// Returns the argument unchanged as the whole path.
		return s ;
	}

}
