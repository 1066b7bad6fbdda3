/*
 * Groups help entries by title; each group holds a list of question-and-answer children.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

/**
 * A group of the online help list: its title and its questions.
 */
public class OnlineHelpGroup {

    private String title;
    /**
     * Public and without a getter, so readers use the field directly; it is null until setChildren
     * is called.
     */
    public List<OnlineHelpChild> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(List<OnlineHelpChild> children) {
        this.children = children;
    }

    /**
     * One question and its answer.
     */
    public static class OnlineHelpChild {

        private String title;
        /**
         * The answer text shown under the question's title.
         */
        private String des;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
