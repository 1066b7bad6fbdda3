/*
 * Gson mapping for one task record: id and userState are ints, and every other field, including
 * times, links and image values, is kept as a string.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class H5TaskBean implements Serializable {

    @SerializedName("applyContent")
    public String applyContent;
    @SerializedName("taskImage")
    public String taskImage;
    @SerializedName("taskReward")
    public String taskReward;
    /**
     * An int, unlike applyState, which is a string, so the two cannot be compared directly.
     */
    @SerializedName("userState")
    public int userState;
    @SerializedName("applyType")
    public String applyType;
    @SerializedName("applySize")
    public String applySize;
    @SerializedName("applyLabel")
    public String applyLabel;
    @SerializedName("request")
    public String request;
    @SerializedName("applyPackage")
    public String applyPackage;
    @SerializedName("taskTitle")
    public String taskTitle;
    @SerializedName("id")
    public int id;
    @SerializedName("images")
    public String images;
    @SerializedName("applySynopsis")
    public String applySynopsis;
    /**
     * endTime and addTime are raw strings; nothing here parses or compares them.
     */
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("applyName")
    public String applyName;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("applyState")
    public String applyState;
    @SerializedName("applyLink")
    public String applyLink;
    @SerializedName("taskExplain")
    public String taskExplain;
    /**
     * The key matches the field name as spelled, applyLcon, so both must stay in step with the
     * server's key.
     */
    @SerializedName("applyLcon")
    public String applyLcon;
    @SerializedName("applyThumbnail")
    public String applyThumbnail;
}
