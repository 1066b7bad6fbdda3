package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ShopBean;

public class ProductTop20Request extends ApiRequest<ShopBean> {

	@Override
	protected String buildPath(String s) {
		// The argument is ignored, so the path is always ProductTop20List.
		return "ProductTop20List";
	}

}
