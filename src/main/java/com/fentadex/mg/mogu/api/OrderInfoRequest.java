/*
 * Builds GetOrderInfo/s/ for an OrderInfoBean-typed request, inserting the argument between
 * slashes.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.OrderInfoBean;

public class OrderInfoRequest extends ApiRequest<OrderInfoBean> {

	@Override
	protected String buildPath(String s) {
		return "GetOrderInfo" + "/" + s + "/";
	}

}
