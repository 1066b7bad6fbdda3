/*
 * Copies the two fields out of the pay SDK's result map.
 */
package com.fentadex.mg.mogu.bean.sdk;

import java.util.Map;

/**
 * The map the Alipay SDK's payV2 returns: resultStatus ("9000" paid, "6001" cancelled) and
 * result.
 */
public class CallbackPayResult {

    private String resultStatus;
    private String result;

    public CallbackPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and a missing key also gives null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
