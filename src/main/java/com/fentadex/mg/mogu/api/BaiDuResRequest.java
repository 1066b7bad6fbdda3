/*
 * Supplies the fixed path BaiDuRes for a LoadBean-typed request, for any argument.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.LoadBean;

public class BaiDuResRequest extends ApiRequest<LoadBean>{

	@Override
	protected String buildPath(String s) {
		return "BaiDuRes";
	}

}
