/*
 * Carries the message-list reply: a list of comments, each with its author's name, avatar and VIP
 * flag, the text and the time. Every value is a string and is read only through getters; code and
 * msg have no getters.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

/**
 * Reply to the message list: comments that other users left on the caller's score rows.
 */
public class CommentMessageBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment, with its author. addtime is the time it was left, in seconds since 1970.
     */
    public static class DataBean {

        private String nickname;
        private String avatar;
        private String vip;
        private String content;
        private String addtime;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVip() {
            return vip;
        }

        public String getContent() {
            return content;
        }

        /**
         * It is a string, so readers must parse it; CommentMessageAdapter multiplies it by 1000 to
         * build a Date.
         */
        public String getAddtime() {
            return addtime;
        }
    }
}
