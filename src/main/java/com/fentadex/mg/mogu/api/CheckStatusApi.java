/*
 * Builds the CheckStatus path by wrapping the argument in slashes, with the response typed as
 * BarginBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

public class CheckStatusApi extends ApiRequest<BarginBean>
{
    @Override
    protected String getUrl(String n)
    {
        return "CheckStatus/" + n + "/";
    }
}
