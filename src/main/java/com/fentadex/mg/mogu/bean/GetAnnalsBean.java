/*
 * Gson mapping whose single result is a plain list of strings.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAnnalsBean {

    @SerializedName("GetAnnalsResult")
    public List<String> GetAnnalsResult;
}
