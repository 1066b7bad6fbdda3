/*
 * Builds the GetOrderList path from the key, with the order response typed as GameExpenseBean.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.GameExpenseBean;

public class OrderListApi extends ApiRequest<GameExpenseBean>
{
    @Override
    protected String getUrl(String key)
    {
        return "GetOrderList/" + key + "/";
    }
}
