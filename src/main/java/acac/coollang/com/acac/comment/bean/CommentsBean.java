/*
 * Holds the follow-list reply in nested types. The top level has code, msg and data; data holds
 * the followed users and two unseen counts; each FollowListBean is one user. All values are read
 * only through getters.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

/**
 * Reply to the follow list: the users the caller follows, and the counts of follow requests and
 * comments the caller has not seen yet (strings, as the server sends them).
 */
public class CommentsBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<FollowListBean> follow_list;
        /**
         * Counts arrive as text, for example "3", and must be parsed before they are used as
         * numbers.
         */
        private String new_notice;
        private String new_comments;

        /**
         * This list is what CommentAdapter is built from and reads by position.
         */
        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public String getNew_notice() {
            return new_notice;
        }

        public String getNew_comments() {
            return new_comments;
        }

        /**
         * One followed user. vip is "1" for a VIP, "0" otherwise.
         */
        public static class FollowListBean {

            private String follow_uid;
            private String nickname;
            private String avatar;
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

            public String getVip() {
                return vip;
            }
        }
    }
}
