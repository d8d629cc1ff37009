/*
 * Profile screen: supplies the avatar, name, gender, height, weight, birthday and stored
 * LoginInfo, checks the name, toggles clickability, and opens the main screen or photo taking.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.dbtable.LoginInfo;

import android.content.Context;

public interface IEditPersonalFileView {

    String getAvatar();

    boolean nameNotNull();

    void turn2MainActivity();

    void showTakePhoto();

    String getName();

    String getGender();

    String getHeight();

    String getWeight();

    String getBirthday();

    Context getContext();

    LoginInfo getInfo();

    void canClick();

    void canntClick();
}
