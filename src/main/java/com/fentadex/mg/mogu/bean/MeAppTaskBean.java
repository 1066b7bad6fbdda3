/*
 * Holds the reply listing the app tasks the user has taken, as plain beans with getters.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

/**
 * GetApplyTaskLog: the app tasks the user has taken, in the same item shape as
 * AppListBean.ApplyTop20ListResultBean.
 */
public class MeAppTaskBean {

    /**
     * Named exactly as the reply key; it stays null when the reply lacks that key.
     */
    private List<GetApplyTaskLogResultBean> GetApplyTaskLogResult;

    public List<GetApplyTaskLogResultBean> getGetApplyTaskLogResult() {
        return GetApplyTaskLogResult;
    }

    public static class GetApplyTaskLogResultBean {

        /** The task id. */
        private int id;
        /** The app id. */
        private int aid;
        private AppApplyBean app_apply;

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public AppApplyBean getApp_apply() {
            return app_apply;
        }

        /**
         * A separate type with only aico and atitle, so it cannot be passed where AppListBean's
         * AppApplyBean is expected, even though the two have the same keys.
         */
        public static class AppApplyBean {

            private String aico;
            private String atitle;

            public String getAico() {
                return aico;
            }

            public String getAtitle() {
                return atitle;
            }
        }
    }
}
