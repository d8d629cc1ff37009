/*
 * Login screen: gives the phone and password, checks the phone with isPhone, toggles the login
 * button, and opens the main screen or shows a LoginFromServiceBean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.LoginFromServiceBean;

import android.content.Context;

public interface IUesrLoginView {
    String getPhoneNum();

    String getPassword();

    boolean isPhone();

    void loginMainActivity();

    void showDialog(LoginFromServiceBean mBean);

    void loginBtnCanntClick();

    void loginBtnCanClick();

    Context getContext();
}
