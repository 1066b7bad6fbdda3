/*
 * Groups the result lists of several game-detail calls into one object: plain and sorted game
 * lists, game images, open-server groups, open-server info and full game info. The lists are
 * independent, so a parsed response fills only those whose keys it contains and the rest stay
 * null. The full game-info entry extends LitePal's DataSupport, so besides being parsed it can be
 * stored in and loaded from the local database through LitePal. Most nested types are Serializable
 * and can be written with Java serialization along with the outer object.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailBean implements Serializable {

    /**
     * Shared element type for both GetGameListResult and GetGameListBySortResult; the annotations
     * bind each underscore key to a field of the same name.
     */
    public static class GetGameListResultBean implements Serializable {

        @SerializedName("_agio")
        public int _agio;
        @SerializedName("_atype")
        public int _atype;
        @SerializedName("_aword")
        public String _aword;
        @SerializedName("_gameid")
        public int _gameid;
        @SerializedName("_gametypename")
        public String _gametypename;
        @SerializedName("_gicon")
        public String _gicon;
        @SerializedName("_gname")
        public String _gname;
        @SerializedName("_gsize")
        public double _gsize;
        @SerializedName("_gurl")
        public String _gurl;
        @SerializedName("_isbt")
        public int _isbt;
        @SerializedName("_opentime")
        public String _opentime;
        @SerializedName("_pack")
        public String _pack;
        @SerializedName("_tag")
        public String _tag;
        /**
         * 首充礼包
         */

        @SerializedName("_isFirstAgio")
        public int _isFirstAgio;
    }

    /**
     * No annotations; fields map by name, keeping the leading underscore.
     */
    public static class GetGameImgResultBean implements Serializable {

        public String _app_img;
        public int _gameid;
    }

    /**
     * Same shape as ClothingBean's open-server group, but with public fields, no isSelected flag,
     * and Serializable.
     */
    public static class GetOpenServerResultBean implements Serializable {

        public String Atime;
        public List<AppserverlistBean> Appserverlist;

        public static class AppserverlistBean implements Serializable {
            public String atime;
            public int fid;
            public int gid;
            /**
             * Object-typed, so it takes whatever the parser yields and needs a type check before
             * use.
             */
            public Object sident;
            public boolean status;
            public String title;
            public int Agio;
            public String Gicon;
            public String Gname;
        }
    }

    /**
     * Because this extends LitePal's DataSupport, instances can be saved and queried through
     * LitePal as well as parsed from JSON.
     */
    public static class GetGameInfoResultBean extends DataSupport implements Serializable {

        public int _agio;
        public String _atext;
        public int _atype;
        public String _aword;
        public int _gameid;
        public String _gametypename;
        public String _gicon;
        public String _gname;
        public double _gsize;
        public String _gurl;
        public String _gtext;
        public int _isbt;
        public String _lang;
        public String _mtime;
        public String _opentime;
        public String _pack;
        public int _qid;
        public String _qname;
        public String _smallpic;
        /**
         * A boolean here, while _status in AppNewsListBean and NewsTypeBean is an int.
         */
        public boolean _status;
        public String _syst;
        public String _tag;
        public String _unit;
        public String _vers;
        public int _cgameid;
        public int _fagio;
        /**
         * These four annotations map underscore keys to fields without the underscore, unlike the
         * other fields of this class, which keep it in their names.
         */
        @SerializedName("_useimg")
        public String useimg;
        @SerializedName("_accimg")
        public String accimg;
        @SerializedName("_userwritt")
        public String userwritt;

        @SerializedName("_welfareimg")
        public String welfareimg;

        public List<AppNewsListBean> app_news_list;
        /**
         * Private and typed with SeekBean's nested ListAppStimeBean, not the one declared in this
         * class, and reached only through the two accessors below.
         */
        private List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime;

        public List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> getList_app_stime() {
            return list_app_stime;
        }

        public void setList_app_stime(List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime) {
            this.list_app_stime = list_app_stime;
        }

        /**
         * Holds one server time string; unlike its neighbouring nested types it does not implement
         * Serializable.
         */
        public static class ListAppStimeBean {
            private String Servertime;

            public String getServertime() {
                return Servertime;
            }

            public void setServertime(String Servertime) {
                this.Servertime = Servertime;
            }
        }

        public static class AppNewsListBean implements Serializable {

            public String _author;
            /**
             * _brief, _ntext and _ntimes are Object-typed, so they take any JSON value and need a
             * cast before use.
             */
            public Object _brief;
            public String _ctime;
            public int _gid;
            public String _linkurl;
            public String _ncolor;
            public int _nid;
            public String _npic;
            public Object _ntext;
            public Object _ntimes;
            public String _ntitle;
            public int _ntype;
            public int _num;
            public int _status;
            public String _tags;

            /**
             * Nested news-type record attached to each news entry; null when the response omits
             * it.
             */
            public NewsTypeBean news_type;

            public static class NewsTypeBean implements Serializable {

                public String _ctime;
                public int _ntid;
                public String _ntype;
                public int _status;
            }
        }

    }


    /**
     * Only this list is private with accessors; the other result lists are public fields read
     * directly.
     */
    private List<GameOpenServerInfoResultBean> GameOpenServerInfoResult;
    public List<GetGameInfoResultBean> GetGameInfoResult;
    public List<GetGameImgResultBean> GetGameImgResult;
    public List<GetOpenServerResultBean> GetOpenServerResult;
    @SerializedName("GetGameListBySortResult")
    public List<GetGameListResultBean> GetGameListBySortResult;
    @SerializedName("GetGameListResult")
    public List<GetGameListResultBean> GetGameListResult;

    public List<GameOpenServerInfoResultBean> getGameOpenServerInfoResult() {
        return GameOpenServerInfoResult;
    }

    public void setGameOpenServerInfoResult(List<GameOpenServerInfoResultBean> GameOpenServerInfoResult) {
        this.GameOpenServerInfoResult = GameOpenServerInfoResult;
    }

    /**
     * One open-server info row with date, time and title strings, exposed through getters and
     * setters.
     */
    public static class GameOpenServerInfoResultBean implements Serializable {

        private String Serverdate;
        private String Servertime;
        private String Title;

        public String getServerdate() {
            return Serverdate;
        }

        public void setServerdate(String Serverdate) {
            this.Serverdate = Serverdate;
        }

        public String getServertime() {
            return Servertime;
        }

        public void setServertime(String Servertime) {
            this.Servertime = Servertime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
