/*
 * Supplies the fixed path HotGame/1/1/ for a SeekMoudleBean-typed request, whatever argument is
 * passed.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;

/**
 * 热门推荐
 */
public class HotGameRequest extends ApiRequest<SeekMoudleBean> {

    @Override
    protected String buildPath(String s) {
        return "HotGame/1/1/";
    }
}
