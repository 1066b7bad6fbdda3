/*
 * Builds SearchGameInfo/uid/0/1/ for a SeekBean-typed request, appending the fixed segments 0 and
 * 1 after the argument.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SeekBean;

public class GameInfoSearchRequest extends ApiRequest<SeekBean> {

	@Override
	protected String buildPath(String uid) {
		return "SearchGameInfo/" + uid + "/0/1/";
	}

}
