/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which WrChargeActivity and
 * EventActivity call to pay an order. The payment service is not rebuilt and nothing goes over the
 * network: payV2 answers unpaid, the result map of a payment the user cancelled (resultStatus
 * "6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; answers the result map (resultStatus, result, memo). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Ignores orderInfo and always answers cancelled, unlike Alipay's PayTask, which runs the
        // payment.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
