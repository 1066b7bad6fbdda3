/*
 * Supplies the fixed path GetAllLogList for a SellAccountBean-typed request, whatever argument is
 * passed in.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SellAccountBean;

/**
 * 账户收支明细
 */

public class AllLogListRequest extends ApiRequest<SellAccountBean> {

	@Override
	protected String buildPath(String s) {
		return "GetAllLogList";
	}

}
