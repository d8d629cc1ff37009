/*
 * Carries the notice-list reply as strings: code, msg and a list of follow requests, each with the
 * requester's id, name, avatar, status and VIP flag. Everything is read through getters, except
 * that status can be changed in place through setStatus.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

/**
 * Reply to the notice list: the users who asked to follow the caller.
 */
public class AttentionRequestBean {

    /**
     * code and msg have no getters, so only data can be read.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One request. status is "0" while it waits and "1" once agreed; vip is "1" for a VIP.
     */
    public static class DataBean {

        private String follow_uid;
        private String nickname;
        private String avatar;
        private String status;
        private String vip;

        public String getFollow_uid() {
            return follow_uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter in the class: it lets a row that is already shown change state, for
         * example from "0" to "1", without a new reply.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getVip() {
            return vip;
        }
    }
}
