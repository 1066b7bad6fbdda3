/*
 * Holds the reply listing the app tasks, each with its task ids and the app it belongs to.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

/**
 * ApplyTop20List: the app tasks on offer.
 */
public class AppListBean {

    /**
     * Named exactly as the reply key; it stays null when the reply lacks that key, so check it
     * before iterating.
     */
    private List<ApplyTop20ListResultBean> ApplyTop20ListResult;

    public List<ApplyTop20ListResultBean> getApplyTop20ListResult() {
        return ApplyTop20ListResult;
    }

    public static class ApplyTop20ListResultBean {

        /** The task id. */
        private int id;
        /** The app id. */
        private int aid;
        /**
         * The task's own title, as distinct from app_apply.atitle, which is the app's title.
         */
        private String title;
        /**
         * The nested app this task is for; only its icon, title and aword are kept.
         */
        private AppApplyBean app_apply;

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public AppApplyBean getApp_apply() {
            return app_apply;
        }

        public static class AppApplyBean {

            private String aico;
            private String atitle;
            private String aword;

            public String getAico() {
                return aico;
            }

            public String getAtitle() {
                return atitle;
            }

            public String getAword() {
                return aword;
            }
        }
    }
}
