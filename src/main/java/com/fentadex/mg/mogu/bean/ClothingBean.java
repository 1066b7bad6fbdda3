/*
 * Holds an open-server response: a list of date groups, each with a time string and a list of
 * server entries for games. A group also carries an isSelected flag that no code here sets. All
 * data moves through plain getters and setters with no validation.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class ClothingBean {

    private List<GetOpenServerResultBean> GetOpenServerResult;

    public List<GetOpenServerResultBean> getGetOpenServerResult() {
        return GetOpenServerResult;
    }

    public void setGetOpenServerResult(List<GetOpenServerResultBean> GetOpenServerResult) {
        this.GetOpenServerResult = GetOpenServerResult;
    }

    public static class GetOpenServerResultBean {
        private String Atime;
        /**
         * Public and false for every new group; it has no getter or setter, so code reads and
         * toggles the field directly.
         */
        public boolean isSelected = false;

        /**
         * Null until set; the getter returns this same list reference.
         */
        private List<AppserverlistBean> Appserverlist;

        public String getAtime() {
            return Atime;
        }

        public void setAtime(String Atime) {
            this.Atime = Atime;
        }

        public List<AppserverlistBean> getAppserverlist() {
            return Appserverlist;
        }

        public void setAppserverlist(List<AppserverlistBean> Appserverlist) {
            this.Appserverlist = Appserverlist;
        }

        public static class AppserverlistBean {
            private String atime;
            private int fid;
            private int gid;
            /**
             * Typed as Object, so it holds whatever value the parser produces for it, and callers
             * must cast or check its type.
             */
            private Object sident;
            /**
             * Read through isStatus, the boolean getter form, rather than getStatus.
             */
            private boolean status;
            private String title;
            /**
             * Agio, Gicon and Gname are capitalised while atime and the rest are lower case; the
             * getters normalise both to the usual getX form.
             */
            private int Agio;
            private String Gicon;
            private String Gname;

            public int getAgio() {
                return Agio;
            }

            public void setAgio(int Agio) {
                this.Agio = Agio;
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

            public String getAtime() {
                return atime;
            }

            public void setAtime(String atime) {
                this.atime = atime;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public Object getSident() {
                return sident;
            }

            public void setSident(Object sident) {
                this.sident = sident;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
