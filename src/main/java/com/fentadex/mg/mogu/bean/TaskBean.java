/*
 * Holds every task reply in one bean, one field per reply key. Only the field for the endpoint
 * that answered is filled, so callers read just that one and treat the lists as possibly null. The
 * step beans carry the user's status and any refusal reason next to the step's content.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

/**
 * The game and app task endpoints: TaskList, DeatilsTaskList, GetTask, ApplyDeatilsTaskList and
 * GetApplyTask. Each answer fills only its own "<Method>Result" key; the others stay null or 0.
 */
public class TaskBean {

    /**
     * Stays 0 unless a GetTask reply filled it, and 0 is never a valid step.
     */
    private int GetTaskResult;
    /**
     * Stays 0 unless a GetApplyTask reply filled it.
     */
    private int GetApplyTaskResult;
    /**
     * Null for every reply except TaskList.
     */
    private List<TaskListResultBean> TaskListResult;
    /**
     * Null for every reply except DeatilsTaskList.
     */
    private List<DeatilsTaskListResultBean> DeatilsTaskListResult;
    /**
     * Null for every reply except ApplyDeatilsTaskList.
     */
    private List<ApplyDeatilsTaskListResultBean> ApplyDeatilsTaskListResult;

    /** The current step of the game task, counted from 1. */
    public int getGetTaskResult() {
        return GetTaskResult;
    }

    /** The current step of the app task, counted from 1. */
    public int getGetApplyTaskResult() {
        return GetApplyTaskResult;
    }

    public List<TaskListResultBean> getTaskListResult() {
        return TaskListResult;
    }

    public List<DeatilsTaskListResultBean> getDeatilsTaskListResult() {
        return DeatilsTaskListResult;
    }

    public List<ApplyDeatilsTaskListResultBean> getApplyDeatilsTaskListResult() {
        return ApplyDeatilsTaskListResult;
    }

    /**
     * One game task in the list; the keys are those of MeGameTaskBean.GetGameTaskLogResultBean.
     */
    public static class TaskListResultBean {

        /**
         * The reward as text, so a non-numeric reward can be shown as it stands.
         */
        private String Award;
        private String Gicon;
        private String Gname;
        /**
         * The game this task belongs to, as distinct from id, which is the task itself.
         */
        private int gid;
        private int id;
        private String title;

        public String getAward() {
            return Award;
        }

        public String getGicon() {
            return Gicon;
        }

        public String getGname() {
            return Gname;
        }

        public int getGid() {
            return gid;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One step of a game task with the user's state in it.
     */
    public static class DeatilsTaskListResultBean {

        /**
         * The user's state for this step, as the reply's number.
         */
        private int status;
        /** The reviewer's reason when the step was refused. */
        private String result;
        /**
         * The step's content; status and result belong to the user, not to the step.
         */
        private AppDtakeBean app_dtake;

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }

        public AppDtakeBean getApp_dtake() {
            return app_dtake;
        }

        public static class AppDtakeBean {

            /** The play time the step asks for. */
            private int second;
            private String title;
            /**
             * The reward as text, shown as it stands.
             */
            private String award;
            private String text;
            /**
             * The step's image, as the reply gives it.
             */
            private String imgpic;

            public int getSecond() {
                return second;
            }

            public String getTitle() {
                return title;
            }

            public String getAward() {
                return award;
            }

            public String getText() {
                return text;
            }

            public String getImgpic() {
                return imgpic;
            }
        }
    }

    /**
     * One step of an app task with the user's state in it.
     */
    public static class ApplyDeatilsTaskListResultBean {

        /**
         * The user's state for this app step, as the reply's number.
         */
        private int status;
        /** The reviewer's reason when the step was refused. */
        private String result;
        private AppAdtakeBean app_adtake;

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }

        public AppAdtakeBean getApp_adtake() {
            return app_adtake;
        }

        /** The same step fields as AppDtakeBean; second is the use time the step asks for. */
        public static class AppAdtakeBean extends DeatilsTaskListResultBean.AppDtakeBean {
        }
    }
}
