package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SplashBean;

public class VersionRequest extends ApiRequest<SplashBean> {

    @Override
    protected String buildPath(String s) {
        // For example, "1" gives GetVersion/1/.
        return "GetVersion" + "/" + s + "/";
    }
}
