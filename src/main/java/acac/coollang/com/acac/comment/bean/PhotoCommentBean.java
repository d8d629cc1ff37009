/*
 * Holds a parsed photo comment reply: a status code and message, the picture path, the group id
 * and a list of comments, each with its author, time, text and avatar. Every value is kept as a
 * string.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

public class PhotoCommentBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public PicInfoBean pic_info;

        public List<ResultListBean> result_list;
        public String group_id;

        public static class PicInfoBean {
            public String pic_path;
        }

        public static class ResultListBean {
            public String uid;
            public String addtime;
            public String nickname;
            public String content;
            public String vip;
            public String avatar;
        }
    }
}
