/*
 * Logs in by phone and password; the outcome arrives later through OnLoginListener.
 */
package acac.coollang.com.acac.login.biz;

public interface ILoginBiz {
    void login(String phone,String password,String timestamp,String version,String device , OnLoginListener onLoginListener);
}
