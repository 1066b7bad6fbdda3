/*
 * Holds a full game-list response as a list of entries carrying the same underscore-named game
 * fields as the other game beans, without _atype, _isbt or _isFirstAgio, plus a sortLetters value
 * kept alongside. The entries carry no logic: getters return fields as stored and setters
 * overwrite them. No mapping annotations are used, so parsed keys must match field names exactly.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class GameBean {

    /**
     * Null until set; the getter hands back this list itself, so sorting it in place also reorders
     * it here.
     */
    private List<GetAllGameListResultBean> GetAllGameListResult;

    public List<GetAllGameListResultBean> getGetAllGameListResult() {
        return GetAllGameListResult;
    }

    public void setGetAllGameListResult(List<GetAllGameListResultBean> GetAllGameListResult) {
        this.GetAllGameListResult = GetAllGameListResult;
    }

    public static class GetAllGameListResultBean {
        private int _agio;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * A double, so fractional values survive parsing.
         */
        private double _gsize;
        private String _gurl;
        /**
         * Typed as Object here, while ClassifyBean and ChannelGameBean use String for the open
         * time, so callers must check its type before treating it as text.
         */
        private Object _opentime;
        private String _pack;
        private String _tag;
        /**
         * Not one of the underscore-named game fields; it has its own accessors and stays null
         * until set.
         */
        private String sortLetters;  //根据拼音来排列ListView里面的数据类

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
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
