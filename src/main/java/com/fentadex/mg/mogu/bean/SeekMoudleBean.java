/*
 * Holds a list of game entries parsed from the HotGameResult key; the list is null when the key is
 * absent. Each entry carries the same fields as HomeBean.GetGameListResultBean plus _isbt and
 * _pack, and is filled through reflection rather than through the setters.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class SeekMoudleBean {

    private List<HotGameResultBean> HotGameResult;

    public List<HotGameResultBean> getHotGameResult() {
        return HotGameResult;
    }

    public void setHotGameResult(List<HotGameResultBean> HotGameResult) {
        this.HotGameResult = HotGameResult;
    }

    public static class HotGameResultBean {
        /**
         * Primitive ints default to 0 when absent, so a 0 in _isbt, _atype, _agio or _gameid may
         * mean the key was missing.
         */
        private int _isbt;
        private int _atype;
        private String _pack;
        private int _agio;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * As a double this keeps fractional sizes, so 12.5 stays 12.5, where an int field would
         * make Gson throw.
         */
        private double _gsize;
        private String _gurl;
        /**
         * Object here but String in SeekBean's entries, so a text value arrives as a String and a
         * number as a Double. Check with instanceof before casting.
         */
        private Object _opentime;
        private String _tag;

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

        public String get_pack() {
            return _pack;
        }

        public void set_pack(String _pack) {
            this._pack = _pack;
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
}
