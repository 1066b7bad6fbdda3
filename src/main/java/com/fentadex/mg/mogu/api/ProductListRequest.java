package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ShopBean;

public class ProductListRequest extends ApiRequest<ShopBean> {

	@Override
	protected String buildPath(String s) {
		// For example, "1" gives ProductList/1/.
		return "ProductList" + "/" + s + "/";

	}

}
