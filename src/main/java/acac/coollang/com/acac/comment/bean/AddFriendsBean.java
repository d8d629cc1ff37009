/*
 * Holds a parsed reply to a friend search: a status code and message, plus a list of users with
 * their nickname, avatar, vip and follow flags, all kept as strings.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

public class AddFriendsBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public List<ResultListBean> result_list;

        public static class ResultListBean {
            public String user_id;
            public String nickname;
            public String vip;
            public String avatar;
            public String is_follow;
        }
    }
}
