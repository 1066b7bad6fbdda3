/*
 * Holds the parsed result of a JSON reply carrying a package list plus two single CDK objects, one
 * under GetCDKResult and one under CheckCDKResult. When parsed with Gson, the private fields are
 * written directly by reflection, so the accessors are not on the parsing path. Any key missing
 * from a reply leaves its field null. The two CDK classes share field names but not types, so
 * values must be converted when copied from one to the other.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class LiBaoBean {


    /**
     * This is null, not empty, when the reply has no GetPackageResult key.
     */
    private List<GetPackageResultBean> GetPackageResult;
    private GetCDKResultBean GetCDKResult;
    private CheckCDKResultBean CheckCDKResult;

    public List<GetPackageResultBean> getGetPackageResult() {
        return GetPackageResult;
    }

    public void setGetPackageResult(List<GetPackageResultBean> GetPackageResult) {
        this.GetPackageResult = GetPackageResult;
    }

    public GetCDKResultBean getGetCDKResult() {
        return GetCDKResult;
    }

    public void setGetCDKResult(GetCDKResultBean GetCDKResult) {
        this.GetCDKResult = GetCDKResult;
    }

    public CheckCDKResultBean getCheckCDKResult() {
        return CheckCDKResult;
    }

    public void setCheckCDKResult(CheckCDKResultBean CheckCDKResult) {
        this.CheckCDKResult = CheckCDKResult;
    }

    /**
     * Here _pid and _uid are double and _gid is a String, while CheckCDKResultBean types them int,
     * int and Object. A whole number such as 12 is therefore held here as 12.0.
     */
    public static class GetCDKResultBean {

        private String _atime;
        private String _cdk;
        private String _gid;
        private String _mold;
        /**
         * Casting back with (int) truncates any fraction: 12.0 gives 12, and 12.7 also gives 12.
         */
        private double _pid;
        /**
         * Primitive boolean, read through is_status() rather than a get-style accessor. It reads
         * false when the key is absent or null.
         */
        private boolean _status;
        private String _title;
        private double _uid;
        private String _utime;

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public String get_gid() {
            return _gid;
        }

        public void set_gid(String _gid) {
            this._gid = _gid;
        }

        public String get_mold() {
            return _mold;
        }

        public void set_mold(String _mold) {
            this._mold = _mold;
        }

        public double get_pid() {
            return _pid;
        }

        public void set_pid(double _pid) {
            this._pid = _pid;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public double get_uid() {
            return _uid;
        }

        public void set_uid(double _uid) {
            this._uid = _uid;
        }

        public String get_utime() {
            return _utime;
        }

        public void set_utime(String _utime) {
            this._utime = _utime;
        }
    }

    /**
     * Four of the fields are Object, so each holds whatever Gson builds from the JSON value: a
     * String, a Double for numbers, a Boolean, a map, a list or null.
     */
    public static class CheckCDKResultBean {

        private Object _atime;
        private String _cdk;
        /**
         * Typed Object here, so a numeric value arrives as a Double (7 becomes 7.0) and a quoted
         * one arrives as a String.
         */
        private Object _gid;
        private Object _mold;
        /**
         * Primitive int, so a JSON number with a fraction such as 3.5 makes Gson throw while
         * parsing the whole reply, unlike the double _pid in GetCDKResultBean.
         */
        private int _pid;
        private boolean _status;
        private String _title;
        private int _uid;
        private Object _utime;

        public Object get_atime() {
            return _atime;
        }

        public void set_atime(Object _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public Object get_gid() {
            return _gid;
        }

        public void set_gid(Object _gid) {
            this._gid = _gid;
        }

        public Object get_mold() {
            return _mold;
        }

        public void set_mold(Object _mold) {
            this._mold = _mold;
        }

        public int get_pid() {
            return _pid;
        }

        public void set_pid(int _pid) {
            this._pid = _pid;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public int get_uid() {
            return _uid;
        }

        public void set_uid(int _uid) {
            this._uid = _uid;
        }

        public Object get_utime() {
            return _utime;
        }

        public void set_utime(Object _utime) {
            this._utime = _utime;
        }
    }
    /**
     * One package entry. Its int fields default to 0 and its strings to null when their keys are
     * absent.
     */
    public static class GetPackageResultBean {

        private int _amount;
        private String _atime;
        private String _clsiden;
        private int _gid;
        private String _make;
        private int _pmid;
        private String _ptext;
        /**
         * Read through is_status(). The "is" prefix is only naming and has no effect on how Gson
         * matches the key, which is _status.
         */
        private boolean _status;
        private String _title;

        public int get_amount() {
            return _amount;
        }

        public void set_amount(int _amount) {
            this._amount = _amount;
        }

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public String get_clsiden() {
            return _clsiden;
        }

        public void set_clsiden(String _clsiden) {
            this._clsiden = _clsiden;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public String get_make() {
            return _make;
        }

        public void set_make(String _make) {
            this._make = _make;
        }

        public int get_pmid() {
            return _pmid;
        }

        public void set_pmid(int _pmid) {
            this._pmid = _pmid;
        }

        public String get_ptext() {
            return _ptext;
        }

        public void set_ptext(String _ptext) {
            this._ptext = _ptext;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }
    }
}
