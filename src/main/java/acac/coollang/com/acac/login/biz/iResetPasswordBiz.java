/*
 * Resets a phone's password, reporting through OnRequestListener.
 */
package acac.coollang.com.acac.login.biz;

public interface iResetPasswordBiz {
    void resetPassword(String phone, String password,String version, OnRequestListener onRequestListener);
}
