/*
 * Builds GetOrderByID/s/ for a SellAccountBean-typed request, so argument "100" yields
 * GetOrderByID/100/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SellAccountBean;

/**
 * 订单详情
 */

public class OrderByIdRequest extends ApiRequest<SellAccountBean> {

	@Override
	protected String buildPath(String s) {
		return "GetOrderByID" + "/" + s + "/";
	}

}
