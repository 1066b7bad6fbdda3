/*
 * Gson mapping for a content-list response: a list of game entries whose JSON keys start with an
 * underscore, bound by SerializedName to fields without it.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelGameBean {

    @SerializedName("GetContentListResult")
    public List<GetContentListResultBean> GetContentListResult;

    public static class GetContentListResultBean {
        @SerializedName("_agio")
        public int agio;
        @SerializedName("_atype")
        public int atype;
        @SerializedName("_aword")
        public String aword;
        @SerializedName("_gameid")
        public int gameid;
        @SerializedName("_gametypename")
        public String gametypename;
        @SerializedName("_gicon")
        public String gicon;
        @SerializedName("_gname")
        public String gname;
        /**
         * Parsed as a double, so fractional values are kept.
         */
        @SerializedName("_gsize")
        public double gsize;
        @SerializedName("_gurl")
        public String gurl;
        /**
         * Kept as an int flag rather than a boolean, so whatever number the server sends passes
         * through unchanged.
         */
        @SerializedName("_isbt")
        public int isbt;
        @SerializedName("_opentime")
        public String opentime;
        @SerializedName("_pack")
        public String pack;
        @SerializedName("_tag")
        public String tag;
        /**
         * 首充礼包
         */

        @SerializedName("_isFirstAgio")
        public int isFirstAgio;

    }
}
