/*
 * Plain data holder for a list of pay log entries, each a PayLogItem with a getter and setter for
 * every field. Nothing here validates or copies values: getLogs returns the stored list itself,
 * and any field left unset stays null, or 0 for count and level.
 */
package com.fentadex.mg.mogu.api;

import java.util.List;

public class PayLogResponse {

    /**
     * Stays null until setLogs is called, so callers must check it before iterating.
     */
    private List<PayLogItem> logs;

    public List<PayLogItem> getLogs() {
        return logs;
    }

    public void setLogs(List<PayLogItem> logs) {
        this.logs = logs;
    }

    /**
     * One log entry; being static, it can be created without an enclosing PayLogResponse instance.
     */
    public static class PayLogItem {
        private String id;
        private String name;
        private String type;
        private String time;
        private String status;
        /**
         * Declared as Object, like extra, remark, detail and reward, so it accepts any value and
         * callers must check the runtime type before use.
         */
        private Object amount;
        /**
         * count and level are primitives, so a value that was never set reads as 0 rather than
         * null.
         */
        private int count;
        private int level;
        private Object extra;
        private Object remark;
        private Object detail;
        private String title;
        private String content;
        private Object reward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getDetail() {
            return detail;
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getReward() {
            return reward;
        }

        public void setReward(Object reward) {
            this.reward = reward;
        }
    }
}
