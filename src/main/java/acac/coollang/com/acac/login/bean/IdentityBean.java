/*
 * Holds the code and msg of the reply; with no setters, only reflective parsing fills them.
 */
package acac.coollang.com.acac.login.bean;

/**
 * Reply to the identity form.
 */
public class IdentityBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
