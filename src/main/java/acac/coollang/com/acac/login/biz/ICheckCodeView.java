/*
 * Screen side of code checking: gives and validates the phone and code, toggles clickability, then
 * opens password setting or shows the server's error bean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;

import android.content.Context;

public interface ICheckCodeView {

    boolean checkPhone();

    boolean checkCode();

    void turnNextSetPassword();

    void showDialog(CheckCodeFromServiceBean mBean);

    void canntClick();

    void canClick();

    String getPhoneNum();

    String getCode();

    Context getContext();
}
