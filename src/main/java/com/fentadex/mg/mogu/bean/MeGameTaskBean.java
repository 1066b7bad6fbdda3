/*
 * Holds a list of entries parsed from a JSON reply under the GetGameTaskLogResult key. When parsed
 * with Gson, each entry's private fields are filled by reflection, matching JSON keys to field
 * names including their case. The mix of capitalised and lower-case names here must therefore stay
 * as spelled for parsing to keep working.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class MeGameTaskBean {

    private List<GetGameTaskLogResultBean> GetGameTaskLogResult;

    public List<GetGameTaskLogResultBean> getGetGameTaskLogResult() {
        return GetGameTaskLogResult;
    }

    public void setGetGameTaskLogResult(List<GetGameTaskLogResultBean> GetGameTaskLogResult) {
        this.GetGameTaskLogResult = GetGameTaskLogResult;
    }

    /**
     * String fields come back null and int fields 0 when their keys are absent.
     */
    public static class GetGameTaskLogResultBean {

        private String Award;
        private String BeginTime;
        private String EndTime;
        private String Gicon;
        private String Gname;
        /**
         * Five fields, status among them, are typed Object. A number arrives as a Double, text as
         * a String, and null stays null, so cast each one only after checking its runtime type.
         */
        private Object atime;
        /**
         * gid and id are primitive ints, so an id of 0 may mean the key was missing.
         */
        private int gid;
        private int id;
        private Object jtime;
        private Object ktime;
        /**
         * Typed Object, not boolean. A JSON true arrives as a Boolean, while a 1 arrives as the
         * Double 1.0.
         */
        private Object status;
        private String text;
        private String title;
        private Object utime;

        public String getAward() {
            return Award;
        }

        public void setAward(String Award) {
            this.Award = Award;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getGicon() {
            return Gicon;
        }

        public void setGicon(String Gicon) {
            this.Gicon = Gicon;
        }

        public String getGname() {
            return Gname;
        }

        public void setGname(String Gname) {
            this.Gname = Gname;
        }

        public Object getAtime() {
            return atime;
        }

        public void setAtime(Object atime) {
            this.atime = atime;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getJtime() {
            return jtime;
        }

        public void setJtime(Object jtime) {
            this.jtime = jtime;
        }

        public Object getKtime() {
            return ktime;
        }

        public void setKtime(Object ktime) {
            this.ktime = ktime;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getUtime() {
            return utime;
        }

        public void setUtime(Object utime) {
            this.utime = utime;
        }
    }
}
