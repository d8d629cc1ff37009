/*
 * Registration screen: gives the phone, code and password, checks the phone, toggles clickability,
 * and opens profile editing or shows a RegistFromServiceBean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.RegistFromServiceBean;

import android.content.Context;

public interface IUserRegistView {
    Context getContext();

    String getPassword();

    boolean isPhone();

    void turnEditPersonalfile();

    void showDialog(RegistFromServiceBean mBean);

    void canntClick();

    void canClick();

    String getPhoneNumber();

    String getCode();
}
