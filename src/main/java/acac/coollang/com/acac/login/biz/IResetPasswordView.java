/*
 * Password reset screen: gives the phone and both password entries, checks them with
 * passwordIsSure, toggles clickability, and opens the main screen or shows the server's error
 * bean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.ResetPasswordFromServiceBean;

import android.content.Context;

public interface IResetPasswordView {
    boolean passwordIsSure();

    String getPhone();

    String getFristPassword();

    String getSecondPassword();

    void turnMainActivity();

    void showDialog(ResetPasswordFromServiceBean mBean);

    void canClick();

    void canntClick();

    Context getContext();
}
