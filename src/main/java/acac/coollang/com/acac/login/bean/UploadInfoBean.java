/*
 * Carries a profile-update reply's code and msg strings, both read through plain getters.
 */
package acac.coollang.com.acac.login.bean;

/**
 * Reply to a profile update.
 */
public class UploadInfoBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
