package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ShopBean;

public class ProductTypeInfoRequest extends ApiRequest<ShopBean> {

	@Override
	protected String buildPath(String s) {
		// The argument goes between slashes, as in ProductTypeInfo/{s}/.
		return "ProductTypeInfo" + "/" + s + "/";

	}

}
