/*
 * Identity screen: supplies the document type, name and credential number, toggles clickability,
 * goes back or to the main screen, and shows an IdentityBean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.IdentityBean;

import android.content.Context;

public interface IIdentityView {
    String getDocunmentType();

    Context getContext();

    String getName();

    String getCredentialNo();

    void back2last();

    void showDialog(IdentityBean bean);

    void turn2MainActivity();

    void canClick();

    void canntClick();
}
