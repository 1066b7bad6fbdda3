/*
 * Builds GetContentList/cid/ for a ChannelGameBean-typed request; cid is inserted unchanged, so
 * "LIVE" gives GetContentList/LIVE/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.ChannelGameBean;

/**
 * 返回小编推荐列表，类型 MOD推荐直播   LIVE直播  GONG 游戏专题
 */

public class ContentListRequest extends ApiRequest<ChannelGameBean> {
	
	@Override
	protected String buildPath(String cid) {
		return "GetContentList" + "/" + cid + "/";

	}
}
