/*
 * Renews the stored login for a user id, answering through OnRefreshLoginListener.
 */
package acac.coollang.com.acac.login.biz;

public interface IRefreshLoginBiz {
    void refreshLoginData(String userid,String version, OnRefreshLoginListener onRefreshLoginListener);
}
