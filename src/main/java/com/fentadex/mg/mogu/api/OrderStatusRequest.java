/*
 * Builds CheckOrderStatus/s/ for a BarginBean-typed request, so argument "8" yields
 * CheckOrderStatus/8/.
 */
package com.fentadex.mg.mogu.api;

import com.fentadex.mg.mogu.base.ApiRequest;
import com.fentadex.mg.mogu.bean.BarginBean;

/**
 * 查究订单状态
 *
 */

public class OrderStatusRequest extends ApiRequest<BarginBean>{

  @Override
  protected String buildPath(String s) {
    return "CheckOrderStatus" + "/" + s + "/" ;
  }
}
