/*
 * Wraps one list under the key GetUserLogListResult, whose entries are
 * GetUserGameOrderListResultBean records of public fields, each pinned to its input key with
 * @SerializedName. Both classes implement Serializable, so the list can be passed along with Java
 * serialization.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserLogListBean implements Serializable {

    /**
     * The annotation fixes the input key, so the Java field can be renamed without changing the
     * mapping. The list is null, not empty, when the key is absent.
     */
    @SerializedName("GetUserLogListResult")
    public List<GetUserGameOrderListResultBean> GetUserLogListResult;

    public static class GetUserGameOrderListResultBean implements Serializable {
        @SerializedName("GameIcon")
        public String GameIcon;
        @SerializedName("Description")
        public String Description;
        @SerializedName("IsCounterOffer")
        public int IsCounterOffer;
        @SerializedName("Id")
        public int Id;
        /**
         * Agio is text while Price and MinPrice are int; an input such as 12.5 for an int field
         * makes Gson throw JsonSyntaxException.
         */
        @SerializedName("Agio")
        public String Agio;
        @SerializedName("Game")
        public String Game;
        @SerializedName("GameOrderId")
        public int GameOrderId;
        @SerializedName("GameTypeName")
        public String GameTypeName;
        @SerializedName("Title")
        public String Title;
        @SerializedName("Pack")
        public String Pack;
        @SerializedName("Gurl")
        public String Gurl;
        @SerializedName("AreaServer")
        public String AreaServer;
        @SerializedName("Tag")
        public String Tag;
        @SerializedName("Aword")
        public String Aword;
        @SerializedName("Gameid")
        public int Gameid;
        @SerializedName("MinPrice")
        public int MinPrice;
        @SerializedName("Image")
        public String Image;
        @SerializedName("AddTime")
        public String AddTime;
        @SerializedName("Price")
        public int Price;
        @SerializedName("Gsize")
        public String Gsize;
        @SerializedName("UserId")
        public int UserId;
    }
}
