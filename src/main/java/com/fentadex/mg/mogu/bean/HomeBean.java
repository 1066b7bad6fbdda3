/*
 * Holds the parsed result of a JSON reply that may carry a game list, a banner list, a head image
 * string and two integer results, each under its own top-level key. Gson fills the fields directly
 * by reflection, so the getters and setters serve only the app's own code and are not called while
 * parsing. Keys absent from a reply leave the lists and the string null and the two ints at 0, so
 * callers must null-check the lists before iterating.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeBean {

    private List<GetGameListResultBean> GetGameListResult;
    private List<GetAPPBannerResultBean> GetAPPBannerResult;
    /**
     * The annotation pins the JSON key to this exact name, so the field itself can be renamed
     * without changing what it reads.
     */
    @SerializedName("GetHeadImgResult")
    public String GetHeadImgResult;
    /**
     * Primitive int, so a missing or null value reads as 0, which cannot be told apart from a real
     * 0.
     */
    private int GetGameIDByTaskIDResult;
    private int GetApplyIDByTaskIDResult;

    public List<GetGameListResultBean> getGetGameListResult() {
        return GetGameListResult;
    }

    public void setGetGameListResult(List<GetGameListResultBean> GetGameListResult) {
        this.GetGameListResult = GetGameListResult;
    }

    public List<GetAPPBannerResultBean> getGetAPPBannerResult() {
        return GetAPPBannerResult;
    }

    public void setGetAPPBannerResult(List<GetAPPBannerResultBean> GetAPPBannerResult) {
        this.GetAPPBannerResult = GetAPPBannerResult;
    }

    public int getGetGameIDByTaskIDResult() {
        return GetGameIDByTaskIDResult;
    }

    public void setGetGameIDByTaskIDResult(int GetGameIDByTaskIDResult) {
        this.GetGameIDByTaskIDResult = GetGameIDByTaskIDResult;
    }

    public int getGetApplyIDByTaskIDResult() {
        return GetApplyIDByTaskIDResult;
    }

    public void setGetApplyIDByTaskIDResult(int GetApplyIDByTaskIDResult) {
        this.GetApplyIDByTaskIDResult = GetApplyIDByTaskIDResult;
    }

    /**
     * One entry of the game list. Its fields match SeekMoudleBean.HotGameResultBean minus _isbt
     * and _pack, but the two are unrelated types, so a list of one cannot be passed where the
     * other is expected.
     */
    public static class GetGameListResultBean {

        private int _atype;
        private int _agio;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * Parsed as a double, so both whole and fractional JSON numbers are accepted.
         */
        private double _gsize;
        private String _gurl;
        /**
         * Typed Object, so Gson stores whatever JSON value arrives: a String, a Double for any
         * number, a Boolean, a map, a list or null. Cast it only after an instanceof check.
         */
        private Object _opentime;
        private String _tag;

        public int get_atype() {
            return _atype;
        }

        public void set_atype(int _atype) {
            this._atype = _atype;
        }

        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
        }

        public String get_aword() {
            return _aword;
        }

        public void set_aword(String _aword) {
            this._aword = _aword;
        }

        public int get_gameid() {
            return _gameid;
        }

        public void set_gameid(int _gameid) {
            this._gameid = _gameid;
        }

        public String get_gametypename() {
            return _gametypename;
        }

        public void set_gametypename(String _gametypename) {
            this._gametypename = _gametypename;
        }

        public String get_gicon() {
            return _gicon;
        }

        public void set_gicon(String _gicon) {
            this._gicon = _gicon;
        }

        public String get_gname() {
            return _gname;
        }

        public void set_gname(String _gname) {
            this._gname = _gname;
        }

        public double get_gsize() {
            return _gsize;
        }

        public void set_gsize(double _gsize) {
            this._gsize = _gsize;
        }

        public String get_gurl() {
            return _gurl;
        }

        public void set_gurl(String _gurl) {
            this._gurl = _gurl;
        }

        public Object get_opentime() {
            return _opentime;
        }

        public void set_opentime(Object _opentime) {
            this._opentime = _opentime;
        }

        public String get_tag() {
            return _tag;
        }

        public void set_tag(String _tag) {
            this._tag = _tag;
        }
    }

    /**
     * One entry of the banner list. The two int fields read 0 when their keys are missing.
     */
    public static class GetAPPBannerResultBean {

        private String _bhref;
        private int _gid;
        private int _place;
        private String _smallpic;
        private String _btitle;

        public String get_bhref() {
            return _bhref;
        }

        public void set_bhref(String _bhref) {
            this._bhref = _bhref;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public int get_place() {
            return _place;
        }

        public void set_place(int _place) {
            this._place = _place;
        }

        public String get_smallpic() {
            return _smallpic;
        }

        public void set_smallpic(String _smallpic) {
            this._smallpic = _smallpic;
        }

        public String get_btitle() {
            return _btitle;
        }

        public void set_btitle(String _btitle) {
            this._btitle = _btitle;
        }
    }
}
