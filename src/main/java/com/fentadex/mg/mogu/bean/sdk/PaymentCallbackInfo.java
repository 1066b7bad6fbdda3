/*
 * Serializable result of a payment callback, holding a status code whose defined values are the
 * three STATUS constants (1 success, -1 failure, 0 cancel) and a description that starts empty;
 * Gson maps both fields to JSON keys, and toString prints them.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentCallbackInfo implements Serializable{
	
	/** 成功 */
	public static final int STATUS_SUCCESS = 1;
	
	/** 失败 */
	public static final int STATUS_FAILURE = -1;
	
	/** 取消 */
	public static final int STATUS_CANCEL = 0;
	
	
	/* 
	 * 状态码
	 */
	@Expose
	@SerializedName("statusCode")
	public int statusCode;
	
	/*
	 * 描述
	 */
	@Expose
	@SerializedName("desc")
	public String desc = "";
	
	
    @Override
    public String toString() {
        return "PaymentCallbackInfo [statusCode=" + statusCode
                + ", desc=" + desc + "]";
    }
}
