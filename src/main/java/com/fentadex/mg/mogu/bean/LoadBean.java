/*
 * Receives one boolean result, which stays false when the key is absent.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

public class LoadBean {

    @SerializedName("BaiDuResResult")
    public boolean BaiDuResResult;
}
