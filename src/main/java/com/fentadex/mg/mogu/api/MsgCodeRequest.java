/*
 * Builds GetMsgCode/params/ for an SmsBean-typed request; params is inserted whole, including any
 * slashes it contains.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SmsBean;

public class MsgCodeRequest extends com.fentadex.mg.mogu.base.ApiRequest<SmsBean>{

	@Override
	protected String buildPath(String params) {
		return "GetMsgCode" +"/" + params + "/";
	}

}
