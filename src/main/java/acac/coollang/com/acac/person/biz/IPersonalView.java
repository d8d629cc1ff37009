/*
 * Screen side of the profile form: its field values as strings, a Context, the stored login
 * record, and switches to block or allow clicks.
 */
package acac.coollang.com.acac.person.biz;

import acac.coollang.com.acac.login.dbtable.LoginInfo;

import android.content.Context;

public interface IPersonalView {
    public String getName();
    public String getGender();
    public String getHeight();
    public String getWeight();
    public String getAvatar();
    public String getBirthday();
    public Context getContext();
    public void canntClick();
    public void canClick();
    public LoginInfo getInfo();
}
