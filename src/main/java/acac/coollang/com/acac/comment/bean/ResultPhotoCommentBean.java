/*
 * Holds the reply to a comment post: status code, message, group id and path.
 */
package acac.coollang.com.acac.comment.bean;

public class ResultPhotoCommentBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String group_id;
        public String path;
    }
}
