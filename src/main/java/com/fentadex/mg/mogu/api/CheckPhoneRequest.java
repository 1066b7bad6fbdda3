/*
 * Builds CheckPhone/mobile/ for an SmsBean-typed request, putting the mobile string directly into
 * the path.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SmsBean;

public class CheckPhoneRequest extends ApiRequest<SmsBean> {

	@Override
	protected String buildPath(String mobile) {
		return "CheckPhone" + "/" + mobile + "/";
	}

}
