/*
 * Builds GetOpenServer/a/b/1/ from the first two characters of its argument, so "23" or "234"
 * yields GetOpenServer/2/3/1/; an argument shorter than two characters makes substring throw
 * StringIndexOutOfBoundsException.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ClothingBean;

/**
 * 开服表api
 */

public class OpenServerRequest extends ApiRequest<ClothingBean> {

	@Override
	protected String buildPath(String s) {
		return "GetOpenServer" + "/" + s.substring(0, 1) + "/" + s.substring
				(1,2) + "/1/";
	}

}
