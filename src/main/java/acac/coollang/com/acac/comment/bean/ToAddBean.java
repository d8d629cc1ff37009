/*
 * Carries only the reply code and message of a follow request; AddFriendsActivity hands the whole
 * bean to MyDialog.
 */
package acac.coollang.com.acac.comment.bean;

/**
 * Reply to a follow request: its code and the message the result dialog shows.
 */
public class ToAddBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
