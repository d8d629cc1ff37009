/*
 * Holds the code and msg of the reply; with no setters, only reflective JSON parsing fills them.
 */
package acac.coollang.com.acac.login.bean;

/**
 * Reply to an SMS code check.
 */
public class CheckCodeFromServiceBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
