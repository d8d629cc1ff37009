/*
 * Reply to a feedback upload: a code and a message. On failure the whole object is passed to
 * MyDialog.
 */
package acac.coollang.com.acac.set.bean;

/**
 * Reply to a feedback upload.
 */
public class FeedBackBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
