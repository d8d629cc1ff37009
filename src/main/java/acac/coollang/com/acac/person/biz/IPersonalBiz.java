/*
 * Contract for sending a user's profile fields and avatar, reporting the outcome through a
 * listener.
 */
package acac.coollang.com.acac.person.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IPersonalBiz {
    public void uploadInfo(String img, String nickname, final String gender, final String height, final String weight,String birthday, OnRequestListener onRequestListener);
}
