/*
 * Stand-in for the payment SDK's result holder (com.fentadex.sdk.PaymentCallbackInfo): the
 * Serializable a payment screen hands back under the extra "return". Only the members the app
 * uses: statusCode (-1 failed, 0 cancelled, 1 paid) and desc.
 */
package com.fentadex.sdk;

import java.io.Serializable;

public class PaymentCallbackInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int statusCode;
    public String desc;
}
