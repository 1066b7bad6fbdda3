/*
 * Holds two lists from a classification response: game types, each with an id, name and status,
 * and games listed by type with the same underscore-named fields as the other game beans. The
 * class has no mapping annotations, so a parser that maps by field name needs the keys to match
 * the fields exactly, underscores and capitals included. Each nested class is a plain holder with
 * getters and setters and no logic.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class ClassifyBean {

    /**
     * Both lists start null and stay null unless set or filled by parsing, so callers must check
     * before iterating.
     */
    private List<GetAppGameTypeResultBean> GetAppGameTypeResult;
    private List<GetGameListByTypeResultBean> GetGameListByTypeResult;

    /**
     * Returns the stored list reference, not a copy; sorting or editing it changes the data held
     * here.
     */
    public List<GetAppGameTypeResultBean> getGetAppGameTypeResult() {
        return GetAppGameTypeResult;
    }

    public void setGetAppGameTypeResult(List<GetAppGameTypeResultBean> GetAppGameTypeResult) {
        this.GetAppGameTypeResult = GetAppGameTypeResult;
    }

    public List<GetGameListByTypeResultBean> getGetGameListByTypeResult() {
        return GetGameListByTypeResult;
    }

    public void setGetGameListByTypeResult(List<GetGameListByTypeResultBean> GetGameListByTypeResult) {
        this.GetGameListByTypeResult = GetGameListByTypeResult;
    }

    /**
     * One game-type entry; the leading underscore is part of each field name and of the accessor
     * names built from it, such as get_GameTypeID.
     */
    public static class GetAppGameTypeResultBean {

        private int _GameTypeID;
        private String _GameTypeName;
        private int _Status;

        public int get_GameTypeID() {
            return _GameTypeID;
        }

        public void set_GameTypeID(int _GameTypeID) {
            this._GameTypeID = _GameTypeID;
        }

        public String get_GameTypeName() {
            return _GameTypeName;
        }

        public void set_GameTypeName(String _GameTypeName) {
            this._GameTypeName = _GameTypeName;
        }

        public int get_Status() {
            return _Status;
        }

        public void set_Status(int _Status) {
            this._Status = _Status;
        }
    }

    /**
     * One game entry in a type listing; every field defaults to 0, 0.0 or null until set.
     */
    public static class GetGameListByTypeResultBean {

        private int _agio;
        private int _atype;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * A double here, unlike the int used for _gsize in H5GetUserGameBean.
         */
        private double _gsize;
        private String _gurl;
        private String _opentime;
        private String _pack;
        private String _tag;
        /**
         * 是否首充礼包
         */

        private int _isFirstAgio;

        /**
         * Stored as an int, not a boolean, so flag values pass through as numbers.
         */
        private int _isbt;

        /**
         * Accessors for _isFirstAgio and _isbt come first; every getter in this class returns its
         * field as stored and every setter overwrites it without checks.
         */
        public int get_isFirstAgio() {
            return _isFirstAgio;
        }

        public void set_isFirstAgio(int _isFirstAgio) {
            this._isFirstAgio = _isFirstAgio;
        }

        public int get_isbt() {
            return _isbt;
        }

        public void set_isbt(int _isbt) {
            this._isbt = _isbt;
        }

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

        public String get_opentime() {
            return _opentime;
        }

        public void set_opentime(String _opentime) {
            this._opentime = _opentime;
        }

        public String get_pack() {
            return _pack;
        }

        public void set_pack(String _pack) {
            this._pack = _pack;
        }

        public String get_tag() {
            return _tag;
        }

        public void set_tag(String _tag) {
            this._tag = _tag;
        }
    }
}
