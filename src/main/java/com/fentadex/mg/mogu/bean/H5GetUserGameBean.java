/*
 * Holds two results about a user's game log: the int result of a put call and a list of game
 * entries. Entries keep the underscore-named game fields in private storage with paired getters
 * and setters, and nothing is computed or checked. The class has no mapping annotations, so a
 * name-based parser needs keys spelled exactly as the fields.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class H5GetUserGameBean {

    /**
     * An int that stays 0 when not set.
     */
    private int PutUserGameLogResult;
    /**
     * Null until set; the getter returns this list itself rather than a copy.
     */
    private List<GetUserGameLogResultBean> GetUserGameLogResult;

    public int getPutUserGameLogResult() {
        return PutUserGameLogResult;
    }

    public void setPutUserGameLogResult(int PutUserGameLogResult) {
        this.PutUserGameLogResult = PutUserGameLogResult;
    }

    public List<GetUserGameLogResultBean> getGetUserGameLogResult() {
        return GetUserGameLogResult;
    }

    public void setGetUserGameLogResult(List<GetUserGameLogResultBean> GetUserGameLogResult) {
        this.GetUserGameLogResult = GetUserGameLogResult;
    }

    public static class GetUserGameLogResultBean {

        private int _agio;
        private int _atype;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * An int here, unlike the double used for _gsize in the other game beans, so only whole
         * values fit.
         */
        private int _gsize;
        private String _gurl;
        /**
         * An int flag, read and written through get_isbt and set_isbt.
         */
        private int _isbt;
        /**
         * Object-typed, so callers must check what kind of value it holds before using it as text.
         */
        private Object _opentime;
        private String _pack;
        private String _tag;

        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
        }

        /**
         * Getter and setter names keep the underscore, such as get_isbt, matching the field names
         * one to one.
         */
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

        public int get_gsize() {
            return _gsize;
        }

        public void set_gsize(int _gsize) {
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
