/*
 * Holds code, msg and the account after a reset, reusing LoginFromServiceBean.DataBean.
 */
package acac.coollang.com.acac.login.bean;

/**
 * Reply to a password reset: the account as a login returns it.
 */
public class ResetPasswordFromServiceBean {

    private String code;
    private String msg;
    /**
     * Null when the reply carries no data object.
     */
    private LoginFromServiceBean.DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginFromServiceBean.DataBean getData() {
        return data;
    }
}
